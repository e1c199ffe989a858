/*
 * Shows each FeedbackReason's message as a row in a RecyclerView and reports taps on a message to
 * an optional listener. The list and the listener are held by reference and set through setters.
 * getItemCount reports 0 until a list is set, so no row is bound before then.
 */
package com.norrinix.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.loader.R;
import com.norrinix.thirdparty.support.v7.widget.RecyclerView;
import com.norrinix.ErrorFeedbackDialog;

import java.util.List;

public class EasyErrorDialogAdapter<V> extends RecyclerView.Adapter {
    public List<ErrorFeedbackDialog.FeedbackReason> items;
    public Context context;
    public ItemClickListener itemClickListener;
    public String tag = "EasyErrorDialogAdapter";
    /**
     * Receives the whole FeedbackReason of the tapped row, not only its message text.
     */
    public interface ItemClickListener {
        void click(ErrorFeedbackDialog.FeedbackReason text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.reaper_easydialog_error_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips a position past the current list end, for example after the list was swapped for a
        // shorter one. The row then keeps the text and click handler it had before.
        if (position >= items.size()) return;
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.messageView.setText(items.get(position).getMessage());
            // The handler captures the bind-time position and reads items again on tap, so it
            // reports whatever element sits at that index when tapped. Each rebind replaces the
            // earlier handler.
            itemViewHolder.messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null) {
                        itemClickListener.click(items.get(position));
                        Log.d(tag, "position = " + position + "\tmsg = " + items.get(position));
                    }

                }
            });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind rows before setItems.
        if (items == null ) {
            return 0;
        } else {
            return items.size();
        }
    }

    public EasyErrorDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference and triggers no refresh itself.
     */
    public void setItems(List<ErrorFeedbackDialog.FeedbackReason> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The row layout must hold a TextView with id message, because every bind sets its
            // text and click handler.
            messageView = (TextView) itemView.findViewById(R.id.message);
        }

    }
}
