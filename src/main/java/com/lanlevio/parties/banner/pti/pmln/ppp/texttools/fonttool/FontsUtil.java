package com.lanlevio.parties.banner.pti.pmln.ppp.texttools.fonttool;

import android.graphics.Typeface;

/**
 * The typeface last tapped in the font picker; null until a tap.
 */
public class FontsUtil {
    public static Typeface typefaceApplied;
}
