/*
 * Runs the banner editor: onCreate sets up the layBg canvas and the tool buttons, and each text
 * clip is added as a TextClipArt on layBg with a matching TextStorage entry appended to
 * Util.mList. select() points Util.Position at a clip's entry and Util.mainClip at the clip, and
 * the text tools and ColorActivity then read Util.mList.get(Util.Position). The size and rotation
 * panels reuse the same seek bars for every clip, swapping their listeners each time a panel
 * opens. Static fields (layBg, instance, fetchedImage) let other screens reach the canvas and the
 * picked photo, so onCreate must run before any of them or disableall is used.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ColorActivity;
import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.img.GridViewAdapter;
import com.lanlevio.parties.banner.pti.pmln.ppp.frame.FrameOnMainActivity;
import com.lanlevio.parties.banner.pti.pmln.ppp.frame.UtilFame;
import com.lanlevio.parties.banner.pti.pmln.ppp.imagetool.ImageClipArt;
import com.lanlevio.parties.banner.pti.pmln.ppp.imgfacecrop.FaceCropAct;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.QuickAction;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextClipArt;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextStorage;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextStylingDialog;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.fonttool.FontsMainAct;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor: the banner canvas layBg with its frame, a button for each tool, and the two panels
 * of seek bars that the clips drive.
 */
public class Main_Activity extends Activity {
    /**
     * Screen size in pixels, taken once in onCreate from the display metrics.
     */
    public static int width;
    public static int height;
    public static Context context;
    /**
     * Static so other activities, such as the hand crop screen, can add clips to the canvas and
     * disableall can walk its children.
     */
    public static RelativeLayout layBg;
    /**
     * Holds the decoded photo between onActivityResult and the crop screens. It is null when the
     * pick could not be decoded.
     */
    public static Bitmap fetchedImage;
    public static int sbIndication;
    /**
     * Set in onCreate and null before it. disableall dereferences it to hide the panels.
     */
    private static Main_Activity instance;
    public ImageView frame;
    public LinearLayout layoutImRot, layoutIOp;
    public TextView tvX, tvY;
    /**
     * Shared by every clip. showSize and showRotate replace their listeners each time a panel
     * opens.
     */
    public SeekBar seekImgRotX, seekImgRotY, seekFonts;

    /**
     * Returns the most recently created editor, or null if onCreate has not run yet.
     */
    public static Main_Activity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before any click can fire, because the static disableall reaches the panels
        // through it.
        instance = this;
        context = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Each onCreate starts with an empty list, so entries from an earlier editor are dropped.
        // It must exist before addText or startForText touch it.
        Util.mList = new ArrayList<>();

        layBg = (RelativeLayout) findViewById(R.id.layBg);
        frame = (ImageView) findViewById(R.id.frame);
        layoutImRot = (LinearLayout) findViewById(R.id.layoutImRot);
        layoutIOp = (LinearLayout) findViewById(R.id.layoutIOp);
        tvX = (TextView) findViewById(R.id.tvX);
        tvY = (TextView) findViewById(R.id.tvY);
        seekImgRotX = (SeekBar) findViewById(R.id.seekImgRotX);
        seekImgRotY = (SeekBar) findViewById(R.id.seekImgRotY);
        seekFonts = (SeekBar) findViewById(R.id.seekFonts);

