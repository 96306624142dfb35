/*
 * Covers the photo path from the editor to a clip on the banner. pickPhoto hands a known
 * two-colour photo back as the picker's result, checks that the editor decoded it, and builds the
 * FaceCropAct it starts. From there tests tap shapes, crop, rotate, drag, free-hand crop in
 * MainHandCropActi and use the photo clip's handles and menu, then read the clip last added to
 * Main_Activity.layBg. The static helpers are package-visible so OnlineShapesTest reuses them, and
 * the setup clears FaceCropAct's static shape choice, which outlives any one activity.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.imgfacecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.GridView;

import com.lanlevio.parties.banner.pti.pmln.ppp.EditorTestBase;
import com.lanlevio.parties.banner.pti.pmln.ppp.Main_Activity;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.handcropactivitie.MainHandCropActi;
import com.lanlevio.parties.banner.pti.pmln.ppp.imagetool.ImageClipArt;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends EditorTestBase {

    @Before
    public void noShapeChosen() {
        // Zero indices and false mean no shape is chosen, so each test starts from an empty shape.
        FaceCropAct.outlineA = 0;
        FaceCropAct.maskA = 0;
        FaceCropAct.isOnlineShape = false;
    }

    /** A 300x200 photo, red on its left half and blue on its right. */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Columns 0 to 149 are red and the rest stay blue, giving a sharp edge at the middle for
        // pixel checks.
        for (int x = 0; x < 150; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        return photo;
    }

    /** Picks the photo from the editor, as the system picker hands it back, and opens the crop screen. */
    static FaceCropAct pickPhoto(Main_Activity main) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo().compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/1");
        // The content resolver returns these PNG bytes for the fixed Uri, so the editor reads the
        // photo as if it came from the gallery.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        main.findViewById(R.id.btnPhoto).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result is delivered as the picker would send it. The editor keeps the decoded photo
        // in Main_Activity.fetchedImage, at width 300, then starts the crop screen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(300, Main_Activity.fetchedImage.getWidth());
        Intent crop = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FaceCropAct.class, crop).setup().get();
    }

    /**
     * Clicks a grid position with no row view, which is enough for the grid's item listener.
     */
    protected static void tapShape(FaceCropAct crop, int position) {
        ((GridView) crop.findViewById(R.id.gridViewLayout)).performItemClick(null, position, position);
    }

    /** Crop, then Yes in the dialog; returns the photo clip put on the banner. */
    protected static ImageClipArt cropToBanner(FaceCropAct crop) {
        crop.findViewById(R.id.btn_crop).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the crop, and idling lets the posted work finish before the
        // clip is looked up.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.isFinishing());
        // The newest clip is the last child of layBg.
        return (ImageClipArt) Main_Activity.layBg.getChildAt(Main_Activity.layBg.getChildCount() - 1);
    }

    static Bitmap shown(ImageClipArt clip) {
        return ((BitmapDrawable) clip.image.getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoCutWithACircleGoesOnTheBanner() {
        FaceCropAct crop = pickPhoto(main);
        tapShape(crop, 1);
        // Picking shape 1 and then shape 0 leaves one child in editor_view, so a new shape
        // replaces the old one.
        tapShape(crop, 0);
        assertEquals(1, ((ViewGroup) crop.findViewById(R.id.editor_view)).getChildCount());
        ImageClipArt clip = cropToBanner(crop);
        Bitmap cut = shown(clip);
        int w = cut.getWidth();
        assertEquals(Color.TRANSPARENT, cut.getPixel(1, 1));
        // The y of w/2 assumes the cut is as tall as it is wide. The corner is outside the circle,
        // while a quarter and three quarters across show the two halves.
        assertEquals(Color.RED, cut.getPixel(w / 4, w / 2));
        assertEquals(Color.BLUE, cut.getPixel(w * 3 / 4, w / 2));
    }

    @Test
    public void cropWithNoShapeAsksForAMarker() {
        FaceCropAct crop = pickPhoto(main);
        crop.findViewById(R.id.btn_crop).performClick();
        assertEquals("Put marker on image!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotateTurnsThePhotoAQuarterAtATime() {
        FaceCropAct crop = pickPhoto(main);
        crop.findViewById(R.id.btn_empty).performClick();
        // The turn is finished on the looper, so it is idled briefly before the bitmap is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Bitmap turned = crop.facecropView.image.bitmap;
        // One quarter turn makes 300x200 into 200x300, with the red half on top: y 10 is red and y
        // 290 is blue.
        assertEquals(200, turned.getWidth());
        assertEquals(Color.RED, turned.getPixel(100, 10));
        assertEquals(Color.BLUE, turned.getPixel(100, 290));

        crop.findViewById(R.id.btn_empty).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        turned = crop.facecropView.image.bitmap;
        // A second turn gives 300 wide again, with blue now on the left and red on the right, a
        // half turn from the start.
        assertEquals(300, turned.getWidth());
        assertEquals(Color.BLUE, turned.getPixel(10, 100));
        assertEquals(Color.RED, turned.getPixel(290, 100));
    }

    @Test
    public void commonShapesThenAShapeAppliesItAndBackClosesTheGridFirst() {
        FaceCropAct crop = pickPhoto(main);
        crop.findViewById(R.id.galleryShpes).performClick();
        crop.findViewById(R.id.btn_common_shapes).performClick();
        tapShape(crop, 1);
        assertEquals(1, crop.facecropView.faceList.size());
        // The common-shapes grid applies a shape at once: one face and a boundary exist.
        assertTrue(crop.facecropView.boundry != null);

        // The first back only hides the grid and keeps the screen; the second finishes it.
        crop.onBackPressed();
        assertEquals(View.GONE, crop.findViewById(R.id.completeGrid).getVisibility());
        assertFalse(crop.isFinishing());
        crop.onBackPressed();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void photoMovesUnderTheShapeByTouch() {
        FaceCropAct crop = pickPhoto(main);
        ImageCropLib image = crop.facecropView.image;
        float x = image.x;
        touch(crop.facecropView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(crop.facecropView, MotionEvent.ACTION_MOVE, 130, 100);
        // A 30-pixel drag to the right moves the photo's x by exactly 30.
        assertEquals(x + 30, image.x, 0.01f);
    }

    @Test
    public void freeHandCropPutsTheInsideOfThePathOnTheBanner() {
        FaceCropAct crop = pickPhoto(main);
        crop.findViewById(R.id.next).performClick();
        Intent intent = shadowOf(crop).getNextStartedActivity();
        MainHandCropActi hand = Robolectric.buildActivity(MainHandCropActi.class, intent).setup().get();
        View draw = ((android.view.ViewGroup) hand.findViewById(R.id.handCropHolder)).getChildAt(0);
        int w = draw.getWidth();
        int h = draw.getHeight();
        // A band from 10% to 90% of the drawing's width and 40 pixels tall around its middle spans
        // both halves of the photo.
        float[][] points = {{w * 0.1f, h / 2f - 20}, {w * 0.9f, h / 2f - 20}, {w * 0.9f, h / 2f + 20}, {w * 0.1f, h / 2f + 20}};
        for (int i = 0; i < points.length; i++) {
            touch(draw, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, points[i][0], points[i][1]);
        }
        // The UP event ends the path before the crop button uses it.
        touch(draw, MotionEvent.ACTION_UP, points[3][0], points[3][1]);
        hand.findViewById(R.id.btnHandCrop).performClick();
        assertTrue(hand.isFinishing());
        Bitmap cut = shown((ImageClipArt) Main_Activity.layBg.getChildAt(Main_Activity.layBg.getChildCount() - 1));
        // The cut is wide and short like the band, red at its left end and blue at its right.
        assertTrue(cut.getWidth() > 200 && cut.getHeight() < 100);
        assertEquals(Color.RED, cut.getPixel(5, cut.getHeight() / 2));
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() - 5, cut.getHeight() / 2));
    }

    @Test
    public void photoClipTurnedAQuarterByItsHandleGrowsAlongItsOwnHeight() {
        FaceCropAct crop = pickPhoto(main);
        tapShape(crop, 1);
        ImageClipArt clip = cropToBanner(crop);
        turnAQuarter(clip, clip.findViewById(R.id.imgcarot));
        // The handle turns the whole clip, read from getRotation, to 90 degrees.
        assertEquals(90f, clip.getRotation(), 0.01f);

        int width = clip.getWidth();
        int height = clip.getHeight();
        touch(clip.findViewById(R.id.imgcascl), MotionEvent.ACTION_DOWN, 200, 200);
        touch(clip.findViewById(R.id.imgcascl), MotionEvent.ACTION_MOVE, 160, 200);
        assertEquals(width, clip.getLayoutParams().width);
        // Turned 90 degrees, a 40-pixel drag to the left lengthens the clip's own height by 80,
        // twice the drag, and leaves its width unchanged.
        assertEquals(height + 80, clip.getLayoutParams().height);
    }

    @Test
    public void photoClipMenuFlipsTurnsDimsSendsBackAndDeletes() {
        FaceCropAct crop = pickPhoto(main);
        tapShape(crop, 1);
        ImageClipArt clip = cropToBanner(crop);
        View opener = clip.findViewById(R.id.imgcadel);
        menu(opener, "V Flip");
        // V Flip turns the image 180 degrees about its Y axis, and H Flip about its X axis.
        assertEquals(180f, clip.image.getRotationY(), 0.01f);
        menu(opener, "H Flip");
        assertEquals(180f, clip.image.getRotationX(), 0.01f);
        menu(opener, "Back");
        // Back moves the clip to index 0, beneath every other child of layBg.
        assertEquals(0, Main_Activity.layBg.indexOfChild(clip));
        menu(opener, "Rotate");
        assertEquals(View.VISIBLE, main.layoutImRot.getVisibility());
        main.seekImgRotX.setProgress(45);
        assertEquals(45f, clip.image.getRotationX(), 0.01f);
        // Dim shares seekFonts: progress 50 gives the image an animation whose alpha, computed for
        // now, is 0.5.
        menu(opener, "Dim");
        main.seekFonts.setProgress(50);
        Transformation t = new Transformation();
        clip.image.getAnimation().getTransformation(SystemClock.uptimeMillis(), t);
        assertEquals(0.5f, t.getAlpha(), 0.01f);

        // disableall hides the clip's handles; the menu is still opened from the hidden handle
        // afterwards.
        Main_Activity.disableall();
        assertEquals(View.GONE, opener.getVisibility());
        menu(opener, "Delete");
        // Delete is checked after a second of looper time, so the removal is not expected at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-1, Main_Activity.layBg.indexOfChild(clip));
    }
}
