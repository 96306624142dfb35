/*
 * Outer RecyclerView adapter in which each row hosts a horizontal child RecyclerView of colour
 * swatches. The swatches come from the first int[] in that row's list. Tapping any swatch stores
 * the row index in the static positionClickedParent and reports it to the
 * ParentItemClickedListener. A tap on the row view itself goes instead to the separate
 * OnItemClickListener through ItemHolder.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

import java.util.ArrayList;
import java.util.List;

public class PatternsAdapterParent extends RecyclerView.Adapter<PatternsAdapterParent.ItemHolder> {
    /**
     * One entry per row; only element 0 of each inner list is read, so every inner list needs at
     * least one array.
     */
    private ArrayList<List<int[]>> list;
    private LayoutInflater layoutInflater;
    private ParentItemClickedListener parentItemClickedListener;
    private PatternsAdapterParent.OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * Static, so it is shared by all instances and keeps the row of the last swatch tapped in any
     * of them.
     */
    public static int positionClickedParent;

    public PatternsAdapterParent(Context context1, ArrayList<List<int[]>> list) {
        this.layoutInflater = LayoutInflater.from(context1);
        this.list = list;
        context = context1;
    }

    @Override
    public PatternsAdapterParent.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mView = layoutInflater.inflate(R.layout.pattern_item_recy, viewGroup, false);
        return new PatternsAdapterParent.ItemHolder(mView, this);
    }

    @Override
    public void onBindViewHolder(PatternsAdapterParent.ItemHolder itemHolder, final int position) {
        // Each bind gives the child list a new layout manager and a new RecyclerViewChildAdapter,
        // so a recycled row shows only the new row's colours.
        itemHolder.recyclerViewItem.setHasFixedSize(true);
        itemHolder.recyclerViewItem.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        RecyclerViewChildAdapter recyclerViewChildAdapter = new RecyclerViewChildAdapter(context, list.get(position).get(0));
        itemHolder.recyclerViewItem.setAdapter(recyclerViewChildAdapter);
        // The lambda captures this bind's row position, so the row index is reported rather than
        // the swatch index pos.
        ItemClickSupport.addTo(itemHolder.recyclerViewItem).setOnItemClickListener((recyclerView, pos, v) -> {
            positionClickedParent = position;
            if (parentItemClickedListener != null) {
                parentItemClickedListener.parentItemClickedListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setParentItemClickedListener(ParentItemClickedListener parentItemClickedListener) {
        this.parentItemClickedListener = parentItemClickedListener;
    }

    public interface ParentItemClickedListener {
        void parentItemClickedListener(int position);
    }

    public interface OnItemClickListener {
        public void onItemClick(ItemHolder item, int position);
    }

    /**
     * Static nested class, so the adapter is passed in to find the row-tap listener.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecyclerView recyclerViewItem;

        private PatternsAdapterParent parent;

        public ItemHolder(View itemView, PatternsAdapterParent parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            recyclerViewItem = (RecyclerView) itemView.findViewById(R.id.recyclerViewChild);
        }

        @Override
        public void onClick(View v) {
            final PatternsAdapterParent.OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null)
                listener.onItemClick(this, getPosition());
        }
    }
}