        // A tap on the empty canvas deselects every clip and closes both panels.
        layBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableall();
            }
        });
        findViewById(R.id.btnText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText();
            }
        });
        findViewById(R.id.btnFont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through startForText, so the font tool opens only when at least one text
                // entry exists.
                startForText(FontsMainAct.class);
            }
        });
        findViewById(R.id.btnFrames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFrame();
            }
        });
        findViewById(R.id.btnOnlineFrames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Activity.this, FrameOnMainActivity.class));
            }
        });
        findViewById(R.id.btnPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to onActivityResult under Util.RQS_IMG1.
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, Util.RQS_IMG1);
            }
        });
    }

    /**
     * The picked photo goes to the crop screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's own photo request is handled, and only when it succeeded and carried
        // data.
        if (requestCode == Util.RQS_IMG1 && resultCode == RESULT_OK && data != null) {
            try {
                // An unopenable Uri throws a FileNotFoundException, which is an IOException and is
                // caught below. A stream that is not an image decodes to null and ends up in the
                // toast branch.
                InputStream stream = getContentResolver().openInputStream(data.getData());
                fetchedImage = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException e) {
                fetchedImage = null;
            }
            if (fetchedImage != null) {
                startActivity(new Intent(this, FaceCropAct.class));
            } else {
                Util.mToast(this, "Could not read the picture");
            }
        }
    }

    /**
     * Offers the plain frames in a grid; a tap lays that frame over the banner.
     */
    void chooseFrame() {
        // Final so the click listener can map a grid position straight back to a drawable id. The
        // list below is built in the same order, so position n in the grid is frames[n].
        final int[] frames = new UtilFame().getFrame();
        List<Integer> ids = new ArrayList<>();
        // Boxed into a List because GridViewAdapter takes List<Integer>.
        for (int id : frames) {
            ids.add(id);
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gridchooser);
        GridView grid = (GridView) dialog.findViewById(R.id.gridChooser);
        grid.setAdapter(new GridViewAdapter(this, ids));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                frame.setImageResource(frames[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts a text tool for the selected clip, or says that there is no text yet.
     */
    void startForText(Class<?> tool) {
        // The text tools read Util.mList at Util.Position, so they need at least one entry. Only
        // emptiness is checked here.
        if (Util.mList.isEmpty()) {
            Util.mToast(this, "Add text first");
        } else {
            startActivity(new Intent(this, tool));
        }
    }

    /**
     * Hides the handles of every clip on the banner and both seek bar panels.
     */
    public static void disableall() {
        // Only TextClipArt and ImageClipArt children get their handles hidden. Any other child
        // view is left as it is.
        for (int i = 0; i < layBg.getChildCount(); i++) {
            View child = layBg.getChildAt(i);
            if (child instanceof TextClipArt) {
                ((TextClipArt) child).disableAll();
            } else if (child instanceof ImageClipArt) {
                ((ImageClipArt) child).disableAll();
            }
        }
        // Needs instance to be set, so onCreate must already have run.
        instance.layoutImRot.setVisibility(View.GONE);
        instance.layoutIOp.setVisibility(View.GONE);
    }

    /**
     * Puts a new text clip on the banner with its TextStorage entry, and opens the edit dialog
     * for it.
     */
    void addText() {
        final TextClipArt clip = new TextClipArt(this);
        TextStorage storage = new TextStorage();
        // The new entry starts with empty text, the clip's current typeface, and the shared Util
        // progress values. Sizes chosen earlier in showSize therefore carry over to the next new
        // clip.
        storage.setmCA(clip);
        storage.setmTextSt("");
        storage.setmTyface(clip.tv.getTypeface());
        storage.setmFontSize(Util.ProgressZoom);
        storage.setmLineSpacing(Util.ProgressLineSpace);
        storage.setmLetterSpacing(Util.ProgressLetterSpace);
        storage.setmAlignmetent(Gravity.CENTER);
        // Appended at the end, so the select call below finds it at index size - 1.
        Util.mList.add(storage);
        clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(clip);
            }
        });
        // Every menu action first selects this clip, so dialogs and tools that read Util.Position
        // work on this clip's entry and not on the last one tapped.
        clip.quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                select(clip);
                if (actionId == clip.ID_EDIT) {
                    new TextStylingDialog().customDialogEdit();
                } else if (actionId == clip.ID_FONTSIZ) {
                    showSize(clip);
                } else if (actionId == clip.ID_3DTXT) {
                    showRotate(clip);
                } else if (actionId == clip.ID_STYLE) {
                    new TextStylingDialog().customDialogStyle();
                } else if (actionId == clip.ID_ALIGN || actionId == clip.ID_SPACE) {
                    new TextStylingDialog().customDialogAlignment();
                } else if (actionId == clip.ID_COLOR) {
                    startForText(ColorActivity.class);
                } else if (actionId == clip.ID_OK) {
                    disableall();
                    layBg.removeView(clip);
                    Util.mList.remove(Util.Position);
                }
            }
        });
        // The entry is already in the list and gets selected before the edit dialog opens, so the
        // dialog reads this clip's entry.
        layBg.addView(clip);
        select(clip);
        new TextStylingDialog().customDialogEdit();
    }

    /**
     * Shows the size panel: seekFonts sets the clip's text size and keeps it in its entry.
     */
    void showSize(final TextClipArt clip) {
        disableall();
        // The old listener is removed before setMax and setProgress. Otherwise the programmatic
        // progress change would fire it and write this size onto the previously edited clip.
        seekFonts.setOnSeekBarChangeListener(null);
        // Range 0 to 100, used directly as the text size in sp; progress 30 gives 30sp text.
        seekFonts.setMax(100);
        seekFonts.setProgress(Util.mList.get(Util.Position).getmFontSize());
        seekFonts.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also stored in Util.ProgressZoom, which addText copies into the next new clip's
                // entry.
                Util.ProgressZoom = progress;
                clip.tv.setTextSize(progress);
                storageOf(clip).setmFontSize(progress);
            }
        });
        layoutIOp.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the rotation panel: the X and Y seek bars turn the clip's text and keep the angles in
     * its entry.
     */
    void showRotate(final TextClipArt clip) {
        // Hides the size panel and all clip handles, so only the rotation panel is shown.
        disableall();
        // Read once, only to seed the two bars with this clip's saved angles.
        TextStorage storage = Util.mList.get(Util.Position);
        tvX.setText("X");
        tvY.setText("Y");
        // As in showSize, the listeners are detached before seeding so the seeding does not fire
        // stale listeners.
        seekImgRotX.setOnSeekBarChangeListener(null);
        seekImgRotY.setOnSeekBarChangeListener(null);
        // Both bars run 0 to 180 and are applied as degrees; X turns the text about its horizontal
        // axis, Y about its vertical one, so progress 90 turns it edge-on.
        seekImgRotX.setMax(180);
        seekImgRotY.setMax(180);
        seekImgRotX.setProgress(storage.getmRotateX());
        seekImgRotY.setProgress(storage.getmRotateY());
        seekImgRotX.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Util.xval = progress;
                clip.tv.setRotationX(progress);
                storageOf(clip).setmRotateX(progress);
            }
        });
        seekImgRotY.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Util.yval = progress;
                clip.tv.setRotationY(progress);
                storageOf(clip).setmRotateY(progress);
            }
        });
        layoutImRot.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the panels empty start and stop callbacks, so each listener only overrides
     * onProgressChanged.
     */
    abstract static class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Makes the clip the one that the text tools work on.
     */
    static void select(TextClipArt clip) {
        // Matches by identity and does not break, so the last matching entry wins. If the clip has
        // no entry, Util.Position keeps its previous value while Util.mainClip still changes.
        for (int i = 0; i < Util.mList.size(); i++) {
            if (Util.mList.get(i).getmCA() == clip) {
                Util.Position = i;
            }
        }
        Util.mainClip = clip;
    }

    /**
     * The clip's entry as it is now; the style dialogs replace an entry when they save it.
     */
    static TextStorage storageOf(TextClipArt clip) {
        // Looked up again on each call rather than captured once, so writes land in whatever entry
        // now holds this clip.
        select(clip);
        return Util.mList.get(Util.Position);
    }
}
