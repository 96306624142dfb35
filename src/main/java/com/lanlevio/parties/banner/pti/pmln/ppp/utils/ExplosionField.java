/*
 * attach2Window adds a full-size field over the activity's content. explode snapshots the target
 * view, samples one colour at the centre of each cell of an 8 by 8 grid, gives each cell a random
 * velocity and hides the view. A 700 ms animator drives progress from 0 to 1. Each frame, onDraw
 * moves every square by its velocity times progress and fades its alpha toward zero. At the end
 * the view is taken off its parent and the field off the window.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Random;

/**
 * A layer over an activity's window that breaks a view into pieces that fly apart and fade; when
 * the animation ends the view is taken off its parent and the layer off the window.
 */
public class ExplosionField extends View {
    private static final int PIECES = 8;
    private static final long DURATION = 700;
    private final Paint paint = new Paint();
    private final Random random = new Random();
    private int[] colors;
    private float[] speedX, speedY;
    private float left, top, pieceW, pieceH, progress;

    private ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        // A view not yet laid out has size 0, which createBitmap rejects, so each side is at least
        // 1 pixel.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(snapshot));
        int[] viewAt = new int[2];
        int[] fieldAt = new int[2];
        view.getLocationOnScreen(viewAt);
        getLocationOnScreen(fieldAt);
        // Both positions are on screen, so their difference is the view's offset inside this
        // field, the space onDraw paints in.
        left = viewAt[0] - fieldAt[0];
        top = viewAt[1] - fieldAt[1];
        pieceW = width / (float) PIECES;
        pieceH = height / (float) PIECES;
        colors = new int[PIECES * PIECES];
        speedX = new float[colors.length];
        speedY = new float[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Cell i is column i % 8 and row i / 8, sampled at its centre: for a 160 by 160 view,
            // pieceW is 20 and cell 9 (column 1, row 1) reads pixel (30, 30).
            colors[i] = snapshot.getPixel((int) ((i % PIECES + 0.5f) * pieceW), (int) ((i / PIECES + 0.5f) * pieceH));
            // The horizontal travel over the whole animation lies between -width and +width.
            speedX[i] = (random.nextFloat() - 0.5f) * width * 2;
            // The vertical travel lies between -1.4 and +0.6 times the height, so about 70% of the
            // pieces move up.
            speedY[i] = (random.nextFloat() - 0.7f) * height * 2;
        }
        // The view is hidden, not removed, until the end, so the layout around it stays put while
        // the pieces fly.
        view.setVisibility(View.INVISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress 0 draws the squares in place at their own alpha; progress 1 draws them
                // fully moved and transparent.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                ((ViewGroup) getParent()).removeView(ExplosionField.this);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first explode.
        if (colors == null) {
            return;
        }
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            paint.setAlpha((int) (Color.alpha(colors[i]) * (1 - progress)));
            float x = left + (i % PIECES) * pieceW + speedX[i] * progress;
            float y = top + (i / PIECES) * pieceH + speedY[i] * progress;
            canvas.drawRect(x, y, x + pieceW, y + pieceH, paint);
        }
    }
}
