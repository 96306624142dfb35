/*
 * Builds three dialogs over the text entry at Util.Position in Util.mList: one edits the text, one
 * sets typeface style and underline, and one sets alignment and line spacing. The state they share
 * is the set of static fields in Util. setTextValue copies an entry's fields into them and into
 * the dialog's preview, and saveTextInfor builds a new TextStorage from them and stores it back at
 * the same index. The style and alignment dialogs open through openDialog, which keeps the entry
 * present at opening so that Cancel can put it back. The dialog field must be set before
 * setTextValue, saveTextInfor or mLineSpace run, because each looks up its preview view in it.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.texttools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevio.parties.banner.pti.pmln.ppp.Main_Activity;
import com.lanlevio.parties.banner.pti.pmln.ppp.R;
import com.lanlevio.parties.banner.pti.pmln.ppp.utils.Util;

public class TextStylingDialog extends Activity {

    public int fontPosition = 0;
    Dialog dialog;
    Context context;
    /**
     * bold, italic and italic_bold are set by setTextValue to 2 for the selected style and 1 for
     * the others; underline is 1 when Util.underLine is 0 and 0 otherwise.
     */
    int bold, italic, underline, italic_bold;
    private TextView txtView;

    /**
     * Opens a text editor for the entry at Util.Position, after loading that entry's text, clip
     * and typeface into Util; Done writes the edited text to the entry and the clip, and Cancel
     * closes without writing.
     */
    public void customDialogEdit() {


        context = Main_Activity.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cstmdialogedit);
        final Button btnDone = (Button) dialog.findViewById(R.id.dialogEditButtonOK);
        final Button btnCancel = (Button) dialog.findViewById(R.id.dialogEditButtonCancel);
        TextStorage mStgTextInfor = Util.mList.get(Util.Position);
        Util.text = mStgTextInfor.getmTextSt();
        Util.mainClip = mStgTextInfor.getmCA();
        Util.mTypeFace = mStgTextInfor.getmTyface();
        final EditText edtTxt = (EditText) dialog.findViewById(R.id.editTextView1);

        // The clip is reset to the stored text before the editor shows, so the clip and the editor
        // start from the same text.
        Util.mainClip.tv.setText(Util.text);
        edtTxt.setText(Util.text);
        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changes the stored entry in place, whereas the other dialogs replace the whole
                // entry through saveTextInfor.
                Util.mList.get(Util.Position).setmTextSt(edtTxt.getText().toString());
                Util.text = edtTxt.getText().toString();
                Util.mainClip.tv.setText(Util.text);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the style dialog for the entry at Util.Position: normal, bold, italic, bold italic
     * (Util.FontValue 0..3) and underline. The preview follows each choice, Done puts the style on
     * the clip, and Cancel puts the entry back as it was.
     */
    public void customDialogStyle() {
        openDialog(R.layout.cstmdialogstyle, "style");
        // Button order matches Util.FontValue 0..3, and applyStyle passes that value to
        // setTypeface as the style (0 normal, 1 bold, 2 italic, 3 bold italic).
        final Button[] styles = {(Button) dialog.findViewById(R.id.btnStyleNormal),
                (Button) dialog.findViewById(R.id.btnStyleBold),
                (Button) dialog.findViewById(R.id.btnStyleItalic),
                (Button) dialog.findViewById(R.id.btnStyleBoldItalic)};
        final Button btnUnderline = (Button) dialog.findViewById(R.id.btnStyleUnderline);
        final TextView preview = (TextView) dialog.findViewById(R.id.txtViewStyle);
        // Selects buttons from the flags setTextValue derived; for example, FontValue 2 leaves
        // only italic at 2, so only the Italic button is selected, and the underline button is
        // selected when underline is 0, meaning Util.underLine is on.
        final Runnable showFlags = new Runnable() {
            @Override
            public void run() {
                styles[0].setSelected(Util.FontValue == 0);
                styles[1].setSelected(bold == 2);
                styles[2].setSelected(italic == 2);
                styles[3].setSelected(italic_bold == 2);
                btnUnderline.setSelected(underline == 0);
            }
        };
        for (int i = 0; i < styles.length; i++) {
            final int fontValue = i;
            styles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is saved and then reloaded so the list slot, the preview and the
                    // flags all reflect the new choice; setTextValue reads back what saveTextInfor
                    // has just stored, so the order matters.
                    Util.FontValue = fontValue;
                    saveTextInfor("style");
                    setTextValue(Util.Position, "style");
                    showFlags.run();
                }
            });
        }
        btnUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // underline holds the opposite of the current Util.underLine, so this toggles it.
                Util.underLine = underline;
                // setTextValue only adds the underline flag when Util.underLine is 1, so it is
                // cleared first here; otherwise switching underline off would leave the preview
                // underlined.
                preview.setPaintFlags(preview.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                saveTextInfor("style");
                setTextValue(Util.Position, "style");
                showFlags.run();
            }
        });
        // Initial selection, using the flags that openDialog's setTextValue call derived from the
        // entry.
        showFlags.run();
        ((Button) dialog.findViewById(R.id.dialogEditButtonOK)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typeface and underline reach the clip only here; before Done, the choices
                // change just the preview and the stored entry.
                saveTextInfor("style");
                applyStyle(Util.mList.get(Util.Position));
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the alignment dialog for the entry at Util.Position: left, centre or right
     * (Util.Alignment) and the line spacing. Done puts them on the clip and keeps them, and Cancel
     * puts the entry and the clip's spacing back as they were.
     */
    public void customDialogAlignment() {
        openDialog(R.layout.cstmdialogalign, "alignment");
        // Gravities and buttons are paired by index: left, centre, right.
        final int[] gravities = {Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.CENTER,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL};
        final int[] buttons = {R.id.btnAlignLeft, R.id.btnAlignCenter, R.id.btnAlignRight};
        for (int i = 0; i < buttons.length; i++) {
            final int gravity = gravities[i];
            dialog.findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only Util.Alignment and the preview change here; the entry is saved and the
                    // clip's gravity set only on Done.
                    Util.Alignment = gravity;
                    ((TextView) dialog.findViewById(R.id.txtViewAlignmentDialog)).setGravity(gravity);
                }
            });
        }
        SeekBar seekLineSpace = (SeekBar) dialog.findViewById(R.id.seekLineSpace);
        // Util.ProgressLineSpace already holds the entry's spacing, loaded by openDialog's
        // setTextValue call.
        seekLineSpace.setProgress(Util.ProgressLineSpace);
        // mLineSpace changes the clip's spacing straight away, which is why Cancel in openDialog
        // re-applies the stored spacing for this dialog.
        mLineSpace(Util.ProgressLineSpace, "alignment");
        seekLineSpace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Util.ProgressLineSpace = progress;
                mLineSpace(progress, "alignment");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        dialog.findViewById(R.id.dialogEditButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveTextInfor stores Alignment and ProgressLineSpace in a new entry before the
                // clip's gravity is set.
                saveTextInfor("alignment");
                Util.mainClip.tv.setGravity(Util.Alignment);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a dialog with the given layout, loads the selected entry into it, and lets Cancel put
     * that entry (and, for the alignment dialog, the clip's line spacing) back as it was.
     */
    private void openDialog(int layout, final String str) {
        context = Main_Activity.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The index is captured so Cancel restores the slot that was opened, even if Util.Position
        // changes while the dialog is open.
        final int position = Util.Position;
        // saveTextInfor replaces list slots with new objects instead of changing them, so this
        // reference keeps the values as they were at opening.
        final TextStorage before = Util.mList.get(position);
        setTextValue(position, str);
        dialog.findViewById(R.id.dialogEditButtonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the list slot is restored; the Util fields keep the last edited values
                // until setTextValue next loads an entry.
                Util.mList.set(position, before);
                if (str == "alignment") {
                    mLineSpace(before.getmLineSpacing(), str);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Puts the entry's typeface style and underline on its clip.
     */
    public static void applyStyle(TextStorage storage) {
        TextView tv = storage.getmCA().tv;
        // The stored font value serves as the Typeface style constant, so 3 gives bold italic.
        tv.setTypeface(storage.getmTyface(), storage.getmFontValue());
        // An underline value of 1 means on, and any other value removes the flag.
        if (storage.getmUnderline() == 1) {
            tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            tv.setPaintFlags(tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Builds a new TextStorage from the current Util fields and the preview's text, keeps the clip
     * of the entry now at Util.Position, and puts it in that list slot; if str is neither dialog
     * kind, the new entry gets no text.
     */
    private void saveTextInfor(String str) {
        TextStorage mStgTextInfor = new TextStorage();
        TextClipArt mTextClipart = Util.mList.get(Util.Position).getmCA();
        // The text is read back from the preview of the dialog that is open, since each dialog
        // shows it in a different view.
        if (str == "alignment") {
            TextView mTxtInputText = (TextView) dialog
                    .findViewById(R.id.txtViewAlignmentDialog);
            mStgTextInfor.setmTextSt(mTxtInputText.getText().toString());
        } else if (str == "style") {
            TextView mTxtInputText = (TextView) dialog
                    .findViewById(R.id.txtViewStyle);
            mStgTextInfor.setmTextSt(mTxtInputText.getText().toString());
        }

        mStgTextInfor.setmFontSize(Util.ProgressZoom);
        mStgTextInfor.setmRotateX(Util.xval);
        mStgTextInfor.setmRotateY(Util.yval);
        mStgTextInfor.setmRotateZ(Util.ProgressZRotation);
        mStgTextInfor.setmAlignmetent(Util.Alignment);
        mStgTextInfor.setmLineSpacing(Util.ProgressLineSpace);
        mStgTextInfor.setmLetterSpacing(Util.ProgressLetterSpace);
        mStgTextInfor.setmFontValue(Util.FontValue);
        mStgTextInfor.setmUnderline(Util.underLine);
        mStgTextInfor.setmCA(mTextClipart);
        mStgTextInfor.setmTyface(Util.mTypeFace);
        Util.mList.set(Util.Position, mStgTextInfor);
    }

    /**
     * Copies every field of the entry at index into Util, derives the selection flags, then shows
     * the entry in the preview of the given dialog kind.
     */
    private void setTextValue(int index, String str) {
        TextStorage mStgTextInfor = Util.mList.get(index);
        Util.ProgressLetterSpace = mStgTextInfor.getmLetterSpacing();
        Util.ProgressLineSpace = mStgTextInfor.getmLineSpacing();
        Util.ProgressZoom = mStgTextInfor.getmFontSize();
        Util.xval = mStgTextInfor.getmRotateX();
        Util.yval = mStgTextInfor.getmRotateY();
        Util.ProgressZRotation = mStgTextInfor.getmRotateZ();
        Util.Alignment = mStgTextInfor.getmAlignmetent();
        Util.FontValue = mStgTextInfor.getmFontValue();
        Util.text = mStgTextInfor.getmTextSt();
        Util.mainClip = mStgTextInfor.getmCA();
        Util.mTypeFace = mStgTextInfor.getmTyface();
        Util.underLine = mStgTextInfor.getmUnderline();

        // For example, FontValue 3 gives italic_bold 2 and bold and italic 1; a value outside 0..3
        // leaves all three flags unchanged.
        if (Util.FontValue == 1) {
            bold = 2;
            italic = 1;
            italic_bold = 1;
        } else if (Util.FontValue == 2) {
            italic = 2;
            bold = 1;
            italic_bold = 1;
        } else if (Util.FontValue == 3) {
            italic_bold = 2;
            italic = 1;
            bold = 1;
        } else if (Util.FontValue == 0) {
            bold = 1;
            italic = 1;
            italic_bold = 1;
        }

        if (Util.underLine == 0) {

            underline = 1;
        } else {
            underline = 0;
        }
        // The preview takes the entry's gravity, size and three rotations, so it looks like the
        // clip.
        if (str == "style") {
            TextView mTxtInputText = (TextView) dialog
                    .findViewById(R.id.txtViewStyle);
            mTxtInputText.setGravity(Util.Alignment);
            mTxtInputText.setTextSize(Util.ProgressZoom);
            mTxtInputText.setRotationX(Util.xval);
            mTxtInputText.setRotationY(Util.yval);
            mTxtInputText.setRotation(Util.ProgressZRotation);

            if (Util.text.length() >= 0) {
                mTxtInputText.setTypeface(Util.mTypeFace, Util.FontValue);
                if (Util.underLine == 1) {
                    // The preview's flags are built from the clip's current flags plus underline,
                    // so other paint flags on the clip carry over to the preview.
                    mTxtInputText.setPaintFlags(Util.mainClip.tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
                // The clip's text is rewritten from the entry as well, so the clip matches
                // whatever slot was just loaded.
                Util.mainClip.tv.setText(Util.text);
                mTxtInputText.setText(Util.text);
            } else {
                Util.mainClip.tv.setText("");
                mTxtInputText.setText("");
            }
        } else if (str == "alignment") {
            TextView mTxtInputText = (TextView) dialog
                    .findViewById(R.id.txtViewAlignmentDialog);
            mTxtInputText.setGravity(Util.Alignment);
            mTxtInputText.setTextSize(Util.ProgressZoom);
            mTxtInputText.setRotationX(Util.xval);
            mTxtInputText.setRotationY(Util.yval);
            mTxtInputText.setRotation(Util.ProgressZRotation);

            if (Util.text.length() >= 0) {
                Util.mainClip.tv.setText(Util.text);
                mTxtInputText.setTypeface(Util.mTypeFace, Util.FontValue);
                if (Util.underLine == 1) {
                    mTxtInputText.setPaintFlags(Util.mainClip.tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
                mTxtInputText.setText(Util.text);
            } else {
                Util.mainClip.tv.setText("");
                mTxtInputText.setText("");
            }
        }

    }

    /**
     * Sets the line spacing multiplier on the clip and on the given dialog's preview, with no
     * extra spacing: the multiplier is index × 0.1, so progress 10 gives 1.0 and progress 15 gives
     * 1.5.
     */
    private void mLineSpace(int index, String str) {

        // Progress 0 maps to a multiplier of 0.08 instead of the 0 the formula below would give.
        if (index == 0) {

            Util.mainClip.tv.setLineSpacing(0, 0.08f);
            if (str == "style") {
                TextView mTxtInputText = (TextView) dialog
                        .findViewById(R.id.txtViewStyle);
                mTxtInputText.setLineSpacing(0, 0.08f);
            } else if (str == "alignment") {
                TextView mTxtInputText = (TextView) dialog
                        .findViewById(R.id.txtViewAlignmentDialog);
                mTxtInputText.setLineSpacing(0, 0.08f);
            }
        } else {
            Util.mainClip.tv.setLineSpacing(0, index * 0.1F);
            if (str == "style") {
                TextView mTxtInputText = (TextView) dialog
                        .findViewById(R.id.txtViewStyle);
                mTxtInputText.setLineSpacing(0, index * 0.1F);
            } else if (str == "alignment") {
                TextView mTxtInputText = (TextView) dialog
                        .findViewById(R.id.txtViewAlignmentDialog);
                mTxtInputText.setLineSpacing(0, index * 0.1F);
            }
        }
    }
}
