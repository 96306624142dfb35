/*
 * Checks the text clip's menu entries against the editor from the test base. Each test adds clips,
 * opens an entry on one clip's handle with menu, and drives the seek bar or dialog that appears.
 * It then checks both the clip's TextView and the record for that clip in Util.mList, where index
 * 0 belongs to the first clip added and index 1 to the second. Seek bars apply at once, while the
 * Style and Space dialogs are checked for keeping changes on OK and dropping them on Cancel.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextClipArt;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class TextMenuTest extends EditorTestBase {

    @Test
    public void sizeSeekBarSetsTheClipsTextSizeAndKeepsIt() {
        TextClipArt clip = addText("Size");
        // A second clip is needed to show that the seek bar is reloaded per clip rather than
        // keeping the last value set.
        TextClipArt other = addText("Other");
        menu(clip.btnscl, "Size");
        assertEquals(View.VISIBLE, main.layoutIOp.getVisibility());
        main.seekFonts.setProgress(40);
        // Progress maps one to one onto text size: 40 becomes 40f on the TextView and 40 in the
        // clip's record.
        assertEquals(40f, clip.tv.getTextSize(), 0.01f);
        assertEquals(40, Util.mList.get(0).getmFontSize());

        // The other clip still shows 25, its untouched size, and reopening the first clip brings
        // back 40, so the bar is filled from whichever clip opened it.
        menu(other.btnscl, "Size");
        assertEquals(25, main.seekFonts.getProgress());
        menu(clip.btnscl, "Size");
        assertEquals(40, main.seekFonts.getProgress());
    }

    @Test
    public void rotateSeekBarsTurnTheTextAroundXAndY() {
        TextClipArt clip = addText("Turn");
        menu(clip.btnscl, "Rotate");
        assertEquals(View.VISIBLE, main.layoutImRot.getVisibility());
        assertEquals("X", main.tvX.getText().toString());
        main.seekImgRotX.setProgress(30);
        main.seekImgRotY.setProgress(60);
        // Both bars map progress straight to degrees, so 30 and 60 appear unchanged as rotations
        // and in the record.
        assertEquals(30f, clip.tv.getRotationX(), 0.01f);
        assertEquals(60f, clip.tv.getRotationY(), 0.01f);
        assertEquals(30, Util.mList.get(0).getmRotateX());
        assertEquals(60, Util.mList.get(0).getmRotateY());
    }

    @Test
    public void styleDoneAppliesBoldAndUnderlineAndCancelLeavesTheClip() {
        TextClipArt clip = addText("Style");
        menu(clip.btnscl, "Style");
        Dialog dialog = latestDialog();
        // Idling lets the dialog lay out, so its views have real widths and screen positions to
        // compare.
        ShadowLooper.idleMainLooper();
        View decor = dialog.getWindow().getDecorView();
        int[] at = new int[2];
        decor.getLocationOnScreen(at);
        int left = at[0], right = left + decor.getWidth();
        // Each of these buttons must have a nonzero width and lie wholly inside the dialog's left
        // and right edges, so neither is cut off.
        for (int id : new int[]{R.id.btnStyleBoldItalic, R.id.btnStyleUnderline}) {
            View button = dialog.findViewById(id);
            button.getLocationOnScreen(at);
            assertTrue(button.getWidth() > 0 && at[0] >= left && at[0] + button.getWidth() <= right);
        }
        TextView preview = (TextView) dialog.findViewById(R.id.txtViewStyle);
        dialog.findViewById(R.id.btnStyleBoldItalic).performClick();
        assertEquals(Typeface.BOLD_ITALIC, preview.getTypeface().getStyle());
        dialog.findViewById(R.id.btnStyleBold).performClick();
        dialog.findViewById(R.id.btnStyleUnderline).performClick();
        // The bold bit is masked out because Underline may change other parts of the style; the
        // check is that Underline does not undo Bold.
        assertEquals(Typeface.BOLD, preview.getTypeface().getStyle() & Typeface.BOLD);
        assertTrue(dialog.findViewById(R.id.btnStyleBold).isSelected());
        assertFalse(dialog.findViewById(R.id.btnStyleNormal).isSelected());
        dialog.findViewById(R.id.dialogEditButtonOK).performClick();
        assertEquals(Typeface.BOLD, clip.tv.getTypeface().getStyle() & Typeface.BOLD);
        assertTrue((clip.tv.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // The record holds 1 once Bold is chosen and OK is pressed.
        assertEquals(1, Util.mList.get(0).getmFontValue());

        // Reopening must show the saved choices as selected buttons, read back from the clip.
        menu(clip.btnscl, "Style");
        dialog = latestDialog();
        assertTrue(dialog.findViewById(R.id.btnStyleBold).isSelected());
        assertTrue(dialog.findViewById(R.id.btnStyleUnderline).isSelected());
        dialog.findViewById(R.id.btnStyleItalic).performClick();
        dialog.findViewById(R.id.btnStyleUnderline).performClick();
        assertFalse(dialog.findViewById(R.id.btnStyleUnderline).isSelected());
        // Italic and clearing Underline are changed in the dialog only, so Cancel must leave the
        // record at 1 with underline and the TextView plain bold.
        dialog.findViewById(R.id.dialogEditButtonCancel).performClick();
        assertEquals(1, Util.mList.get(0).getmFontValue());
        assertEquals(1, Util.mList.get(0).getmUnderline());
        assertEquals(Typeface.BOLD, clip.tv.getTypeface().getStyle());
    }

    @Test
    public void alignDoneSetsTheGravityAndSpaceZeroUsesTheSmallMultiplier() {
        TextClipArt clip = addText("Align");
        TextClipArt other = addText("Other");
        menu(clip.btnscl, "Align");
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.btnAlignRight).performClick();
        dialog.findViewById(R.id.dialogEditButtonOK).performClick();
        // The gravity is masked to its horizontal part because vertical bits may also be set.
        assertEquals(Gravity.RIGHT, clip.tv.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.RIGHT, Util.mList.get(0).getmAlignmetent() & Gravity.HORIZONTAL_GRAVITY_MASK);

        menu(clip.btnscl, "Space");
        dialog = latestDialog();
        TextView preview = (TextView) dialog.findViewById(R.id.txtViewAlignmentDialog);
        // The Space dialog's preview takes the alignment saved a moment earlier.
        assertEquals(Gravity.RIGHT, preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        ((SeekBar) dialog.findViewById(R.id.seekLineSpace)).setProgress(0);
        // Progress 0 gives a 0.08 multiplier rather than 0, while other values are progress
        // divided by ten, as 12 giving 1.2 shows below.
        assertEquals(0.08f, clip.tv.getLineSpacingMultiplier(), 0.001f);
        dialog.findViewById(R.id.dialogEditButtonOK).performClick();
        assertEquals(0, Util.mList.get(0).getmLineSpacing());
        // The second clip keeps CENTER, so OK in the Align dialog wrote only to the record of the
        // clip that opened it.
        assertEquals(Gravity.CENTER, Util.mList.get(1).getmAlignmetent());

        menu(clip.btnscl, "Space");
        dialog = latestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekLineSpace)).setProgress(12);
        // The seek bar changes the clip as it moves, before OK or Cancel.
        assertEquals(1.2f, clip.tv.getLineSpacingMultiplier(), 0.001f);
        dialog.findViewById(R.id.dialogEditButtonCancel).performClick();
        // Cancel puts back the 0.08 saved by the earlier OK, not the live 1.2.
        assertEquals(0.08f, clip.tv.getLineSpacingMultiplier(), 0.001f);
    }
}
