/*
 * Holds the settings of one text item as plain fields: text, typeface, font value, size and style,
 * underline, alignment, line and letter spacing, rotation on three axes, and the TextClipArt view
 * it belongs to. Each getter returns its field as stored and each setter overwrites it with no
 * checks or conversion, so ints never set read 0 and references never set read null.
 */
package com.lanlevio.parties.banner.pti.pmln.ppp.texttools;

import android.graphics.Typeface;

public class TextStorage {
    public int getmUnderline() {
        return mUnderline;
    }

    public void setmUnderline(int mUnderline) {
        this.mUnderline = mUnderline;
    }

    /**
     * Underline is kept as an int; nothing here gives its values a meaning, so callers decide the
     * encoding.
     */
    int mUnderline;

    public Typeface getmTyface() {
        return mTyface;
    }

    public void setmTyface(Typeface mTyface) {
        this.mTyface = mTyface;
    }

    Typeface mTyface;
    /**
     * Reference to the on-screen view this state describes; changes made through it act on that
     * live view.
     */
    TextClipArt mCA;


    public TextClipArt getmCA() {
        return mCA;
    }

    public void setmCA(TextClipArt mCA) {
        this.mCA = mCA;
    }

    public int getmFontValue() {
        return mFontValue;
    }

    public void setmFontValue(int mFontValue) {
        this.mFontValue = mFontValue;
    }

    int mFontValue;
    int mLineSpacing;
    int mLetterSpacing;

    public int getmLineSpacing() {
        return mLineSpacing;
    }

    public void setmLineSpacing(int mLineSpacing) {
        this.mLineSpacing = mLineSpacing;
    }

    public int getmLetterSpacing() {
        return mLetterSpacing;
    }

    public void setmLetterSpacing(int mLetterSpacing) {
        this.mLetterSpacing = mLetterSpacing;
    }

    public int getmAlignmetent() {
        return mAlignmetent;
    }

    public void setmAlignmetent(int mAlignmetent) {
        this.mAlignmetent = mAlignmetent;
    }

    int mAlignmetent;
    String mTextSt;

    public String getmTextSt() {
        return mTextSt;
    }

    public void setmTextSt(String mTextSt) {
        this.mTextSt = mTextSt;
    }

    int mFontSize;

    public int getmFontSize() {
        return mFontSize;
    }

    public void setmFontSize(int mFontSize) {
        this.mFontSize = mFontSize;
    }

    public int getmRotateX() {
        return mRotateX;
    }

    public void setmRotateX(int mRotateX) {
        this.mRotateX = mRotateX;
    }

    public int getmRotateY() {
        return mRotateY;
    }

    public void setmRotateY(int mRotateY) {
        this.mRotateY = mRotateY;
    }

    public int getmRotateZ() {
        return mRotateZ;
    }

    public void setmRotateZ(int mRotateZ) {
        this.mRotateZ = mRotateZ;
    }

    public int getmFontStyle() {
        return mFontStyle;
    }

    public void setmFontStyle(int mFontStyle) {
        this.mFontStyle = mFontStyle;
    }

    /**
     * Rotation for each axis in whole numbers; nothing here limits the range.
     */
    int mRotateX;
    int mRotateY;
    int mRotateZ;


    int mFontStyle;

}
