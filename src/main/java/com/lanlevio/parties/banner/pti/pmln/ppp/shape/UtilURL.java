package com.lanlevio.parties.banner.pti.pmln.ppp.shape;

import android.os.Environment;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

/**
 * The built-in crop shapes, each a thumbnail for the grid, an outline drawn over the photo and a
 * mask that cuts it, at the same index; and the folder where shapes from the server are saved.
 */
public class UtilURL {
    public static final String PHOTEXPATH = Environment.getExternalStorageDirectory() + "/.photex/cropshapes/";

    public int[] gridShapes = {R.drawable.shape_outline_circle, R.drawable.shape_outline_square,
            R.drawable.shape_outline_diamond, R.drawable.shape_outline_triangle, R.drawable.shape_outline_heart};
    public int[] shapesOutline = gridShapes;
    public int[] shapesMask = {R.drawable.shape_mask_circle, R.drawable.shape_mask_square,
            R.drawable.shape_mask_diamond, R.drawable.shape_mask_triangle, R.drawable.shape_mask_heart};
}
