/*
 * Turns the shape drawable ids into a List<Integer>, in array order, for GridViewAdapter, giving
 * one grid cell per id.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.shape;

import android.content.Context;

import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.img.GridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The crop shapes' grid: one cell per drawable id.
 */
public class CustomAdapterCrop extends GridViewAdapter {

    public CustomAdapterCrop(Context context, int[] shapes) {
        super(context, asList(shapes));
    }

    /**
     * Boxes each id in order; an empty array gives an empty list and an empty grid.
     */
    private static List<Integer> asList(int[] ids) {
        List<Integer> list = new ArrayList<>();
        for (int id : ids) {
            list.add(id);
        }
        return list;
    }
}
