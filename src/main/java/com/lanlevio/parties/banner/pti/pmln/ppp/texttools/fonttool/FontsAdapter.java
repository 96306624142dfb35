/*
 * Supplies a list with one row per typeface in the array, each row showing the same sample text in
 * that typeface. Rows use a view holder stored in the view's tag, so recycled rows are reused
 * without another lookup of their text view.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.texttools.fonttool;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

public class FontsAdapter extends BaseAdapter {
    Context context;
    Typeface fonts[];
    String text;

    /**
     * The array is kept by reference, so getCount and getView follow any later change made to its
     * elements.
     */
    public FontsAdapter(Context context, Typeface[] fonts, String text) {
        this.context = context;
        this.fonts = fonts;
        this.text = text;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, because the rows have no other key.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolderItem = null;
        // A new row is inflated and given its holder; a recycled row already carries one in its
        // tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.fonts_list_item, parent, false);
            viewHolderItem = new ViewHolderItem();
            viewHolderItem.txtFonts = (TextView) convertView.findViewById(R.id.textViewFontItem);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }
        // Typeface and text are set on every call, because a recycled row may still show another
        // font.
        viewHolderItem.txtFonts.setTypeface(fonts[position]);
        viewHolderItem.txtFonts.setText(text);
        return convertView;
    }

    class ViewHolderItem {
        TextView txtFonts;
    }
}
