package com.lanlevio.parties.banner.pti.pmln.ppp.texttools.fonttool;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextStorage;
import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.TextStylingDialog;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Font picker for the text entry at Util.Position: one page of fonts per language list of
 * Util.getFontArray, each row showing the text's first words. Done puts the tapped font on the
 * clip; Back leaves the clip as it was.
 */
public class FontsMainAct extends FragmentActivity {
    public static List<Typeface[]> listFontsArray = new ArrayList<>();
    public static String limitWord;
    public static TextView txtData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fontsmainact);
        final TextStorage storage = Util.mList.get(Util.Position);
        FontsUtil.typefaceApplied = null;
        limitWord = limitWord(storage.getmTextSt());
        txtData = (TextView) findViewById(R.id.txtData);
        txtData.setText(storage.getmTextSt());
        txtData.setTypeface(storage.getmTyface());

        listFontsArray.clear();
        for (int lang = 1; lang <= 7; lang++) {
            String[] names = Util.getFontArray(this, lang);
            Typeface[] fonts = new Typeface[names.length];
            for (int i = 0; i < names.length; i++) {
                fonts[i] = Typeface.createFromAsset(getAssets(), names[i]);
            }
            listFontsArray.add(fonts);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pagerFonts);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FontsCardFrag.newInstance(limitWord, position);
            }

            @Override
            public int getCount() {
                return listFontsArray.size();
            }
        });

        findViewById(R.id.btnFontsDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FontsUtil.typefaceApplied != null) {
                    storage.setmTyface(FontsUtil.typefaceApplied);
                    TextStylingDialog.applyStyle(storage);
                }
                finish();
            }
        });
    }

    /**
     * The sample each row shows: the first five words when the text has five or more, else the
     * whole text.
     */
    static String limitWord(String text) {
        String[] words = Util.FOWRDS(text);
        return words.length >= 5 ? Util.getFiveWRD(words) : text;
    }
}
