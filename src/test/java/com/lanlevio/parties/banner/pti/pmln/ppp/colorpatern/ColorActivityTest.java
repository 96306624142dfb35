/*
 * Drives the colour screen that a text clip's Color entry opens, rendering with native graphics so
 * gradient and texture shaders can be read back as real pixels. openColors follows the intent the
 * editor starts into a built ColorActivity. tapPalette, ends and corner then read what the screen
 * and its swatch list show. The swatch order is read from the static
 * RecyclerViewPatternAdapter.mItems and the background colour from the static
 * ColorActivity.getBgColorCode. The padding of 10 set in one instance is seen on the clip when a
 * later instance presses OK.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevio.parties.banner.pti.pmln.ppp.EditorTestBase;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.img.ImagePatternActivity;
import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn.ItemClickSupport;
import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn.RecyclerViewPatternAdapter;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextClipArt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorActivityTest extends EditorTestBase {
    /**
     * Set by openColors, so tests can check the clip after the colour screen has closed.
     */
    private TextClipArt clip;

    /**
     * The activity is built from the started intent so it gets the editor's extras; idling
     * afterwards lets the lists bind rows before tests fetch holders by position.
     */
    private ColorActivity openColors() {
        clip = addText("Colours");
        menu(clip.btnscl, "Color");
        Intent intent = shadowOf(main).getNextStartedActivity();
        ColorActivity colors = Robolectric.buildActivity(ColorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return colors;
    }

    /** Taps a swatch of the palette row at that position, as a user picks a palette. */
    private static void tapPalette(ColorActivity colors, int position) {
        RecyclerView palettes = (RecyclerView) colors.findViewById(R.id.recyclerPalettes);
        // Each palette row's item view is itself a RecyclerView of swatches.
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, hence the idle
        // in openColors.
        RecyclerView row = (RecyclerView) palettes.findViewHolderForAdapterPosition(position).itemView;
        row.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The colours a line drawn with the view's paint shows at its left and right ends. */
    private static int[] ends(TextView tv) {
        // Bitmap.createBitmap rejects a zero width, so an unmeasured view still yields a one-pixel
        // strip.
        int width = Math.max(tv.getWidth(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888);
        // Drawing with the view's own paint applies its shader, so the first and last pixels give
        // the gradient's two ends.
        new Canvas(bitmap).drawRect(0, 0, width, 1, tv.getPaint());
        return new int[]{bitmap.getPixel(0, 0), bitmap.getPixel(width - 1, 0)};
    }

    /** Gradient ends are sampled at pixel centres, so they are a few steps off the stops. */
    private static void assertNear(int expected, int actual) {
        // Compares all four 8-bit channels in turn; each may differ by at most 11, so a channel
        // expected at 0x88 passes from 0x7E to 0x92.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 12);
        }
    }

    @Test
    public void paletteTapPaintsTheGradientAndADragReordersIt() {
        ColorActivity colors = openColors();
        tapPalette(colors, 1);
        // Palette 1 fills the swatch list with its three colours, and the preview gradient runs
        // from the first to the last.
        assertEquals(Arrays.asList(0xFF1E88E5, 0xFF8E24AA, 0xFFD81B60), RecyclerViewPatternAdapter.mItems);
        int[] ends = ends(colors.txtPreview);
        assertNear(0xFF1E88E5, ends[0]);
        assertNear(0xFFD81B60, ends[1]);

        RecyclerView swatches = colors.swatches;
        RecyclerView.ViewHolder first = swatches.findViewHolderForAdapterPosition(0);
        // Moving position 0 onto 2 and then clearing the view, as at the end of a drag, sends the
        // first colour to the end. After clearView the preview's ends read the new first and last
        // colours.
        colors.touchCallback.onMove(swatches, first, swatches.findViewHolderForAdapterPosition(2));
        colors.touchCallback.clearView(swatches, first);
        assertEquals(Arrays.asList(0xFF8E24AA, 0xFFD81B60, 0xFF1E88E5), RecyclerViewPatternAdapter.mItems);
        ends = ends(colors.txtPreview);
        assertNear(0xFF8E24AA, ends[0]);
        assertNear(0xFF1E88E5, ends[1]);

        ShadowLooper.idleMainLooper();
        // The holder moved with its item, so it still holds the colour that is now last. Tapping
        // it and then the background button makes that colour the background code.
        first.itemView.findViewById(R.id.text).performClick();
        colors.findViewById(R.id.btnBgColor).performClick();
        assertEquals(0xFF1E88E5, ColorActivity.getBgColorCode());
    }

    @Test
    public void textureSavedInThePatternScreenPaintsThePreview() {
        ColorActivity colors = openColors();
        colors.findViewById(R.id.btnTexture).performClick();
        Intent request = shadowOf(colors).getNextStartedActivityForResult().intent;
        ImagePatternActivity patterns = Robolectric.buildActivity(ImagePatternActivity.class, request).setup().get();
        // The pattern screen previews the clip's own text, passed along in the request intent.
        assertEquals("Colours", ((TextView) patterns.findViewById(R.id.txtTest)).getText().toString());
        GridView grid = (GridView) patterns.findViewById(R.id.grid_view);
        assertEquals(56, grid.getAdapter().getCount());
        // Position 3 is clicked without a row view; the result carries that position back as
        // "position".
        grid.performItemClick(null, 3, 3);
        patterns.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(patterns).getResultCode());
        Intent result = shadowOf(patterns).getResultIntent();
        assertEquals(3, result.getIntExtra("position", -1));

        // Delivering the result as the pattern screen would gives the preview a BitmapShader. Its
        // left end equals the top-left pixel of texture4, the picture behind grid position 3.
        shadowOf(colors).receiveResult(request, Activity.RESULT_OK, result);
        assertTrue(colors.txtPreview.getPaint().getShader() instanceof BitmapShader);
        int texture4 = BitmapFactory.decodeResource(colors.getResources(), R.drawable.texture4).getPixel(0, 0);
        assertEquals(texture4, ends(colors.txtPreview)[0]);

        // A second pattern screen from the same request checks that Cancel reports
        // RESULT_CANCELED.
        ImagePatternActivity cancelled = Robolectric.buildActivity(ImagePatternActivity.class, request).setup().get();
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void doneputsColoursBackgroundAndPaddingOnTheClipAndCancelDoesNot() {
        ColorActivity colors = openColors();
        tapPalette(colors, 0);
        colors.findViewById(R.id.btnBgColor).performClick();
        ((SeekBar) colors.findViewById(R.id.seekPadding)).setProgress(10);
        // Cancel after choosing a palette, a background and padding leaves the clip's paint with
        // no shader.
        colors.findViewById(R.id.dialogEditButtonCancel).performClick();
        assertEquals(null, clip.tv.getPaint().getShader());

        // A fresh instance is built from an empty Intent rather than the menu. The clip field
        // still names the clip from openColors, and the background code is read before anything is
        // tapped here.
        colors = Robolectric.buildActivity(ColorActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0xFFE53935, ColorActivity.getBgColorCode());
        tapPalette(colors, 0);
        // OK finishes the screen and gives the clip the palette shader, the background colour and
        // the padding of 10. The padding was set in the cancelled instance, not this one.
        colors.findViewById(R.id.dialogEditButtonOK).performClick();
        assertTrue(colors.isFinishing());
        assertTrue(clip.tv.getPaint().getShader() != null);
        assertEquals(0xFFE53935, ((GradientDrawable) clip.tv.getBackground()).getColor().getDefaultColor());
        assertEquals(10, clip.tv.getPaddingLeft());
    }

    @Test
    public void onItemMoveShiftsTheItemsBetweenAndATapMovesTheGreyBorder() {
        ColorActivity colors = openColors();
        // A standalone adapter over four values tests the move arithmetic apart from the screen.
        RecyclerViewPatternAdapter adapter = new RecyclerViewPatternAdapter(colors, new int[]{1, 2, 3, 4});
        adapter.setCurrentClickedPosition(1);
        // Moving 0 to 3 shifts the items between down by one, so the clicked item moves from 1 to
        // 0. Moving back restores both, and moving 1 to 2 carries the clicked item itself to 2.
        adapter.onItemMove(0, 3);
        assertEquals(Arrays.asList(2, 3, 4, 1), adapter.getUpdatedList());
        assertEquals(0, adapter.getCurrentClickedPosition());
        adapter.onItemMove(3, 0);
        assertEquals(Arrays.asList(1, 2, 3, 4), adapter.getUpdatedList());
        assertEquals(1, adapter.getCurrentClickedPosition());
        adapter.onItemMove(1, 2);
        assertEquals(2, adapter.getCurrentClickedPosition());

        // Palette 2 refills the real list; tapping swatch 1 then sets the static clicked position
        // and redraws the borders.
        tapPalette(colors, 2);
        RecyclerView swatches = colors.swatches;
        swatches.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, RecyclerViewPatternAdapter.currentClickedPosition);
        // The tapped swatch shows a grey border at its left edge, while the untapped one shows the
        // other border colour there.
        assertEquals(Color.GRAY, corner(swatches, 1));
        assertEquals(0xFF212121, corner(swatches, 0));
    }

    /**
     * Renders one swatch into its own bitmap and samples one pixel in from its left edge at
     * mid-height, where the border lies.
     */
    private static int corner(RecyclerView swatches, int position) {
        View swatch = swatches.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text);
        Bitmap bitmap = Bitmap.createBitmap(swatch.getWidth(), swatch.getHeight(), Bitmap.Config.ARGB_8888);
        swatch.draw(new Canvas(bitmap));
        return bitmap.getPixel(1, swatch.getHeight() / 2);
    }

    @Test
    public void itemClickSupportReportsTheTappedRowOnceAfterRebinds() {
        ColorActivity colors = openColors();
        RecyclerView palettes = (RecyclerView) colors.findViewById(R.id.recyclerPalettes);
        final List<Integer> taps = new ArrayList<>();
        // The listener is set, the rows are rebound, and addTo is called again on the same list.
        // The single tap at row 2 must be reported exactly once, so neither the rebind nor the
        // repeated addTo adds a second report.
        ItemClickSupport.addTo(palettes).setOnItemClickListener((rv, position, v) -> taps.add(position));
        palettes.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        ItemClickSupport.addTo(palettes);
        palettes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList(2), taps);
    }
}
