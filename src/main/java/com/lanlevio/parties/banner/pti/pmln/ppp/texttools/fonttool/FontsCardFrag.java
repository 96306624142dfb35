/*
 * Shows one group of typefaces from FontsMainAct.listFontsArray, chosen by the fragment's position
 * argument, and makes the tapped typeface the current one. newInstance packs the text and the
 * position into the arguments, and onCreate reads them back. The position must therefore index a
 * group that exists in listFontsArray by the time onCreate runs. A tap writes the typeface to
 * Util.mTypeFace and FontsUtil.typefaceApplied and shows it on FontsMainAct.txtData.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.texttools.fonttool;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

public class FontsCardFrag extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * data is static, so every instance shares it, and the last newInstance or onCreate to run
     * sets its value.
     */
    private static String data;
    Typeface fonts[];
    int pos;

    public static FontsCardFrag newInstance(String dta, int position) {
        FontsCardFrag frag = new FontsCardFrag();
        FontsCardFrag.data = dta;
        Bundle b = new Bundle();
        b.putString("data", FontsCardFrag.data);
        b.putInt(ARG_POSITION, position);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are read from the arguments rather than the static field, so a recreated fragment
        // still gets its own position.
        data = getArguments().getString("data");
        pos = getArguments().getInt(ARG_POSITION);
        fonts = FontsMainAct.listFontsArray.get(pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fonts_fragment, container, false);
        ListView listViewFonts = (ListView) rootView.findViewById(R.id.listViewFonts);
        // Each row shows FontsMainAct.limitWord as its sample text in that row's typeface.
        listViewFonts.setAdapter(new FontsAdapter(getActivity(), fonts, FontsMainAct.limitWord));
        listViewFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike FontsFragLang, a tap here also sets Util.mTypeFace, the typeface that
                // TextStylingDialog reads into new entries.
                Util.mTypeFace = fonts[position];
                FontsMainAct.txtData.setTypeface(Util.mTypeFace);
                FontsUtil.typefaceApplied = Util.mTypeFace;
            }
        });
        return rootView;
    }
}
