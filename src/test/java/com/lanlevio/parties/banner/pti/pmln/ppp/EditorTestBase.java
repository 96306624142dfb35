package com.lanlevio.parties.banner.pti.pmln.ppp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.parties.banner.pti.pmln.ppp.frame.FrameOnMainActivity;
import com.lanlevio.parties.banner.pti.pmln.ppp.imgfacecrop.FaceCropAct;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextClipArt;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import pictureserver.PictureServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the editor and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {
    protected Main_Activity main;

    protected PictureServer server;

    @Before
    public void startEditor() {
        main = Robolectric.buildActivity(Main_Activity.class).setup().get();
    }

    /**
     * Mounts external storage, empties the given folders, serves stubs/ with the picture server's
     * stand-in and points both screens that fetch pictures at it.
     */
    protected void serveStubs(File... emptied) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File folder : emptied) {
            File[] old = folder.listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
        }
        server = PictureServer.start(new File("stubs"));
        FrameOnMainActivity.mainURL = server.url() + "/photex/frame";
        FaceCropAct.mainURL = server.url() + "/photex/cropshapes/";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    protected static void touch(View view, int action, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a clip's rotate handle from the right of the clip's centre to below it: a quarter turn. */
    protected static void turnAQuarter(View clip, View handle) {
        ShadowLooper.idleMainLooper();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clip.getLayoutParams();
        int[] at = new int[2];
        Main_Activity.layBg.getLocationOnScreen(at);
        float cx = at[0] + params.leftMargin + clip.getWidth() / 2f;
        float cy = at[1] + params.topMargin + clip.getHeight() / 2f;
        touch(handle, MotionEvent.ACTION_DOWN, cx + 50, cy);
        touch(handle, MotionEvent.ACTION_MOVE, cx, cy + 50);
    }

    /** Taps Text, types the text in the edit dialog and taps Done. */
    protected TextClipArt addText(String text) {
        main.findViewById(R.id.btnText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextView1)).setText(text);
        dialog.findViewById(R.id.dialogEditButtonOK).performClick();
        ShadowLooper.idleMainLooper();
        return (TextClipArt) Main_Activity.layBg.getChildAt(Main_Activity.layBg.getChildCount() - 1);
    }

    /** Opens a clip's menu from the handle that opens it and taps the item with that title. */
    protected static void menu(View opener, String title) {
        opener.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup track = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < track.getChildCount(); i++) {
            if (((TextView) track.getChildAt(i)).getText().toString().trim().equals(title)) {
                track.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper and background work run until done holds, for up to ten seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
