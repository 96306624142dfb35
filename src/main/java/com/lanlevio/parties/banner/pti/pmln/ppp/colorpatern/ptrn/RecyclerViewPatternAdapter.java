/*
 * Holds a reorderable list of colour swatches in static lists, so every instance and any class
 * that reads them share the same colours, selection and flags. A tap selects a swatch, which gets
 * a grey border, and rebinds all rows. onItemMove reorders colours by adjacent swaps for drag
 * support and moves currentClickedPosition so it stays on the selected colour. getUpdatedList
 * hands out the live list so callers see the current order.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerViewPatternAdapter extends RecyclerView.Adapter<RecyclerViewPatternAdapter.ItemHolder> implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * Index of the selected swatch, shared by all instances; it starts at 0 unless set.
     */
    public static int currentClickedPosition;
    public static int initialListSize;

    /**
     * Static, so setting it on any instance replaces it for all.
     */
    public static SwapCompletedListener swapCompletedListener;

    public static List<Integer> mItems = new ArrayList<>();
    /**
     * Per-position flag; only rows whose flag is true get a colour when bound.
     */
    public static ArrayList<Boolean> mItemAdded= new ArrayList<>();

    /**
     * mItems is reset to the given colours, while mItemAdded gains one true per colour on top of
     * what it already holds.
     */
    public RecyclerViewPatternAdapter(Context context, int[] items) {

        this.context = context;
        initialListSize = items.length;
        mItems.clear();

        for (int i = 0; i < items.length; i++) {
            mItems.add(items[i]);
            mItemAdded.add(true);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pattren_item_color_swipe, parent, false);

        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {

        GradientDrawable gDFill = new GradientDrawable();

        // Positions with no flag entry leave the row as it is.
        if(position >= mItemAdded.size()){
            return;
        }

        // The selected item gets a grey border
        if(position == currentClickedPosition && mItemAdded.get(position)){
            gDFill.setColor(mItems.get(position));
            // Border width is 5 pixels.
            gDFill.setStroke(5, Color.GRAY);
            holder.textItemName.setBackgroundDrawable(gDFill);
        }else if(mItemAdded.get(position) && position != currentClickedPosition){
            gDFill.setColor(mItems.get(position));
            holder.textItemName.setBackgroundDrawable(gDFill);
        }

        // A new listener is set on each bind and replaces the previous one for this view.
        holder.textItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the row's position now, as a drag moves rows without rebinding them;
                // notifyDataSetChanged rebinds every row so the old border is cleared.
                currentClickedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Adjacent swaps shift the items in between by one. Example: moving 1 to 3 in [A,B,C,D]
        // swaps (1,2) to give [A,C,B,D], then (2,3) to give [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mItems, i, i - 1);
            }
        }
        // The selection follows its colour: the moved item takes toPosition and the items between
        // shift by one towards fromPosition.
        if (currentClickedPosition == fromPosition) {
            currentClickedPosition = toPosition;
        } else if (fromPosition < currentClickedPosition && currentClickedPosition <= toPosition) {
            currentClickedPosition--;
        } else if (toPosition <= currentClickedPosition && currentClickedPosition < fromPosition) {
            currentClickedPosition++;
        }
        // Animates the move without rebinding, so the borders stay as they were drawn.
        notifyItemMoved(fromPosition, toPosition);
        // Reports every move as handled.
        return true;
    }

    public void setSwapCompletedListener(SwapCompletedListener swapCompletedListener) {
        RecyclerViewPatternAdapter.swapCompletedListener = swapCompletedListener;
    }

    public interface SwapCompletedListener {
        void onSwapComplete();
    }

    /**
     * Returns the static list itself, so later moves show through it.
     */
    public List<Integer> getUpdatedList() {
        return mItems;
    }

    public int getCurrentClickedPosition() {
        return currentClickedPosition;
    }

    public void setCurrentClickedPosition(int currentClickedPosition) {
        RecyclerViewPatternAdapter.currentClickedPosition = currentClickedPosition;
    }

    /**
     * Static nested class that looks up the swatch view by id text.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements RecyclerViewAdapter.OnItemClickListener {

        View textItemName;
        private RecyclerViewPatternAdapter parent;
        LinearLayout layoutTopItem;


        public ItemHolder(View itemView) {
            super(itemView);

            textItemName = itemView.findViewById(R.id.text);
            layoutTopItem = (LinearLayout) itemView.findViewById(R.id.layout_top_item);
        }

        @Override
        public void onItemClick(RecyclerViewAdapter.ItemHolder item, int position) {

        }
    }
}
