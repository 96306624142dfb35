/*
 * Edits how the text entry at Util.Position is coloured. onCreate reads that entry once and styles
 * a preview from the static settings. A tap on a palette row calls loadPalette, which builds the
 * swatch adapter and paints the preview as a gradient. A finished swatch drag repaints it in the
 * new order. The background and shadow buttons copy the selected swatch into the statics. The seek
 * bars write padding, radius and shadow into the statics and restyle the preview. The texture
 * button gets a position back from ImagePatternActivity and loads the matching drawable, which
 * paint prefers over the gradient. Because the settings are static, the next opening starts from
 * the last values.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.img.ImagePatternActivity;
import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn.PatternsAdapterParent;
import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn.RecyclerViewPatternAdapter;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextStorage;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Colours for the text entry at Util.Position: a palette's colours as a gradient (or a texture
 * from ImagePatternActivity), a background, padding, corner radius and shadow, all shown on a
 * preview. The settings are static so ImagePatternActivity's preview matches them. Done puts what
 * the preview shows on the clip; Cancel leaves the clip as it was.
 */
public class ColorActivity extends Activity {
    /**
     * Request code that matches the texture result in onActivityResult.
     */
    static final int REQUEST_TEXTURE = 1;
    /**
     * The palettes that ship with the editor; a tap on one loads it into the swatch row.
     */
    static final int[][] PALETTES = {
            {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047},
            {0xFF1E88E5, 0xFF8E24AA, 0xFFD81B60},
            {0xFF212121, 0xFF9E9E9E, 0xFFFFFFFF},
            {0xFF00897B, 0xFF26C6DA, 0xFF3949AB, 0xFF5E35B1, 0xFFEC407A},
    };
    /**
     * Transparent by default, so there is no visible background or shadow until a colour is
     * chosen. The value is kept across openings.
     */
    private static int bgColorCode = Color.TRANSPARENT;
    private static int shadowColorCode = Color.TRANSPARENT;
    /**
     * width and height are the padding (always set together to one value), radius is the corner
     * radius, shadowRadius is the shadow blur, and tempShadowX and tempShadowY are the shadow
     * offset.
     */
    public static int width, height, radius, shadowRadius, tempShadowX, tempShadowY;

    TextView txtPreview;
    RecyclerView swatches;
    RecyclerViewPatternAdapter swatchAdapter;
    /**
     * When non-null, paint uses it instead of the palette gradient. loadPalette clears it.
     */
    Bitmap texture;

