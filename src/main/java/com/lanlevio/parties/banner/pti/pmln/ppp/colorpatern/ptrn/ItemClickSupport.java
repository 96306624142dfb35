/*
 * Maps row taps in a RecyclerView to adapter positions. addTo looks for an instance stored in the
 * view's tag and builds one only if none is there. The constructor stores itself in that tag and
 * puts one shared click listener on each child as it attaches, and that listener forwards the
 * tapped row's position to whatever listener is currently set.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

/**
 * Reports taps on a RecyclerView's rows with their adapter position. One instance is kept per
 * RecyclerView, so adding it again on every bind still reports each tap once.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position comes from the RecyclerView at tap time, so it follows any
                // reordering. It is RecyclerView.NO_POSITION for a row that is no longer bound.
                onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is what lets addTo find this instance again.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Every row shares one listener object. Rows that reattach after scrolling get it
                // again.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener and returns this for chaining.
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
