/*
 * Feeds a RecyclerView a fixed list of 150 "Item n" rows and, through StickyHeaderAdapter, a
 * header id and header view for each row. Rows in the same run of seven share one header id, and
 * the header text shows that id.
 */
package com.peldatro.ifa.tes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldatro.ifa.R;
import com.peldatro.ifa.widget.recyclerview.decoration.StickyHeaderAdapter;

public class StickyTestAdapter2 extends RecyclerView.Adapter<StickyTestAdapter2.ViewHolder> implements StickyHeaderAdapter<StickyTestAdapter2.HeaderHolder> {

    private LayoutInflater inflater;

    public StickyTestAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from layout_item_test_header and must contain a view with id item,
        // because ViewHolder looks it up there.
        View v = inflater.inflate(R.layout.layout_item_test_header, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item.setText("Item " + position);
    }

    @Override
    public long getHeaderId(int position) {
        // Position 0 gets -1, an id that no other row shares. Every other row uses integer
        // division: positions 1 to 6 give 0, 7 to 13 give 1, and 149 gives 21. The first group
        // therefore has only six rows.
        if (position == 0) return -1;
        return position / 7;//cứ 7 element tiếp theo có header stick
    }

    @NonNull
    @Override
    public HeaderHolder onCreateHeaderViewHolder(@NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.header_test, parent, false);
        return new HeaderHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // The text is derived from getHeaderId, so position 0 shows "Header -1" if a header is
        // ever bound for it.
        holder.header.setText("Header " + getHeaderId(position));
    }

    @Override
    public int getItemCount() {
        return 150;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView header;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            // The root of header_test must itself be a TextView, or this cast throws
            // ClassCastException.
            header = (TextView) itemView;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
        }
    }
}
