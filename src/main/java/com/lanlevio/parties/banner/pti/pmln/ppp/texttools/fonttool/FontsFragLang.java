/*
 * Shows one group of typefaces from FontsMainAct.listFontsArray, chosen by the "position"
 * argument, in the same row layout as FontsCardFrag. A tap shows the typeface on
 * FontsMainAct.txtData and records it in FontsUtil.typefaceApplied, but leaves Util.mTypeFace
 * unchanged. newInstance must set the arguments, because onCreate reads "data" and "position" from
 * them and then indexes listFontsArray with that position.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.texttools.fonttool;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

public class FontsFragLang extends Fragment {

    /**
     * Static, so it is shared by all instances and holds the value from the last newInstance or
     * onCreate call.
     */
    static String data;
    Typeface fonts[];
    int pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getArguments().getString("data");
        pos = getArguments().getInt("position");
        fonts = FontsMainAct.listFontsArray.get(pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fonts_fragment, container, false);
        ListView listViewFonts = (ListView) rootView.findViewById(R.id.listViewFonts);
        listViewFonts.setAdapter(new FontsAdapter(getActivity(), fonts, FontsMainAct.limitWord));
        listViewFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FontsMainAct.txtData.setTypeface(fonts[position]);
                FontsUtil.typefaceApplied = fonts[position];
            }
        });
        return rootView;
    }


    /**
     * The position packed here chooses the typeface group that onCreate loads, so it must be a
     * valid index of FontsMainAct.listFontsArray.
     */
    public static FontsFragLang newInstance(String dta, int position) {
        FontsFragLang frag = new FontsFragLang();

        FontsFragLang.data = dta;
        Log.e("newInstance", "position" + position);
        Bundle b = new Bundle();

        b.putString("data", FontsFragLang.data);
        b.putInt("position", position);

        frag.setArguments(b);
        return frag;
    }

}
