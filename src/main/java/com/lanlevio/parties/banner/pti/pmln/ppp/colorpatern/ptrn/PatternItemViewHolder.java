/*
 * Keeps the view with id text from a pattern row so that adapters can reach it without looking it
 * up again.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlevio.parties.banner.pti.pmln.ppp.R;

public class PatternItemViewHolder extends RecyclerView.ViewHolder {

    public final View textView;

    public PatternItemViewHolder(View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.text);
    }
}
