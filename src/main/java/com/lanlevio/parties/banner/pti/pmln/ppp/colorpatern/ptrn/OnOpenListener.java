/*
 * Turns a Spinner's touch and selection events into open and close callbacks: lifting a finger on
 * it counts as opening, and any selection or clearing counts as closing.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.colorpatern.ptrn;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

abstract class OnOpenListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener {
    /**
     * Registering on both listeners replaces any that were set on the spinner before.
     */
    public OnOpenListener(Spinner spinner) {
        spinner.setOnTouchListener(this);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onOpen();
        }
        // Returning false leaves the touch unconsumed so the spinner still opens.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onClose();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        onClose();
    }

    public abstract void onOpen();

    public abstract void onClose();
}
