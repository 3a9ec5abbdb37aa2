/*
 * Shows TabItems in item_tab rows and colours each title by whether its item is checked. A row tap
 * calls setSelected with the holder's adapter position. setSelected marks only that item as
 * checked, calls c(), then reports the position to the listener. setListener must be called before
 * any tap, because setSelected calls the listener without checking for null.
 */
package com.dalnenex.mp3musicdownload.musicplayer.roundedimageview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenex.mp3musicdownload.R;

import java.util.List;

/**
 * Drawer rows; exactly one row is checked, and checking a row tells the listener its position.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private List<TabItem> items;
    private OnTabSelectedListener listener;

    public TabAdapter(List<TabItem> items) {
        this.items = items;
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelected(int position) {
        // Every item is rewritten, so with 4 items, position 2 leaves only item 2 checked, and a
        // position outside the range leaves none checked.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == position);
        }
        c();
        listener.onTabSelected(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        TabItem item = items.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.title.setText(item.title);
        // The colour is set on every bind, so a reused holder never keeps another row's checked
        // colour.
        holder.title.setTextColor(item.checked ? item.selectedTextColor : item.textColor);
    }

    class TabHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public TabHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tab_icon);
            title = itemView.findViewById(R.id.tab_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not bind time, so it follows rows that
                    // have moved since binding.
                    setSelected(getAdapterPosition());
                }
            });
        }
    }
}
