package com.tencent.wemeet.module.invite.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The dial page's number and nickname fields: the number as dialled (spaces and dashes dropped),
 * selection changes handed to a listener, and a tap on the field while it is disabled.
 */
public class PhoneNumberEditText extends AppCompatEditText {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    private OnSelectionChangedListener selectionChangedListener;
    private View.OnClickListener disabledClickListener;

    public PhoneNumberEditText(Context context) {
        super(context);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getRawNumber() {
        CharSequence text = getText();
        return text == null ? "" : text.toString().replace(" ", "").replace("-", "");
    }

    public void setSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionChangedListener = listener;
    }

    public void setDisabledClickListener(View.OnClickListener listener) {
        disabledClickListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged(selStart, selEnd);
        }
    }

    // A disabled view gets no clicks, so the tap is taken from the touch itself.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() && disabledClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            disabledClickListener.onClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
