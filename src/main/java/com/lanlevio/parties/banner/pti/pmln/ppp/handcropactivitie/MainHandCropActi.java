/*
 * Lets the user cut a free-hand shape out of the editor's picked photo. DrawView shows
 * Main_Activity.fetchedImage scaled to fit the view and records the finger path in view
 * coordinates, so fetchedImage must be non-null before this screen opens. On Crop, cut() maps the
 * path back into the photo's own pixels with the inverse of the fit matrix, trims its bounds to
 * the photo and draws only the inside of the path into a new bitmap. That bitmap becomes an
 * ImageClipArt added to the editor's static canvas, and the screen then closes.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.handcropactivitie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlevio.parties.banner.pti.pmln.ppp.Main_Activity;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.imagetool.ImageClipArt;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

/**
 * Free-hand crop: the user draws around a part of the photo with a finger, and Crop puts the
 * inside of that path on the banner as a photo clip.
 */
public class MainHandCropActi extends Activity {
    DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handcrop);
        // Reads the photo the editor decoded. DrawView draws and measures it from the first layout
        // on.
        drawView = new DrawView(this, Main_Activity.fetchedImage);
        ((FrameLayout) findViewById(R.id.handCropHolder)).addView(drawView);
        findViewById(R.id.btnHandCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cut = drawView.cut();
                // Null means the path encloses less than a pixel, for example after a single tap.
                if (cut == null) {
                    Util.mToast(MainHandCropActi.this, "Draw around the part to cut");
                    return;
                }
                // Incremented before use, so each new photo clip gets the next count as both its
                // constructor argument and its view id.
                Util.clipartCountImg++;
                // The clip is sized to the cut in photo pixels, not to its scaled size on screen.
                ImageClipArt clip = new ImageClipArt(MainHandCropActi.this, Util.clipartCountImg, cut.getWidth(), cut.getHeight());
                clip.setId(Util.clipartCountImg);
                clip.image.setImageBitmap(cut);
                clip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View l) {
                        // Tapping the photo clip deselects every clip on the editor canvas.
                        Main_Activity.disableall();
                    }
                });
                // Added straight to the editor's static canvas, which still exists behind this
                // screen.
                Main_Activity.layBg.addView(clip);
                finish();
            }
        });
    }

    /**
     * The photo fitted to the view, with the path the finger draws on it.
     */
    static class DrawView extends View {
        /**
         * Kept in view coordinates; cut() works on a copy.
         */
        final Path path = new Path();
        private final Bitmap photo;
        /**
         * Maps photo pixels to view pixels. It is set in onSizeChanged, so it holds the identity
         * matrix until the first layout.
         */
        private final Matrix fit = new Matrix();
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

        DrawView(Context context, Bitmap photo) {
            super(context);
            this.photo = photo;
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(4);
            line.setColor(Color.YELLOW);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio and centres the photo: a 1000x500 photo in a 500x500
            // view scales by 0.5 to 500x250 and sits at y = 125.
            fit.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(photo, fit, null);
            canvas.drawPath(path, line);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts a new path, so only the last stroke is cut.
                    path.reset();
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // Joins the end of the stroke back to its start so the shape encloses an area.
                    path.close();
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true for every event keeps the move and up events coming after the down.
            return true;
        }

        /**
         * The part of the photo inside the path, in the photo's own pixels; null when the path
         * encloses nothing.
         */
        Bitmap cut() {
            Matrix toPhoto = new Matrix();
            // The inverse takes view points back to photo pixels. With the fit above, the view
            // point (250, 250) becomes photo pixel (500, 250).
            fit.invert(toPhoto);
            Path inPhoto = new Path(path);
            inPhoto.transform(toPhoto);
            RectF bounds = new RectF();
            inPhoto.computeBounds(bounds, true);
            // Trims the bounds to the photo where they overlap it.
            bounds.intersect(0, 0, photo.getWidth(), photo.getHeight());
            // A tap with no movement gives a zero-size path and returns null here.
            if (bounds.width() < 1 || bounds.height() < 1) {
                return null;
            }
            // The size is truncated to whole pixels. A new ARGB_8888 bitmap starts transparent, so
            // everything outside the path stays clear.
            Bitmap cut = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cut);
            // Shifts the drawing so the bounds' top-left corner lands at (0, 0) of the cut.
            canvas.translate(-bounds.left, -bounds.top);
            canvas.clipPath(inPhoto);
            // Drawn at the photo's own scale, because the path was already moved into photo
            // pixels.
            canvas.drawBitmap(photo, 0, 0, null);
            return cut;
        }
    }
}
