package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row holder and click callback that the colour adapters share.
 */
public class RecyclerViewAdapter {

    public interface OnItemClickListener {
        void onItemClick(ItemHolder item, int position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
