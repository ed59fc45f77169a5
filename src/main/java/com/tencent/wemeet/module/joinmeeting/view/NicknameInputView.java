/*
 * Builds its one single-line EditText in code, adds it at full width, and forwards text, hint,
 * watcher and cursor calls to it.
 */
package com.tencent.wemeet.module.joinmeeting.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

/**
 * Input row holding one edit text for a name; callers reach the edit text for IME actions and
 * length limits.
 */
public class NicknameInputView extends LinearLayout {
    private final EditText contentEditText;

    public NicknameInputView(Context context) {
        this(context, null);
    }

    public NicknameInputView(Context context, AttributeSet attrs) {
        // Both constructors end here; attrs go to the row only, and the edit text gets default
        // styling.
        super(context, attrs);
        contentEditText = new EditText(context);
        contentEditText.setSingleLine(true);
        addView(contentEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getContentEditText() {
        return contentEditText;
    }

    /**
     * Returns the live Editable, so it follows later edits; use toString for a fixed copy.
     */
    public Editable getContent() {
        return contentEditText.getText();
    }

    public void setContentText(CharSequence text) {
        contentEditText.setText(text);
    }

    public void setHintText(@StringRes int resId) {
        contentEditText.setHint(resId);
    }

    public void addTextWatcher(TextWatcher watcher) {
        contentEditText.addTextChangedListener(watcher);
    }

    /** Puts the cursor after the last character. */
    public void setSelection() {
        // length counts characters, so for the text Ann the cursor lands at 3.
        contentEditText.setSelection(contentEditText.length());
    }
}
