/*
 * Drives the font picker from the editor's text clip, using the shared `main` activity and
 * `addText` helper from EditorTestBase. `openPicker` relays the intent that the Font button starts
 * into a real picker activity. The tests then check three things: a tapped font only previews
 * until Done copies it onto the clip and into `Util.mList`, back discards the choice, and
 * `limitWord` truncates text.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.texttools.fonttool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;

import com.lanlevio.parties.banner.pti.pmln.ppp.EditorTestBase;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextClipArt;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class FontsMainActTest extends EditorTestBase {

    /**
     * Clicks the editor's font button and checks that the started intent targets FontsMainAct. It
     * then builds the picker from that same intent, so it receives whatever extras the editor
     * sent. Idling the main looper runs posted work, such as filling the list, before any
     * assertion reads it.
     */
    private ActivityController<FontsMainAct> openPicker() {
        main.findViewById(R.id.btnFont).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FontsMainAct.class.getName(), intent.getComponent().getClassName());
        ActivityController<FontsMainAct> picker = Robolectric.buildActivity(FontsMainAct.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    @Test
    public void tapAndDonePutTheFontOnTheClip() {
        TextClipArt clip = addText("Font me");
        Typeface before = clip.tv.getTypeface();
        FontsMainAct picker = openPicker().get();
        assertEquals(7, FontsMainAct.listFontsArray.size());
        assertEquals("Font me", FontsMainAct.txtData.getText().toString());
        ListView list = (ListView) picker.findViewById(R.id.listViewFonts);
        assertEquals(11, list.getAdapter().getCount());
        // The adapter shows 11 rows while `listFontsArray` has 7 entries, and the assertion below
        // shows that list position 2 maps to entry 0 at index 2.
        list.performItemClick(null, 2, 2);
        Typeface chosen = FontsMainAct.listFontsArray.get(0)[2];
        assertSame(chosen, FontsMainAct.txtData.getTypeface());
        // Until Done is pressed, only the preview `txtData` carries the tapped font; the clip's
        // own view is untouched.
        assertSame(before, clip.tv.getTypeface());

        picker.findViewById(R.id.btnFontsDone).performClick();
        assertSame(chosen, clip.tv.getTypeface());
        assertSame(chosen, Util.mList.get(0).getmTyface());
    }

    @Test
    public void backLeavesTheClipAsItWas() {
        TextClipArt clip = addText("Keep");
        Typeface before = clip.tv.getTypeface();
        ActivityController<FontsMainAct> picker = openPicker();
        ((ListView) picker.get().findViewById(R.id.listViewFonts)).performItemClick(null, 1, 1);
        picker.get().onBackPressed();
        assertSame(before, clip.tv.getTypeface());
        // Back also keeps the last tapped typeface in `FontsUtil.typefaceApplied` out of the
        // clip's stored entry in `Util.mList`.
        assertNotSame(FontsUtil.typefaceApplied, Util.mList.get(0).getmTyface());
    }

    @Test
    public void limitWordCutsToFiveWordsOnlyWhenThereAreFive() {
        // Input under five words comes back unchanged; five or more is cut to the first five, each
        // followed by a space, so "a b c d e" gains a trailing space.
        assertEquals("one two", FontsMainAct.limitWord("one two"));
        assertEquals("a b c d", FontsMainAct.limitWord("a b c d"));
        assertEquals("a b c d e ", FontsMainAct.limitWord("a b c d e"));
        assertEquals("a b c d e ", FontsMainAct.limitWord("a b c d e f g"));
    }
}
