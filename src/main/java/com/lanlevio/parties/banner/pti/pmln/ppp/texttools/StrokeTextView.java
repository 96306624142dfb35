package com.lanlevio.parties.banner.pti.pmln.ppp.texttools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of a TextClipArt, inflated from mainclipart.
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
