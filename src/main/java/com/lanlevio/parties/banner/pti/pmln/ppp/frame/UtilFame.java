/*
 * Supplies the 24 built-in frame drawables, plain_frame1 to plain_frame24, in numbered order.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.frame;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

public class UtilFame
{
    /**
     * Position i holds plain_frame(i + 1), e.g. index 0 is plain_frame1 and index 23 is
     * plain_frame24.
     */
    public int[] getFrame()
    {
        // A new array is built on each call, so a caller can change its copy without affecting
        // other callers.
        int[] mList = {
                R.drawable.plain_frame1,
                R.drawable.plain_frame2,
                R.drawable.plain_frame3,
                R.drawable.plain_frame4,
                R.drawable.plain_frame5,
                R.drawable.plain_frame6,
                R.drawable.plain_frame7,
                R.drawable.plain_frame8,
                R.drawable.plain_frame9,
                R.drawable.plain_frame10,
                R.drawable.plain_frame11,
                R.drawable.plain_frame12,
                R.drawable.plain_frame13,
                R.drawable.plain_frame14,
                R.drawable.plain_frame15,
                R.drawable.plain_frame16,
                R.drawable.plain_frame17,
                R.drawable.plain_frame18,
                R.drawable.plain_frame19,
                R.drawable.plain_frame20,
                R.drawable.plain_frame21,
                R.drawable.plain_frame22,
                R.drawable.plain_frame23,
                R.drawable.plain_frame24

        };
        return mList;
    }
}
