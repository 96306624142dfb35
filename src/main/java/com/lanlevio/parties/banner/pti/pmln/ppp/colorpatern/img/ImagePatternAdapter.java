/*
 * Binds a list of drawable resource ids to image rows in a RecyclerView and passes row taps to one
 * listener held by the adapter. Each ItemHolder keeps a reference to its adapter and fetches the
 * listener only when tapped, so a listener set after rows exist still gets the taps.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.img;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

import java.util.ArrayList;

public class ImagePatternAdapter extends RecyclerView.Adapter<ImagePatternAdapter.ItemHolder> {

    LayoutInflater layoutInflater;
    Context context;
    /**
     * The caller's list itself is kept here, not a copy, so its size drives getItemCount.
     */
    ArrayList<Integer> imageList;
    private OnItemClickListener onItemClickListener;

    public ImagePatternAdapter(Context context, ArrayList<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
        this.layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mView = layoutInflater.inflate(R.layout.pattern_image_item, viewGroup, false);
        return new ItemHolder(mView, this);

    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        // Each entry is used as a drawable resource id for the row image.
        itemHolder.imgPattern.setImageResource(imageList.get(i));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * An inner class that also takes the adapter explicitly, and it registers itself as the row's
     * click handler.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgPattern;

        private ImagePatternAdapter parent;

        public ItemHolder(View itemView, ImagePatternAdapter parent) {
            super(itemView);
            imgPattern = (ImageView) itemView.findViewById(R.id.imgPattern);
            this.parent = parent;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final ImagePatternAdapter.OnItemClickListener listener = parent.getOnItemClickListener();
            // With no listener set, the tap is dropped.
            if (listener != null)
                listener.onItemClick(this, getPosition());
        }
    }

    public void setOnItemClickListener(ImagePatternAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ImagePatternAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }


    /**
     * Receives the tapped holder and its adapter position.
     */
    public interface OnItemClickListener {
        public void onItemClick(ItemHolder item, int position);
    }
}
