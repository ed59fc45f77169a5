/*
 * Adds a clear button to a TextInputLayout's edit text. Each time a child is added,
 * attachClearButton tries to place an ImageView into the edit text's parent. It also gives the
 * edit text a placeholder end drawable as wide as the button, so the text stops short of it, and
 * hooks one listener to both text changes and button clicks. Visibility is recomputed after every
 * edit and on each drawable state change, showing the button only while the edit text is focused
 * and non-empty.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.TextViewCompat
import com.google.android.material.textfield.TextInputLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher
import com.tencent.wemeet.sdk.view.DimenUtil

/**
 * 可以快速清空内容的[TextInputLayout]
 */
class ResetableTextInputLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) :
    TextInputLayout(ctx, attrs, style) {
    private var clearButton: View? = null

    /**
     * One object serves both roles: a click empties the text, which fires afterTextChanged and so
     * hides the button.
     */
    private inner class ClearButtonListener : SimpleTextWatcher(), View.OnClickListener {
        override fun onClick(v: View?) {
            editText?.setText(null)
        }

        override fun afterTextChanged(editable: Editable) {
            refreshClearButtonVisibility(this@ResetableTextInputLayout)
        }
    }

    private fun createClearButton(): View {
        return ImageView(context).apply {
            setImageResource(R.drawable.tmsdk_ic_input_clear)
            setBackgroundResource(android.R.color.transparent)
            setPaddingRelative(
                DimenUtil.dpToPx(4),
                0,
                DimenUtil.dpToPx(4),
                0
            )
            // The gravity pins the button to the end edge, centered vertically, when the parent
            // lays it out with FrameLayout params.
            val layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            this.layoutParams = layoutParams
        }
    }

    /**
     * The button is measured with no constraints to get its natural width, the icon plus 4dp on
     * each side. The drawable takes that width and a height of 1 pixel, reserving room in the edit
     * text's end slot.
     */
    private fun createUnderlineDrawable(view: View): Drawable {
        return ColorDrawable().also {
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(measureSpec, measureSpec)
            it.setBounds(0, 0, view.measuredWidth, 1)
        }
    }

    private fun setClearButtonVisibility() {
        clearButton?.visibility = if (shouldShowClearButton(editText)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun attachClearButton() {
        // Guards against attaching a second button, since addView runs for every child.
        if (clearButton != null) {
            // 已经绑定了clear button, leave as is
            return
        }
        // Nothing happens if the edit text has not been added yet or its parent is not a
        // ViewGroup; a later addView retries.
        val editText = editText ?: return
        val parent = getParentViewGroup(editText) ?: return

        val clearButton = createClearButton()
        val underline = createUnderlineDrawable(clearButton)
        val listener = ClearButtonListener()

        // 给editText设置与clear button等宽的end drawable, 为clear button预留位置
        setEndCompoundDrawable(editText, underline)
            // 监听editText文本变化
            .also { editText.addTextChangedListener(listener) }
            .also { clearButton.setOnClickListener(listener) }
            .also { parent.addView(clearButton) }
            .also { this.clearButton = clearButton }

        // Sets the initial state, which is hidden unless the edit text already has focus and text.
        setClearButtonVisibility()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // 每次添加child时尝试绑定clear button
        attachClearButton()
    }

    /**
     * Fires on focus changes, so the button hides when the edit text loses focus even if text
     * remains.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        setClearButtonVisibility()
    }

    companion object {
        // 常用的helper方法们
        @JvmStatic
        private fun getParentViewGroup(view: View): ViewGroup? {
            val parent = view.parent
            return if (parent is ViewGroup) {
                parent
            } else {
                null
            }
        }

        @JvmStatic
        private fun setEndCompoundDrawable(editText: EditText, drawable: Drawable?) {
            val current = TextViewCompat.getCompoundDrawablesRelative(editText)
            TextViewCompat.setCompoundDrawablesRelative(
                editText, current[0], current[1], drawable, current[3]
            )
        }

        @JvmStatic
        private fun shouldShowClearButton(editText: EditText?): Boolean {
            // A null edit text or null text counts as nothing to clear.
            return editText?.let { it.text?.isNotEmpty() ?: false && it.isFocused } ?: false
        }

        @JvmStatic
        private fun refreshClearButtonVisibility(layout: ResetableTextInputLayout) {
            layout.setClearButtonVisibility()
        }
    }
}
