/*
 * Shows each error item's message as one row of a list and passes the tapped row's item to a
 * registered ClickListener. The list is given by setItems, which only stores the reference.
 * getItemCount reports zero until a list is set, so no rows are created before then.
 */
package com.norrinix.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.ErrorData;
import com.norrinix.loader.R;
import com.norrinix.thirdparty.support.v7.widget.RecyclerView;

import java.util.List;

public class EasyErrorDialogAdapter<V> extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference and null until setItems runs; it is read both when binding and when a row
     * is tapped.
     */
    private List<ErrorData.ErrorItem> items;
    private String tag = "EasyErrorDialogAdapter";
    private ClickListener clickListener;

    public EasyErrorDialogAdapter(Context context) {
        this.context = context;
    }

    public interface ClickListener {
        void click(ErrorData.ErrorItem errorData);
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public MessageViewHolder(View view) {
            super(view);
            messageView = (TextView) view.findViewById(R.id.message);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.reaper_easydialog_error_item,
                        parent, false);
        return new MessageViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips binding when the position is past the end of the current list, so no out-of-range
        // get is made.
        if (position >= items.size()) {
            return;
        }
        MessageViewHolder b = (MessageViewHolder) holder;
        b.messageView.setText(items.get(position).getMessage());
        // Each bind replaces the row's listener, so a recycled row reports its newly bound
        // position; clickListener is read at tap time, so a listener set after binding still gets
        // taps.
        b.messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.click(items.get(position));
                    Log.d(tag, "position = " + position + "\t" + "msg = " + items.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if(items == null){
            return 0;
        }
        return items.size();
    }

    public void setItems(List<ErrorData.ErrorItem> items){
        this.items = items;
    }

    public void setClickListener(ClickListener itemClickListen) {
        this.clickListener = itemClickListen;
    }
}
