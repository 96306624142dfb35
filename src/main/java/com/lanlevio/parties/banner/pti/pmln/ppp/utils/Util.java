/*
 * Holds app-wide mutable state in static fields and supplies static helpers for loading typefaces
 * from assets, checking connectivity, scaling bitmaps, splitting text into words, showing toasts
 * and opening a Facebook page. Every caller in the process reads and writes the same static
 * values, and init() puts only a subset of them back to their starting values. Font helpers come
 * in three shapes: getFonts picks one Typeface by numeric index, getFontUr and getFontEn load
 * whole arrays, and getFontArray returns asset file names chosen by a numeric lang value. Only
 * setDefaultFont needs an instance, because it reads the Context given to the constructor.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextClipArt;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member except context and setDefaultFont is static, so a value written by any caller stays
 * visible to all others until it is overwritten or reset by init().
 */
public class Util {
    public static Bitmap BITMAP;
    public static Bitmap BITMAP2;
    public static boolean ISCHANGE;
    public static String text = "";
    /**
     * -1 is both the starting value and the value init() restores.
     */
    public static int IMG2 = -1;
    public static float CX = 0;
    public static float CY = 0;
    public static float SX = 0;
    public static float SY = 0;
    public static float ANG = 0;
    public static final String PHOTEXDIR = "Election";
    public static final String TAG = "PHOTEXLOG";
    public static final String TEMP_PHOTO = "temp_photo.jpg";
    public static final int RQS_IMG1 = 1;
    public static final int RQS_IMG3 = 3;
    public static final int RQS_IMG6 = 6;
    public static final int RQS_IMG7 = 7;
    public static final int RQS_IMG8 = 8;
    public static final int RQS_IMG9 = 9;
    public static int SELECTED_PROFILE=-1;
    public static final String INADMOBID="ca-app-pub-0000000000000000/0000000000";
    /**
     * These constants and the ones down to UPLOAD_ARWSTRG are ten distinct ints between 1030 and
     * 1127, none equal to the RQS_ values; a new code should not reuse any of them.
     */
    public static final int FONT_WSTRG = 1123;
    public static final int STRICK_WSTRG = 1030;
    public static final int BGRUND_WSTRG = 1031;
    public static final int GRID_RDSD = 1032;
    public static final int SENTOPEN = 1033;
    public static final int SAVE_WSTRG = 1124;
    public static final int SHARE_WSTRG = 1125;
    public static final int RESQ_WSTRG = 1122;
    public static final int TAKEPX_WSTRG = 1127;
    public static final int UPLOAD_ARWSTRG = 1126;
    public static int counter = 0;
    public static Typeface mTypeFace;
    public static int FontValue;
    public static int ProgressLineSpace = 8;
    public static int ProgressLetterSpace = 1;
    public static int Alignment;
    public static int posiForQAImg = 0;
    public static int ProgressZoom = 25;
    public static int ProgressZRotation = 0;
    public static boolean isGradAct;
    /**
     * Unlike the constants above, COLOR_SING and COLOR_GRADT are static but not final, so a write
     * anywhere changes them for every reader.
     */
    public static int COLOR_SING = 2010;
    public static int COLOR_GRADT = 2011;
    public static int GradID;
    public static boolean isKeyboard;
    public static boolean scrop;
    public static int underLine;
    /**
     * Starts null and stays null until assigned elsewhere, unlike mListForUndo, which starts as an
     * empty list.
     */
    public static List<TextStorage> mList;
    public static boolean isText;
    /**
     * Per-instance field set only by the constructor; setDefaultFont is the only method that reads
     * it.
     */
    public Context context;
    public static int btnCount;
    public static int clipartCount;
    public static List<TextClipArt> mListForUndo = new ArrayList<>();
    public static TextClipArt mainClip;
    public static int yval;
    public static int xval;
    public static int clipartCountImg;
    public static boolean isColorBack;
    public static int Position;
    public static boolean ISIMAGE;

    public Util(Context context) {
        this.context = context;
    }