    /**
     * Drag and drop in the swatch row: each step moves the colour, the drop paints the preview
     * again in the new order.
     */
    final ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The adapter reorders its colours and reports whether it moved them, which
            // ItemTouchHelper uses to go on with the drag.
            return swatchAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs when a drag is released, so the repaint happens once per drag instead of on
            // every step. The listener is skipped when none is set.
            super.clearView(recyclerView, viewHolder);
            if (RecyclerViewPatternAdapter.swapCompletedListener != null) {
                RecyclerViewPatternAdapter.swapCompletedListener.onSwapComplete();
            }
        }
    };

    public static int getBgColorCode() {
        return bgColorCode;
    }

    public static int getShadowColorCode() {
        return shadowColorCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coloractivity);
        // Captured once. OK applies the result to this entry's clip even if Util.Position changes
        // while the screen is open.
        final TextStorage storage = Util.mList.get(Util.Position);
        txtPreview = (TextView) findViewById(R.id.txtColorPreview);
        txtPreview.setText(storage.getmTextSt());
        txtPreview.setTypeface(storage.getmTyface());
        // The preview opens with the saved background, padding and shadow before any change is
        // made.
        style(txtPreview);

        swatches = (RecyclerView) findViewById(R.id.recyclerSwatches);
        swatches.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new ItemTouchHelper(touchCallback).attachToRecyclerView(swatches);

        ArrayList<List<int[]>> palettes = new ArrayList<>();
        for (int[] palette : PALETTES) {
            // Each palette becomes a one-element list because the parent adapter takes a
            // List<int[]> per row.
            palettes.add(Collections.singletonList(palette));
        }
        PatternsAdapterParent parentAdapter = new PatternsAdapterParent(this, palettes);
        parentAdapter.setParentItemClickedListener(new PatternsAdapterParent.ParentItemClickedListener() {
            @Override
            public void parentItemClickedListener(int position) {
                loadPalette(PALETTES[position]);
            }
        });
        RecyclerView recyclerPalettes = (RecyclerView) findViewById(R.id.recyclerPalettes);
        recyclerPalettes.setLayoutManager(new LinearLayoutManager(this));
        recyclerPalettes.setAdapter(parentAdapter);

        findViewById(R.id.btnBgColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both colour buttons do nothing until a palette has been loaded into the swatch
                // row.
                if (swatchAdapter != null) {
                    bgColorCode = selectedColor();
                    style(txtPreview);
                }
            }
        });
        findViewById(R.id.btnShadowColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swatchAdapter != null) {
                    shadowColorCode = selectedColor();
                    style(txtPreview);
                }
            }
        });
        findViewById(R.id.btnTexture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ColorActivity.this, ImagePatternActivity.class);
                // Passes the text along so the texture screen can preview it.
                intent.putExtra("text", txtPreview.getText().toString());
                startActivityForResult(intent, REQUEST_TEXTURE);
            }
        });
        // Progress is set before the listener is attached, so seeding the bars does not rewrite
        // the statics.
        seek(R.id.seekPadding, width);
        seek(R.id.seekRadius, radius);
        seek(R.id.seekShadow, shadowRadius);

        findViewById(R.id.dialogEditButtonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.dialogEditButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView clipText = storage.getmCA().tv;
                // Paints only if a texture or palette was chosen on this opening, so otherwise the
                // clip keeps its current shader. style is applied every time.
                if (texture != null || swatchAdapter != null) {
                    paint(clipText);
                }
                style(clipText);
                finish();
            }
        });
    }

    private void seek(final int id, int progress) {
        SeekBar seekBar = (SeekBar) findViewById(id);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One bar sets the padding on all four sides.
                if (id == R.id.seekPadding) {
                    width = progress;
                    height = progress;
                } else if (id == R.id.seekRadius) {
                    radius = progress;
                } else {
                    shadowRadius = progress;
                    // The shadow offset is half the radius with integer division, so progress 9
                    // gives radius 9 and an offset of 4, 4.
                    tempShadowX = progress / 2;
                    tempShadowY = progress / 2;
                }
                style(txtPreview);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Shows the palette in the swatch row, its first colour selected, and paints the preview.
     */
    void loadPalette(int[] colors) {
        // A new adapter for each palette, so any earlier reordering is lost.
        swatchAdapter = new RecyclerViewPatternAdapter(this, colors);
        // Selects the first swatch so selectedColor always has a position to read.
        swatchAdapter.setCurrentClickedPosition(0);
        swatchAdapter.setSwapCompletedListener(new RecyclerViewPatternAdapter.SwapCompletedListener() {
            @Override
            public void onSwapComplete() {
                paint(txtPreview);
            }
        });
        swatches.setAdapter(swatchAdapter);
        // Clears the texture so the newly chosen palette's gradient shows.
        texture = null;
        paint(txtPreview);
    }

    private int selectedColor() {
        // Uses the adapter's current list, so the index follows the order after any drag.
        return swatchAdapter.getUpdatedList().get(swatchAdapter.getCurrentClickedPosition());
    }

    /**
     * Paints the text with the texture when one was saved, else with the swatch row's colours in
     * their order, left to right.
     */
    void paint(TextView tv) {
        // Left null when neither branch applies, and setShader(null) below then returns the text
        // to its plain colour.
        Shader shader = null;
        if (texture != null) {
            shader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        } else if (swatchAdapter != null && swatchAdapter.getUpdatedList().size() > 1) {
            List<Integer> list = swatchAdapter.getUpdatedList();
            int[] colors = new int[list.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = list.get(i);
            }
            // Spans whichever is larger, the view width or the measured text width. The end is at
            // least 1 so a view not yet laid out still gets a valid gradient; width 0 with text
            // measuring 120 gives a gradient from 0 to 120.
            float right = Math.max(tv.getWidth(), tv.getPaint().measureText(tv.getText().toString()));
            // Null positions spread the colours evenly, so four colours sit at 0, 1/3, 2/3 and 1
            // of the span. CLAMP repeats the end colours past the span.
            shader = new LinearGradient(0, 0, Math.max(right, 1), 0, colors, null, Shader.TileMode.CLAMP);
        }
        tv.getPaint().setShader(shader);
        // The shader change does not redraw on its own, so the view is invalidated.
        tv.invalidate();
    }

    /**
     * Background colour, corner radius, padding and shadow from the static settings.
     */
    static void style(TextView tv) {
        // A new drawable is built on each call, so changes never touch a background another view
        // still holds.
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColorCode);
        background.setCornerRadius(radius);
        tv.setBackgroundDrawable(background);
        // The same statics feed both the preview and the clip, so what OK applies matches what the
        // preview showed.
        tv.setPadding(width, height, width, height);
        tv.setShadowLayer(shadowRadius, tempShadowX, tempShadowY, shadowColorCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEXTURE && resultCode == RESULT_OK) {
            // Falls back to position 0 when the extra is absent.
            int position = data.getIntExtra("position", 0);
            // The drawable is looked up by name; position 0 loads the resource named texture1,
            // position 1 loads texture2.
            texture = BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier("texture" + (position + 1), "drawable", getPackageName()));
            paint(txtPreview);
        }
    }
}
