/*
 * RecyclerView adapter that shows one row per title, each inflated from a shared item layout with
 * a title and its matching description. Titles and descriptions are parallel lists indexed by
 * position, and the title list alone sets the row count.
 */
package com.norrinix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.loader.R;
import com.norrinix.thirdparty.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class EasyErrorDialogAdapter2<V> extends RecyclerView.Adapter {

    public Context context;
    public String TAG = "EasyErrorDialogAdapter";
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<String> descriptions = new ArrayList<>();

    public EasyErrorDialogAdapter2(Context context, ArrayList<String> titleString, ArrayList<String> descriptionList) {
        // Stores the caller's lists themselves, not copies; getItemCount tolerates a null titles
        // list and reports zero rows for it.
        titles = titleString;
        descriptions = descriptionList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.reaper_download_permission_item, parent, false);
        return new ErrorDialogViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the titles are skipped, and descriptions must hold at least as many
        // entries as titles or get throws IndexOutOfBoundsException.
        if(position >= titles.size()) {
            return;
        }
        ErrorDialogViewHolder viewHolder = (ErrorDialogViewHolder) holder;
        viewHolder.titleView.setText(titles.get(position));
        viewHolder.contentView.setText(descriptions.get(position));
    }

    @Override
    public int getItemCount() {
        if(titles == null) {
            return 0;
        }
        return titles.size();
    }

    public static class ErrorDialogViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public ErrorDialogViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and then reused on each bind.
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