    /**
     * Resets text, both bitmaps, ISCHANGE, IMG2, CX, CY, SX, SY, ANG and SELECTED_PROFILE. Font,
     * progress, list, counter and flag fields such as isText or mList keep whatever values they
     * already hold.
     */
    public static void init() {
        text = "";
        BITMAP = null;
        ISCHANGE = false;
        IMG2 = -1;
        CX = 0;
        CY = 0;
        SX = 0;
        SY = 0;
        ANG = 0;
        BITMAP2 = null;
        SELECTED_PROFILE=-1;
    }

    /**
     * Maps index a to one asset font through the switch, loading a new Typeface on every call with
     * no caching. For example, a = 9 loads xebec.ttf. Indices 3 and 6 catch any load exception and
     * then return null, so callers must allow a null result for them. Every other index lets
     * exceptions from createFromAsset reach the caller.
     */
    public static Typeface getFonts(Context context, int a) {
        Typeface tf = null;

        switch (a) {
            case 0:
                tf = Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
                break;
            case 1:
                tf = Typeface.createFromAsset(context.getAssets(), "Akram.ttf");
                break;
            case 2:
                tf = Typeface.createFromAsset(context.getAssets(), "Aseer.ttf");
                break;
            case 3:
                // If loading fails, tf stays null and the method returns null instead of falling
                // back to another font.
                try {

                    tf = Typeface.createFromAsset(context.getAssets(), "Electron.ttf");
                } catch (Exception ex) {

                }
                break;

            case 4:

                tf = Typeface.createFromAsset(context.getAssets(), "Iqram.ttf");
                break;
            case 5:

                tf = Typeface.createFromAsset(context.getAssets(), "Khat-e-Sulas Shipped.ttf");
                break;
            case 6:
                try {

                    tf = Typeface.createFromAsset(context.getAssets(), "Masjid.ttf");
                } catch (Exception ex) {
                }
                break;
            case 7:
                tf = Typeface.createFromAsset(context.getAssets(), "Sulus.ttf");
                break;
            case 8:
                tf = Typeface.createFromAsset(context.getAssets(), "diwani.ttf");
                break;
            case 9:
                tf = Typeface.createFromAsset(context.getAssets(), "xebec.ttf");
                break;


            case 10:
                tf = Typeface.createFromAsset(context.getAssets(), "makkah.ttf");
                break;
            case 11:
                tf = Typeface.createFromAsset(context.getAssets(), "rouqa.ttf");
                break;
            case 12:
                tf = Typeface.createFromAsset(context.getAssets(), "sadaf.ttf");
                break;
            case 13:
                tf = Typeface.createFromAsset(context.getAssets(), "talat.ttf");
                break;
            case 14:
                tf = Typeface.createFromAsset(context.getAssets(), "tradarabicbold.ttf");
                break;
            case 15:
                tf = Typeface.createFromAsset(context.getAssets(), "carton.ttf");
                break;

            case 16:
                tf = Typeface.createFromAsset(context.getAssets(), "dsleter.ttf");
                break;
            case 17:
                tf = Typeface.createFromAsset(context.getAssets(), "edbsi.ttf");
                break;
            case 18:
                tf = Typeface.createFromAsset(context.getAssets(), "egyptienne.ttf");
                break;
            case 19:
                tf = Typeface.createFromAsset(context.getAssets(), "ferrorosso.ttf");
                break;
            case 20:
                tf = Typeface.createFromAsset(context.getAssets(), "flash.ttf");
                break;
            case 21:
                tf = Typeface.createFromAsset(context.getAssets(), "fruitopia.ttf");
                break;
            case 22:
                tf = Typeface.createFromAsset(context.getAssets(), "quadaptor.ttf");
                break;
            case 23:
                tf = Typeface.createFromAsset(context.getAssets(), "sfsportsnight.ttf");
                break;
            case 24:
                tf = Typeface.createFromAsset(context.getAssets(), "themachine.ttf");
                break;

            case 25:
                // This is the only index whose result depends on the platform. Below API 17 it
                // loads tradarabicbold.ttf; from API 17 on it gives the same font as index 0.
                if (Build.VERSION.SDK_INT < 17) {

                    tf = Typeface.createFromAsset(context.getAssets(), "tradarabicbold.ttf");
                } else {
                    tf = Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
                }

                break;
            case 26:
                tf = Typeface.createFromAsset(context.getAssets(), "BahijAbanBold.ttf");
                break;
            case 27:
                tf = Typeface.createFromAsset(context.getAssets(), "BahijHomaBold.ttf");
                break;
            case 28:
                tf = Typeface.createFromAsset(context.getAssets(), "XPZiba.ttf");

                break;
            case 29:
                tf = Typeface.createFromAsset(context.getAssets(), "XMYekan.ttf");
                break;
            case 30:
                tf = Typeface.createFromAsset(context.getAssets(), "jnasta04.ttf");
                break;
            // Any index outside 0–30, including negative values, falls back to jameel.ttf.
            default:
                tf = Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
        }


        return tf;
    }

