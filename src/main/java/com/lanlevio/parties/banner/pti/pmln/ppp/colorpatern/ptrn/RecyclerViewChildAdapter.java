/*
 * Shows an int array as a strip of swatches, one row per element, each painted with that int as
 * its background colour. Row taps go to a listener that is fetched from the adapter when the tap
 * happens.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

import java.util.ArrayList;

public class RecyclerViewChildAdapter extends RecyclerView.Adapter<RecyclerViewChildAdapter.ItemHolder> {
    /**
     * The array passed in is stored as it is; its length is the item count, so a null array fails
     * in getItemCount.
     */
    private int[] itemsName;
    private ArrayList<Integer> colors;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;

    public RecyclerViewChildAdapter(Context context, int[] image) {
        layoutInflater = LayoutInflater.from(context);
        itemsName = image;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mView = layoutInflater.inflate(R.layout.pattren_layout_item, viewGroup, false);
        return new ItemHolder(mView, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        // The int is taken as an ARGB colour, for example 0xFFFF0000 gives opaque red.
        itemHolder.textItemName.setBackgroundColor(itemsName[position]);
    }

    @Override
    public int getItemCount() {
        return itemsName.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(ItemHolder item, int position);
    }

    /**
     * Static nested class that receives its adapter to find the listener on each tap.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textItemName;
        private RecyclerViewChildAdapter parent;

        public ItemHolder(View itemView, RecyclerViewChildAdapter parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            textItemName = (TextView) itemView.findViewById(R.id.item_name);

        }

        @Override
        public void onClick(View v) {
            final RecyclerViewChildAdapter.OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null)
                listener.onItemClick(this, getPosition());
        }
    }
}
