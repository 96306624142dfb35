/*
 * Builds a text sticker that can be dragged, resized and rotated: a StrokeTextView with a border,
 * a scale handle and a rotate handle, inflated into this RelativeLayout. Dragging the body shifts
 * the group's left and top margins within its parent and parks the scale handle in a corner picked
 * from the on-screen position, stored in scaleCorner. The scale handle resizes the group evenly
 * about its centre for that corner and opens a QuickAction menu; the rotate handle turns the group
 * by the angle swept around its centre. All three listeners share layoutParams and basex/basey,
 * each refilling them on its own ACTION_DOWN.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.texttools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlevio.parties.banner.pti.pmln.ppp.Main_Activity;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

public class TextClipArt extends RelativeLayout {
    // corner the scale handle is currently anchored to (1..4)
    int scaleCorner;
    public ImageButton btnscl;
    public ImageButton btnrot;
    public ImageView imgBorder;
    Context cntx;
    LayoutInflater mInflater;
    /**
     * Rotation of the group when the rotate handle was pressed; each MOVE adds the swept angle to
     * this value rather than to the current rotation, so the turn does not compound from step to
     * step.
     */
    float startDegree;
    /**
     * Centre of the group in parent coordinates, computed on the rotate handle's ACTION_DOWN.
     */
    int pivx, pivy;
    /**
     * The group's own params; the drag listener edits the instance made in the constructor, while
     * the scale and rotate listeners re-read it from getLayoutParams() on every event.
     */
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout layBg;
    public RelativeLayout layGroup;
    /**
     * Gesture baseline whose meaning depends on the listener: the finger's offset from the margins
     * for a body drag, the raw touch point for scaling, and the touch vector from the centre for
     * rotation; basew and baseh hold the size when scaling began.
     */
    int basex, basey, basew, baseh;
    /**
     * Left and top margins when scaling began; each resize step is computed from these, not from
     * the previous step.
     */
    int margl, margt;
    /**
     * Action ids passed with the menu items built below; ID_OK is the id given to the Delete item.
     */
    public final int ID_EDIT = 1;
    public final int ID_FONT = 2;
    public final int ID_STYLE = 3;
    public final int ID_COLOR = 4;
    public final int ID_ALIGN = 5;
    public final int ID_OK = 6;
    public final int ID_FONTSIZ = 7;
    public final int ID_3DTXT = 8;
    public final int ID_SPACE = 9;
    public StrokeTextView tv;
    public QuickAction quickAction;


    @SuppressLint("ClickableViewAccessibility")
    public TextClipArt(Context context) {
        super(context);
        cntx = context;
        // layGroup is this same object, so its params, size and rotation are this view's own.
        layGroup = this;
        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this as parent and attaches the result, so the handles and text can be
        // found with findViewById below.
        mInflater.inflate(R.layout.mainclipart, this, true);
        btnscl = (ImageButton) findViewById(R.id.sacleMCA);
        btnrot = (ImageButton) findViewById(R.id.imgcarot);
        imgBorder = (ImageView) findViewById(R.id.imgbdrcaMCA);
        // Starts at half the screen width by a fifth of the screen height, read from
        // Main_Activity's static fields; margins start at 0, so the group begins at the parent's
        // top-left.
        layoutParams = new RelativeLayout.LayoutParams(Main_Activity.width / 2, Main_Activity.height / 5);
        layGroup.setLayoutParams(layoutParams);
        tv = (StrokeTextView) findViewById(R.id.cliparttxtMCA);
        tv.setTypeface(Util.getFonts(cntx, 25));

        setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }
            });

            @Override
            @SuppressLint("NewApi")
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the body shows the border and scale handle again, undoing
                // disableAll for those two; the rotate handle is left as it is.
                visiball();
                int x, y;
                int xx, yy;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        gestureDetector.onTouchEvent(event);
                        // Raises the touched sticker above its siblings in the parent.
                        layGroup.bringToFront();
                        layGroup.performClick();
                        // Stores the finger's offset from the current margins so the view keeps
                        // its grab point instead of jumping to the finger. Example: leftMargin 100
                        // and rawX 250 give basex 150; a later rawX 300 sets leftMargin 150.
                        basex = (int) (event.getRawX() - layoutParams.leftMargin);
                        basey = (int) (event.getRawY() - layoutParams.topMargin);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        xx = (int) event.getRawX();
                        yy = (int) event.getRawY();
                        // The parent is cast to RelativeLayout and supplies the bounds for the
                        // checks below.
                        layBg = (RelativeLayout) getParent();
                        x = xx - basex;
                        y = yy - basey;
                        // keep at least a third of the view inside the parent
                        if (x > -(layGroup.getWidth() * 2 / 3) && (x < (layBg.getWidth() - layGroup.getWidth() / 3))) {
                            layoutParams.leftMargin = xx - basex;
                        }
                        // Checked independently of the horizontal test, so a drag past one edge
                        // still moves the view along the other axis.
                        if (y > -(layGroup.getHeight() * 2 / 3) && (y < (layBg.getHeight() - layGroup.getHeight() / 3))) {
                            layoutParams.topMargin = yy - basey;
                        }
                        // Zeroing right and bottom margins leaves only left and top to place the
                        // view.
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        layGroup.setLayoutParams(layoutParams);
                        // This local shadows the field: from here to the end of the case,
                        // layoutParams means the scale handle's params, not the group's.
                        ViewGroup.LayoutParams layoutParams = btnscl.getLayoutParams();
                        // On-screen bounds of the touched view; only rect.left and rect.top feed
                        // the corner choice below.
                        Rect rect = new Rect();
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        rect.left = location[0];
                        rect.top = location[1];
                        rect.right = rect.left + v.getWidth();
                        rect.bottom = rect.top + v.getHeight();
                        // move the scale handle to the corner facing the screen centre
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            // Lower half puts the handle on the top edge, upper half on the bottom
                            // edge. When rect.top equals exactly half the height, neither branch
                            // runs and both the handle and scaleCorner stay as they were.
                            if (rect.top > (Main_Activity.height / 2)) {
                                // A fresh params object is built from the handle's current ones on
                                // each move, and setLayoutParams is called again after the second
                                // rule so the final call carries both the edge and the side.
                                RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(layoutParams);
                                fp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                btnscl.setLayoutParams(fp);
                                // Example: rect.top 1200 on a 1920-high screen with rect.left 40
                                // gives the top-right corner, scaleCorner 2; with rect.left 60 it
                                // would be top-left, scaleCorner 1.
                                if (rect.left > 50) {
                                    fp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    btnscl.setLayoutParams(fp);
                                    scaleCorner = 1;
                                } else {
                                    fp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    btnscl.setLayoutParams(fp);
                                    scaleCorner = 2;
                                }
                            } else if (rect.top < (Main_Activity.height / 2)) {
                                RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(layoutParams);
                                fp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                btnscl.setLayoutParams(fp);
                                if (rect.left > 50) {
                                    fp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    btnscl.setLayoutParams(fp);
                                    scaleCorner = 4;
                                } else {
                                    fp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    btnscl.setLayoutParams(fp);
                                    btnscl.setVisibility(VISIBLE);
                                    scaleCorner = 3;
                                }
                            }
                        }
                        Log.e(">>>>>>>>>>", xx + ":\t" + yy + ":\t" + basex + ":\t" + basey + ":\t" + 1);
                        Log.e(">>>>>>>>>>", rect.left + " :\t" + rect.right + " :\t" + rect.top + ":\t" + rect.bottom + ":\t" + 1);

                        break;
                }
                // Returning true claims the gesture so the following MOVE events come to this
                // listener.
                return true;
            }
        });
        ActionItem acedit = new ActionItem(ID_EDIT, "Edit", getResources().getDrawable(R.drawable.menu_edit));
        ActionItem acfontsize = new ActionItem(ID_FONTSIZ, "Size", getResources().getDrawable(R.drawable.menu_fontsiz));
        ActionItem ac3dtext = new ActionItem(ID_3DTXT, "Rotate", getResources().getDrawable(R.drawable.menu_3d));
        ActionItem acspacin = new ActionItem(ID_SPACE, "Space", getResources().getDrawable(R.drawable.menu_space));
        ActionItem acstyle = new ActionItem(ID_STYLE, "Style", getResources().getDrawable(R.drawable.menu_style));
        ActionItem accolor = new ActionItem(ID_COLOR, "Color", getResources().getDrawable(R.drawable.menu_color));
        ActionItem acalign = new ActionItem(ID_ALIGN, "Align", getResources().getDrawable(R.drawable.menu_align));
        ActionItem acok = new ActionItem(ID_OK, "Delete", getResources().getDrawable(R.drawable.menu_delete));
        quickAction = new QuickAction(cntx, 0);

        //add action items into QuickAction
        quickAction.addActionItem(acedit);
        quickAction.addActionItem(accolor);
        quickAction.addActionItem(acfontsize);
        quickAction.addActionItem(ac3dtext);
        quickAction.addActionItem(acspacin);
        quickAction.addActionItem(acstyle);
        quickAction.addActionItem(acalign);
        quickAction.addActionItem(acok);

        // Scale handle. DOWN records a baseline, UP opens the menu, and MOVE resizes according to
        // the corner in scaleCorner. While scaleCorner is still 0, meaning the body has never been
        // dragged, MOVE changes nothing.
        btnscl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint({"NewApi", "ClickableViewAccessibility"})
            public boolean onTouch(View v, MotionEvent event) {
                int pointX = (int) event.getRawX();
                int pointY = (int) event.getRawY();
                float angle;
                int xx;
                // Re-reads the group's params on every event and writes them into the shared
                // field.
                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        // Raw screen coordinates stay fixed while the handle moves with the
                        // resized group, unlike event.getX(); MOVE measures the drag against this
                        // point.
                        basex = pointX;
                        basey = pointY;
                        // Size and margins at press time; every MOVE recomputes from them, so
                        // steps do not compound.
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();
                        Log.e("info", Math.abs(upX) + " " + Math.abs(upY) + " ");
                        // Releasing the handle opens the menu anchored to it.
                        quickAction.show(v);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Top-left: the angle points from the finger back to the baseline, so at
                        // rotation 0 fxcord = -dx and fycord = -dy and dragging left and up
                        // enlarges. Example: dx -20, dy -10 on a 400x200 start gives 440x220, with
                        // the left margin 20 and the top margin 10 smaller.
                        if (scaleCorner == 1) {
                            angle = (float) Math.toDegrees(Math.atan2(basey - pointY, basex - pointX));

                            // atan2 yields -180..180 degrees; adding 360 maps it to 0..360 without
                            // changing the sine and cosine used below.
                            if (angle < 0) {
                                angle += 360;
                            }
                            xx = pointX - basex;
                            int yy = pointY - basey;
                            int eq = xx * xx + yy * yy;

                            // Subtracting the group's rotation expresses the drag in the group's
                            // own axes, so a turned sticker still grows along its width and
                            // height; the int cast truncates toward zero.
                            int fxcord = (int) (Math.sqrt(eq) * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                            int fycord = (int) (Math.sqrt(eq) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
                            // Both sides move by fxcord, hence the doubling, and the left margin
                            // drops by fxcord so the centre stays put.
                            int newWidth = (basew + (fxcord * 2));
                            int newHeight = (baseh + (fycord * 2));

                            // A dimension changes only when its new value is above 100 px;
                            // otherwise that axis keeps its size and margin while the other axis
                            // may still change.
                            if (newWidth > 100) {
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = margl - fxcord;

                            }
                            if (newHeight > 100) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = margt - fycord;

                            }

                            layGroup.setLayoutParams(layoutParams);
                            // Fires the group's long-click handling on each resize step.
                            layGroup.performLongClick();
                        }
                        // Top-right: the angle follows the drag and the rotation difference is
                        // reversed, so at rotation 0 fxcord = dx and fycord = -dy; dragging right
                        // and up enlarges.
                        if (scaleCorner == 2) {
                            angle = (float) Math.toDegrees(Math.atan2(pointY - basey, pointX - basex));

                            if (angle < 0) {
                                angle += 360;
                            }
                            xx = pointX - basex;
                            int yy = pointY - basey;
                            int eq = xx * xx + yy * yy;

                            int fxcord = (int) (Math.sqrt(eq) * Math.cos(Math.toRadians(layGroup.getRotation() - angle)));
                            int fycord = (int) (Math.sqrt(eq) * Math.sin(Math.toRadians(layGroup.getRotation() - angle)));
                            int newWidth = (basew + (fxcord * 2));
                            int newHeight = (baseh + (fycord * 2));

                            if (newWidth > 100) {
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = margl - fxcord;

                            }
                            if (newHeight > 100) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = margt - fycord;

                            }

                            layGroup.setLayoutParams(layoutParams);
                            layGroup.performLongClick();

                        }
                        // Bottom-left: at rotation 0 fxcord = -dx and fycord = dy, so dragging
                        // left and down enlarges.
                        if (scaleCorner == 4) {
                            angle = (float) Math.toDegrees(Math.atan2(basey - pointY, basex - pointX));

                            if (angle < 0) {
                                angle += 360;
                            }
                            xx = pointX - basex;
                            int yy = pointY - basey;
                            int eq = xx * xx + yy * yy;

                            int fxcord = (int) (Math.sqrt(eq) * Math.cos(Math.toRadians(layGroup.getRotation() - angle)));
                            int fycord = (int) (Math.sqrt(eq) * Math.sin(Math.toRadians(layGroup.getRotation() - angle)));
                            int newWidth = (basew + (fxcord * 2));
                            int newHeight = (baseh + (fycord * 2));

                            if (newWidth > 100) {
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = margl - fxcord;

                            }
                            if (newHeight > 100) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = margt - fycord;

                            }

                            layGroup.setLayoutParams(layoutParams);
                            layGroup.performLongClick();
                        }
                        // Bottom-right: at rotation 0 fxcord = dx and fycord = dy. Example: dx 30,
                        // dy 10 on a 400x200 start gives 460x220, with the left margin 30 and the
                        // top margin 10 smaller.
                        if (scaleCorner == 3) {

                            angle = (float) Math.toDegrees(Math.atan2(pointY - basey, pointX - basex));

                            if (angle < 0) {
                                angle += 360;
                            }
                            xx = pointX - basex;
                            int yy = pointY - basey;
                            int eq = xx * xx + yy * yy;

                            int fxcord = (int) (Math.sqrt(eq) * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                            int fycord = (int) (Math.sqrt(eq) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
                            int newWidth = (basew + (fxcord * 2));
                            int newHeight = (baseh + (fycord * 2));

                            if (newWidth > 100) {
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = margl - fxcord;

                            }
                            if (newHeight > 100) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = margt - fycord;

                            }

                            layGroup.setLayoutParams(layoutParams);
                            layGroup.performLongClick();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        btnrot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint({"NewApi", "ClickableViewAccessibility"})
            public boolean onTouch(View v, MotionEvent event) {
                // The parent's screen position turns touch points into parent coordinates, the
                // same space as the margins used for the centre.
                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                layBg = (RelativeLayout) getParent();
                int x_cord, y_cord;
                int[] location = new int[2];
                layBg.getLocationOnScreen(location);
                x_cord = (int) event.getRawX() - location[0];
                y_cord = (int) event.getRawY() - location[1];
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        // Stores the rotation at press time and the touch vector from the centre,
                        // with y flipped so angles grow counterclockwise as atan2 expects.
                        startDegree = layGroup.getRotation();
                        // Centre is left margin plus half the width and top margin plus half the
                        // height.
                        pivx = layoutParams.leftMargin + getWidth() / 2;
                        pivy = layoutParams.topMargin + getHeight() / 2;
                        basex = x_cord - pivx;
                        basey = (pivy - y_cord);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int nowx = x_cord - pivx;
                        int nowy = (pivy - y_cord);

                        // sweep is the start angle minus the current angle; with y flipped, a
                        // clockwise finger movement on screen gives a positive sweep, and positive
                        // setRotation values turn clockwise. Example: pressing straight above the
                        // centre (90°) and moving to its right (0°) gives sweep 90, turning the
                        // group 90° clockwise from startDegree.
                        double rad = Math.atan2(basey, basex);
                        double degree = Math.toDegrees(rad);
                        double ang = Math.toDegrees(Math.atan2(nowy, nowx));
                        // Truncated to whole degrees; a negative sweep is wrapped into 0..360.
                        int sweep = (int) (degree - ang);
                        if (sweep < 0) {
                            sweep += 360;
                        }
                        // The % keeps a non-negative sum below 360.
                        float rotation = (startDegree + sweep) % 360;
                        layGroup.setRotation(rotation);
                        break;

                }
                return true;
            }
        });
        // A click on the scale handle also opens the menu.
        btnscl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAction.show(v);
            }
        });

    }

    /**
     * Hides the border and both handles while keeping the text shown; a later touch on the body
     * restores only the border and scale handle through visiball.
     */
    public void disableAll() {
        btnscl.setVisibility(View.GONE);
        imgBorder.setVisibility(View.GONE);
        btnrot.setVisibility(View.GONE);
        tv.setVisibility(VISIBLE);
    }

    /**
     * Shows the scale handle and border; the rotate handle's visibility is left unchanged.
     */
    public void visiball() {
        btnscl.setVisibility(View.VISIBLE);
        imgBorder.setVisibility(View.VISIBLE);
    }
}
