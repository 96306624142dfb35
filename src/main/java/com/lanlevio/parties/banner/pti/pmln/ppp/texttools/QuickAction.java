/*
 * Builds a PopupWindow around a scrollable LinearLayout track. addActionItem appends one TextView
 * per ActionItem, in call order, and each remembers its position. show drops the popup below an
 * anchor. A click closes the window and then calls the listener. Each click reads the listener
 * field at that moment, so the listener can be set or replaced at any time.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.texttools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup menu that shows its ActionItems (icon over title) in a row under an anchor view. A tap
 * closes it and tells the listener the item's position and action id.
 */
public class QuickAction {
    private final Context context;
    private final LinearLayout track;
    private final PopupWindow window;
    private OnActionItemClickListener listener;
    private int count;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        // 0 puts the items in a row; any other value stacks them, though the scroller only scrolls
        // sideways.
        track.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        track.setBackgroundColor(0xEE333333);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.addView(track);
        // Focusable (true), so the popup takes touches and key presses while it is shown.
        window = new PopupWindow(scroller, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addActionItem(final ActionItem item) {
        // Position is the index in add order: the first item added reports 0, the third reports 2.
        final int pos = count++;
        TextView view = new TextView(context);
        view.setText(item.getTitle());
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(12, 8, 12, 8);
        view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, so the menu is gone by the time the listener acts; with no
                // listener set, a tap only closes it.
                window.dismiss();
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, pos, item.getActionId());
                }
            }
        });
        track.addView(view);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }
}
