/*
 * Feeds a GridView with drawable ids, such as the frame ids in the editor's frame chooser. getView
 * inflates the imgitem layout only when no recycled view is passed and then sets that position's
 * image, and each item's id is its position.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.img;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

import java.util.List;

/**
 * Grid cells that each show one drawable id of the list.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> imageList;

    public GridViewAdapter(Context context, List<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and only the image is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.imgitem, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.image)).setImageResource(imageList.get(position));
        return convertView;
    }
}
