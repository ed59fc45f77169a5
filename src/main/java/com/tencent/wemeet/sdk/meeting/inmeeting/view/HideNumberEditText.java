package com.tencent.wemeet.sdk.meeting.inmeeting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A number field that keeps its text twice, as shown (hiddenText) and as stored (maskedText);
 * while the two differ, an edit replaces the shown text by what is typed past it
 * (HideNumberEditTextWatcher, which also counts ignoreCount down on every edit).
 */
public class HideNumberEditText extends AppCompatEditText {
    private String hiddenText = "";
    private String maskedText = "";
    private boolean internalChange;
    private int ignoreCount;

    public HideNumberEditText(Context context) {
        this(context, null);
    }

    public HideNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public HideNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new HideNumberEditTextWatcher(this));
    }

    public String getHiddenText() {
        return hiddenText;
    }

    public void setHiddenText(String hiddenText) {
        this.hiddenText = hiddenText;
    }

    public String getMaskedText() {
        return maskedText;
    }

    public void setMaskedText(String maskedText) {
        this.maskedText = maskedText;
    }

    public boolean isInternalChange() {
        return internalChange;
    }

    public void setInternalChange(boolean internalChange) {
        this.internalChange = internalChange;
    }

    public int getIgnoreCount() {
        return ignoreCount;
    }

    public void setIgnoreCount(int ignoreCount) {
        this.ignoreCount = ignoreCount;
    }
}