    public static void openFacebook(Context context) {
        try {
            if (context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {//newer versions of fb app
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/ExampleBannerApps");
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else { //older versions of fb app
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "000000000000000")));
            }
        } catch (PackageManager.NameNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleBannerApps"))); //normal web url
        }

    }

    /**
     * Returns true only when there is an active network and its type is TYPE_WIFI or TYPE_MOBILE.
     * It returns false when there is no active network or when the active network has any other
     * type.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales bm so that its longer side equals newWidth while keeping the aspect ratio, with the
     * other side truncated by the int cast. For example, 2000×1000 with newWidth 500 gives r = 2.0
     * and 500×250. 1000×2000 with newWidth 500 gives r = 0.5 and 250×500. bm must be non-null.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float r = (float) width / (float) height;

        // Only strictly landscape images take this branch. A square image goes to the else branch,
        // where both sides become newWidth: 800×800 with 400 gives 400×400.
        if (r > 1) {
            int newHeight = (int) (newWidth / r);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
            return resizedBitmap;
        } else {
            // In portrait, the requested value becomes the height, and the width is recomputed
            // from the ratio.
            int newHeight = newWidth;
            newWidth = (int) (newHeight * r);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
            return resizedBitmap;
        }
    }

    public static void mToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows exactly the same short toast as the two-argument overload; type does not change the
     * result.
     */
    public static void mToast(Context context, String msg, int type) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a 12-element array in which index 0 is null and indices 1–11 hold loaded fonts. Entry
     * i corresponds to entry i-1 of getFontArray(context, 2), because that list has the same order
     * without the leading null. All eleven fonts are loaded from assets on every call.
     */
    public static Typeface[] getFontUr(Context mActivity) {
        Typeface[] mTfList = {null,
                Typeface.createFromAsset(mActivity.getAssets(), "Iqram.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "Khat-e-Sulas Shipped.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "Sulus.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "diwani.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "makkah.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "rouqa.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "talat.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "tradarabicbold.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "Akram.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "Aseer.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "jameel.ttf")

        };


        return mTfList;
    }

    /**
     * Same layout as getFontUr: null at index 0, then eleven fonts in the order of
     * getFontArray(context, 1). The trailing comma after the last element is legal in a Java array
     * initializer and adds no extra slot.
     */
    public static Typeface[] getFontEn(Context mActivity) {
        Typeface[] mTfList = {null,

                Typeface.createFromAsset(mActivity.getAssets(), "themachine.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "carton.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "dsleter.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "edbsi.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "egyptienne.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "ferrorosso.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "flash.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "fruitopia.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "quadaptor.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "sfsportsnight.ttf"),
                Typeface.createFromAsset(mActivity.getAssets(), "sadaf.ttf"),
        };

        return mTfList;
    }

    /**
     * Returns asset-relative file names, not Typefaces, and builds a new array on each call.
     * Values 2, 3, 4 and any value without its own case all give the same eleven names. Values 5,
     * 6 and 7 give subfolder paths; for example, lang = 5 yields three "hindi/" entries. Only lang
     * 1 gives the list whose order matches getFontEn.
     */
    public static String[] getFontArray(Context context, int lang) {
        String mTfList[] = null;
        switch (lang) {
            case 1:
                mTfList = new String[]{

                        "themachine.ttf",
                        "carton.ttf",
                        "dsleter.ttf",
                        "edbsi.ttf",
                        "egyptienne.ttf",
                        "ferrorosso.ttf",
                        "flash.ttf",
                        "fruitopia.ttf",
                        "quadaptor.ttf",
                        "sfsportsnight.ttf",
                        "sadaf.ttf",
                };
                break;
            case 2:
                mTfList = new String[]{
                        "Iqram.ttf",
                        "Khat-e-Sulas Shipped.ttf",
                        "Sulus.ttf",
                        "diwani.ttf",
                        "makkah.ttf",
                        "rouqa.ttf",
                        "talat.ttf",
                        "tradarabicbold.ttf",
                        "Akram.ttf",
                        "Aseer.ttf",
                        "jameel.ttf",

                };
                break;
            case 3:
                mTfList = new String[]{
                        "Iqram.ttf",
                        "Khat-e-Sulas Shipped.ttf",
                        "Sulus.ttf",
                        "diwani.ttf",
                        "makkah.ttf",
                        "rouqa.ttf",
                        "talat.ttf",
                        "tradarabicbold.ttf",
                        "Akram.ttf",
                        "Aseer.ttf",
                        "jameel.ttf",

                };
                break;
            case 4:
                mTfList = new String[]{
                        "Iqram.ttf",
                        "Khat-e-Sulas Shipped.ttf",
                        "Sulus.ttf",
                        "diwani.ttf",
                        "makkah.ttf",
                        "rouqa.ttf",
                        "talat.ttf",
                        "tradarabicbold.ttf",
                        "Akram.ttf",
                        "Aseer.ttf",
                        "jameel.ttf",

                };
                break;
            case 5:
                mTfList = new String[]{
                        "hindi/aparaj.ttf",
                        "hindi/cdacotygn.ttf",
                        "hindi/mangal.ttf",
                };
                break;
            case 6:
                mTfList = new String[]{
                        "sindi/abanbold.ttf",
                        "sindi/asvcodarbold.ttf",
                        "sindi/asvcodarregular.ttf",
                };
                break;
            case 7:
                mTfList = new String[]{
                        "pashto/fedraarabicregular.ttf",
                        "pashto/helveticaneuebold.ttf",
                        "pashto/homabold.ttf",
                        "pashto/kapisa.ttf",
                        "pashto/swat.ttf",
                };
                break;
            default:
                mTfList = new String[]{
                        "Iqram.ttf",
                        "Khat-e-Sulas Shipped.ttf",
                        "Sulus.ttf",
                        "diwani.ttf",
                        "makkah.ttf",
                        "rouqa.ttf",
                        "talat.ttf",
                        "tradarabicbold.ttf",
                        "Akram.ttf",
                        "Aseer.ttf",
                        "jameel.ttf",

                };
                break;

        }


        return mTfList;
    }

    /**
     * Always loads jameel.ttf, whatever the API level. This differs from setDefaultFont and from
     * getFonts index 25, which both branch on SDK_INT.
     */
    public static Typeface defaultFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
    }





    /**
     * Splits on runs of whitespace. Leading whitespace produces an empty first element, for
     * example "  a b" gives ["", "a", "b"]. Trailing whitespace produces no empty element, and an
     * empty string gives [""].
     */
    public static String[] FOWRDS(String s) {
        String[] words = s.split("\\s+");
        return words;
    }

    /**
     * Behaves identically to FOWRDS: same regex, same handling of leading whitespace and empty
     * input.
     */
    public static String[] FIWRDS(String s) {
        String[] words = s.split("\\s+");
        return words;
    }

    /**
     * Joins the first five elements, each followed by one space, so the result always ends in a
     * space. For example, ["a","b","c","d","e","f"] gives "a b c d e ". arr must hold at least
     * five elements, or indexing throws ArrayIndexOutOfBoundsException. A null element is appended
     * as the text "null".
     */
    public static String getFiveWRD(String[] arr) {
        String getW5 = "";
        for (int i = 0; i < 5; i++)
            getW5 += arr[i] + " ";
        return getW5;
    }

    /**
     * Reads the context stored by the constructor, so it only works on an instance built with a
     * usable Context. Below API 17 it returns the system default Typeface and loads nothing; from
     * API 17 on it loads jameel.ttf, the same font as defaultFont.
     */
    public Typeface setDefaultFont() {
        Typeface tf = null;
        if (Build.VERSION.SDK_INT < 17) {

            tf = Typeface.DEFAULT;
        } else {
            tf = Typeface.createFromAsset(context.getAssets(), "jameel.ttf");
        }


        return tf;
    }
}
