package com.lanlevio.parties.banner.pti.pmln.ppp.imagetool;

import android.graphics.drawable.Drawable;

import com.lanlevio.parties.banner.pti.pmln.ppp.texttools.ActionItem;

/**
 * An entry of a photo clip's menu.
 */
public class ActionItemImage extends ActionItem {

	public ActionItemImage(int actionId, String title, Drawable icon) {
		super(actionId, title, icon);
	}
}
