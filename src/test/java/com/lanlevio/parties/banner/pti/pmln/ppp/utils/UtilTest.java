/*
 * Exercises the static helpers in Util under Robolectric. They cover bitmap resizing, asset font
 * lookup, word splitting and joining, network detection and the Facebook intent fallback. A
 * further test round-trips ShaderParcelalable through a Parcel. All tests share one application
 * context from RuntimeEnvironment and need no editor activity.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Parcel;

import com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.img.ShaderParcelalable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resizedBitmapKeepsTheAspectWithTheLongerSideGiven() {
        // The longer side becomes 500 and the other scales with it: 2000x1000 scales by 500/2000 =
        // 0.25 to 500x250, and the tall bitmap mirrors that to 250x500.
        Bitmap wide = Util.getResizedBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 500);
        Bitmap tall = Util.getResizedBitmap(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888), 500);
        assertEquals(500, wide.getWidth());
        assertEquals(250, wide.getHeight());
        assertEquals(250, tall.getWidth());
        assertEquals(500, tall.getHeight());
    }

    @Test
    public void everyFontTheHelpersNameLoadsFromTheAssets() {
        // Indices -1 through 31 must each give a non-null typeface, so every index in that range,
        // including -1, is mapped to an asset.
        for (int i = -1; i <= 31; i++) {
            assertNotNull("font " + i, Util.getFonts(app, i));
        }
        // Languages 1 to 7 each list asset paths; each name must open with
        // Typeface.createFromAsset, so a misspelled path fails here with the name in the message.
        for (int lang = 1; lang <= 7; lang++) {
            for (String name : Util.getFontArray(app, lang)) {
                assertNotNull(name, android.graphics.Typeface.createFromAsset(app.getAssets(), name));
            }
        }
        assertEquals(12, Util.getFontEn(app).length);
        assertEquals(12, Util.getFontUr(app).length);
        assertNotNull(Util.defaultFont(app));
        assertNotNull(new Util(app).setDefaultFont());
        assertEquals(3, Util.getFontArray(app, 5).length);
        assertEquals(5, Util.getFontArray(app, 7).length);
        // An unknown language code such as 99 falls back to the same list as language 2.
        assertArrayEquals(Util.getFontArray(app, 2), Util.getFontArray(app, 99));
    }

    @Test
    public void wordHelpersSplitOnWhitespaceAndJoinFive() {
        // The double space and the tab still give six words, so runs of any whitespace act as one
        // separator; `getFiveWRD` joins only the first five, each followed by a space.
        String[] words = Util.FOWRDS("one  two three\tfour five six");
        assertEquals(6, words.length);
        assertEquals("one two three four five ", Util.getFiveWRD(words));
        // A leading space yields an empty first element, so `FIWRDS` keeps the leading empty token
        // rather than trimming it.
        assertEquals("", Util.FIWRDS(" a b")[0]);
    }

    @Test
    public void networkIsAvailableOnlyWithAnActiveWifiOrMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's ConnectivityManager reports an active network by default; clearing it to
        // null must flip the result to false.
        assertTrue(Util.isNetworkAvailable(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Util.isNetworkAvailable(app));
    }

    @Test
    public void openFacebookFallsBackToTheWebPageWithoutTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test activity has no Facebook app installed, so the call must start a plain
        // ACTION_VIEW intent for the web page.
        Util.openFacebook(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.facebook.com/ExampleBannerApps", started.getDataString());
    }

    @Test
    public void shaderParcelableCarriesItsBitmapThroughAParcel() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        Parcel parcel = Parcel.obtain();
        new ShaderParcelalable(bitmap).writeToParcel(parcel, 0);
        // The position is rewound to 0 after writing so the creator reads from the start;
        // `dataAvail` of 0 afterwards shows the reader consumed exactly what `writeToParcel`
        // wrote.
        parcel.setDataPosition(0);
        Bitmap back = ShaderParcelalable.CREATOR.createFromParcel(parcel).getShader();
        assertEquals(4, back.getWidth());
        assertEquals(Color.RED, back.getPixel(1, 1));
        assertEquals(0, parcel.dataAvail());
        parcel.recycle();
    }
}
