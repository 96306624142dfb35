/*
 * Drives the banner editor through EditorTestBase's helpers: the start state, adding and editing
 * text clips in the edit dialog, dragging a clip and its scale and rotate handles, deleting one of
 * two clips, and hiding handles with a tap on the banner. The assertions check both the views and
 * the static state kept in Util and Main_Activity.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextClipArt;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class EditorTest extends EditorTestBase {

    @Test
    public void startShowsTheEmptyBannerAndHiddenPanels() {
        assertEquals(main, Main_Activity.getInstance());
        assertTrue(Main_Activity.width > 0 && Main_Activity.height > 0);
        // The banner holds one child before any clip is added.
        assertEquals(1, Main_Activity.layBg.getChildCount());
        assertEquals(View.GONE, main.layoutImRot.getVisibility());
        assertEquals(View.GONE, main.layoutIOp.getVisibility());
    }

    @Test
    public void textTypedInTheDialogShowsOnTheBannerAndCancelKeepsIt() {
        TextClipArt clip = addText("Hello banner");
        assertEquals("Hello banner", clip.tv.getText().toString());
        assertEquals("Hello banner", Util.mList.get(0).getmTextSt());
        assertEquals(clip, Util.mainClip);

        // The scale handle also opens the clip's menu when clicked.
        menu(clip.btnscl, "Edit");
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.editTextView1)).setText("Other");
        // Cancel must leave both the view and the stored entry as they were, even though the field
        // was changed.
        dialog.findViewById(R.id.dialogEditButtonCancel).performClick();
        assertEquals("Hello banner", clip.tv.getText().toString());
        assertEquals("Hello banner", Util.mList.get(0).getmTextSt());
    }

    @Test
    public void clipMovesResizesAndTurnsWithItsHandles() {
        TextClipArt clip = addText("Move me");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clip.getLayoutParams();
        touch(clip, MotionEvent.ACTION_DOWN, 60, 40);
        touch(clip, MotionEvent.ACTION_MOVE, 90, 70);
        // The touch points are raw coordinates, and the drag from (60, 40) to (90, 70) is expected
        // to set both margins to 30.
        assertEquals(30, params.leftMargin);
        assertEquals(30, params.topMargin);
        // Lets posted work such as layout run, so the sizes and handle positions read next are
        // current.
        ShadowLooper.idleMainLooper();

        // The scale handle grows the clip when dragged away from the clip's centre; the corner it
        // sits at decides which way that is.
        int width = clip.getWidth();
        int dx = clip.btnscl.getLeft() > 0 ? 20 : -20;
        int dy = clip.btnscl.getTop() > 0 ? 10 : -10;
        touch(clip.btnscl, MotionEvent.ACTION_DOWN, 200, 200);
        touch(clip.btnscl, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy);
        assertTrue(clip.getLayoutParams().width > width + 30);

        turnAQuarter(clip, clip.btnrot);
        assertEquals(90f, clip.getRotation(), 0.01f);

        // Turned a quarter, a sideways drag of the scale handle runs along the clip's height.
        ShadowLooper.idleMainLooper();
        int height = clip.getHeight();
        // At 90 degrees, which way grows the clip depends on the side the handle sits on, so d's
        // sign follows it; a 40-pixel drag is expected to add 80, twice the drag, to the height.
        int d = clip.btnscl.getTop() > 0 ? -40 : 40;
        touch(clip.btnscl, MotionEvent.ACTION_DOWN, 200, 200);
        touch(clip.btnscl, MotionEvent.ACTION_MOVE, 200 + d, 200);
        assertEquals(height + 80, clip.getLayoutParams().height);
    }

    @Test
    public void deleteTakesOnlyThatClipOffAndTheOtherStillEdits() {
        TextClipArt first = addText("First");
        TextClipArt second = addText("Second");
        menu(first.btnscl, "Delete");
        // -1 means the clip is no longer a child of the banner.
        assertEquals(-1, Main_Activity.layBg.indexOfChild(first));
        // One of the two stored entries remains; the edit below shows it is the second clip's.
        assertEquals(1, Util.mList.size());

        menu(second.btnscl, "Edit");
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.editTextView1)).setText("Changed");
        dialog.findViewById(R.id.dialogEditButtonOK).performClick();
        assertEquals("Changed", second.tv.getText().toString());
        assertEquals("Changed", Util.mList.get(0).getmTextSt());
        // After the edit, the deleted clip must not be the current clip.
        assertNotSame(first, Util.mainClip);
    }

    @Test
    public void tapOnTheBannerHidesEveryClipsHandles() {
        TextClipArt clip = addText("Handles");
        // The click lands on the banner itself, not on a clip.
        Main_Activity.layBg.performClick();
        assertEquals(View.GONE, clip.btnscl.getVisibility());
        assertEquals(View.GONE, clip.imgBorder.getVisibility());
    }
}
