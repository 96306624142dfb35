/*
 * Adds to the popup menu an int id that the owner sets and reads back, and a listener whose
 * callback receives this subclass. The setter overloads rather than overrides the base one, since
 * its parameter type differs, and wraps the listener for the base menu.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.imagetool;

import android.content.Context;

import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.QuickAction;

/**
 * A photo clip's menu: the text clip's QuickAction that also keeps the id of its clip.
 */
public class QuickActionImage extends QuickAction {
	/**
	 * Zero until setQAIID is called.
	 */
	private int qaiId;

	public QuickActionImage(Context context, int orientation) {
		super(context, orientation);
	}

	public void setQAIID(int qaiId) {
		this.qaiId = qaiId;
	}

	public int getQAIID() {
		return qaiId;
	}

	public void setOnActionItemClickListener(final OnActionItemClickListener listener) {
		super.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Passes this object, not the base source, so the listener can read the id.
				listener.onItemClick(QuickActionImage.this, pos, actionId);
			}
		});
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickActionImage source, int pos, int actionId);
	}
}
