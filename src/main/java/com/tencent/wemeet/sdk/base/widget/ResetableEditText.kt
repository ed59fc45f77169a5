/*
 * Extends an EditText with a clear icon in the end compound-drawable slot, a length-limit helper
 * and hooks on committed and pasted text. ClearButtonHandler watches text changes and touches. It
 * shows the icon only while the field is focused and non-empty, tints it while a finger tracks it,
 * and clears the text when that finger lifts. Keyboard input passes through
 * CommitInterceptingConnection, which reports each commit to CutCopyPasteListener; if the listener
 * calls setTextWithPasteRecognition during that report, an empty string is committed instead.
 * Pastes from the context menu are reported to the same listener after they are applied.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnClearClickListener
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ResetableEditText : AppCompatEditText {
    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet?, style: Int) : super(ctx, attrs, style)

    /**
     * Created during property initialization, after the superclass constructor has run, so it
     * captures whatever end drawable the XML set up.
     */
    private val clearHandler = ClearButtonHandler(context)
        .also { it.setup() }

    /**
     * The non-short-circuit or makes super see every event too, so normal cursor and focus
     * handling keep working while the handler tracks the icon.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // 如果clearHandler消化了这个点击事件, 返回true即可
        return clearHandler.onTouchEvent(e) or super.onTouchEvent(e)
    }

    /**
     * Runs on focus and pressed-state changes, which is how the icon appears or disappears as
     * focus moves.
     */
    override fun drawableStateChanged() {
        clearHandler.refreshClearIcon()
        super.drawableStateChanged()
    }

    /**
     * The flag tells an in-progress commitText to drop the keyboard's text. If onCommitText
     * receives "abc" and calls this with "x", the field ends with "x" and an empty string is
     * committed in place of "abc".
     */
    fun setTextWithPasteRecognition(msg: String) {
        pasteRecognition = true
        setText(msg)
    }

    fun setOnClearClickListener(listener: OnClearClickListener) {
        clearListener = listener
    }

    interface CutCopyPasteListener {
        fun onCommitText(text: String)

        fun onPaste()
    }

    private var cutCopyPasteListener: CutCopyPasteListener? = null
    private var pasteRecognition = false
    private var clearListener: OnClearClickListener? = null

    fun setOnCutCopyPasteListener(listener: CutCopyPasteListener) {
        cutCopyPasteListener = listener
    }

    /**
     * Other filters are kept and only the length limit is replaced: [AllCaps, LengthFilter(10)]
     * becomes [AllCaps, LengthFilter(20)] after setMaxLength(20).
     */
    fun setMaxLength(maxLength: Int) {
        // 遍历一下, 将现有的所有LengthFilter都删掉
        val filtered = filters.filter { it !is InputFilter.LengthFilter }.toTypedArray()
        filters = filtered + InputFilter.LengthFilter(maxLength)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val r = super.onTextContextMenuItem(id)
        // Runs after super, so the listener sees the text with the paste already applied; super's
        // return value is passed on unchanged.
        if (id == android.R.id.paste) {
            dispatchPaste()
        }
        return r
    }

    private fun dispatchPaste() {
        cutCopyPasteListener?.onPaste()
    }

    private inner class CommitInterceptingConnection(inputConnection: InputConnection) :
        InputConnectionWrapper(inputConnection, true) {
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            return try {
                // Reset before each report, so only a setTextWithPasteRecognition call made inside
                // this listener call swaps the commit for an empty string.
                pasteRecognition = false
                cutCopyPasteListener?.onCommitText(text.toString())
                if (pasteRecognition) {
                    // 当前需要处理粘贴事件, commit空字符串
                    super.commitText("", newCursorPosition)
                } else {
                    super.commitText(text, newCursorPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "commitText：" + e.toString(), null,
                    "unknown_file", "unknown_method", 0
                )
                true
            }
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs)
        return ic?.let { CommitInterceptingConnection(it) }
    }

    private inner class ClearButtonHandler(ctx: Context) : SimpleTextWatcher() {
        // used for tracking finger
        private var activePointerId = -1

        // the clear drawable
        private val clearDrawable: Drawable? = compoundDrawablesRelative[2]

        // color filter when pressed
        private val clearColorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(ctx, R.color.tmsdk_wm_k4),
            PorterDuff.Mode.SRC_IN
        )

        fun setup() {
            addTextChangedListener(this)
        }

        private fun applyCompoundDrawable(view: TextView, drawable: Drawable?, filter: ColorFilter?) {
            val drawables = view.compoundDrawablesRelative
            view.setCompoundDrawablesRelative(
                drawables[0],
                drawables[1],
                drawable,
                drawables[3]
            )
            drawable?.colorFilter = filter
        }

        private fun updateClearIcon() {
            // The tint is set only while a pointer is tracking the icon, which gives it a pressed
            // look.
            val show = isFocused && text?.isNotEmpty() ?: false
            val drawable = if (show) clearDrawable else null
            val colorFiler = if (isTracking()) clearColorFilter else null
            applyCompoundDrawable(this@ResetableEditText, drawable, colorFiler)
        }

        fun refreshClearIcon() {
            updateClearIcon()
        }

        /**
         * The listener runs before the text is cleared, so it still sees the old text.
         */
        private fun performClear() {
            clearListener?.onClearClick()
            text = null
            playSoundEffect(SoundEffectConstants.CLICK)
        }

        /**
         * activePointerId holds -1 when no pointer is tracking the icon.
         */
        private fun isTracking() = activePointerId != -1

        private fun getPointerId(event: MotionEvent): Int {
            return event.getPointerId(event.actionIndex)
        }

        fun onTouchEvent(e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    // A down on the icon starts tracking that one pointer and consumes the event.
                    // Further downs are ignored until that pointer lifts or the gesture is
                    // cancelled.
                    if (!isTracking() && compoundDrawablesRelative[2] != null && isTouchOnClearIcon(e.x, e.y)) {
                        activePointerId = getPointerId(e)
                        return true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                    // Only the tracked pointer's release clears the text, and the release position
                    // is not checked again. Returning false afterwards lets super finish the
                    // gesture.
                    if (isTracking() && activePointerId == getPointerId(e)) {
                        activePointerId = -1
                        performClear()
                    }
                }
                MotionEvent.ACTION_CANCEL -> activePointerId = -1
            }
            return false
        }

        /**
         * The hit box sits against the right padding and is centered vertically between the
         * compound paddings. For a 300×100 view with right padding 20, compound paddings of 10 top
         * and bottom and a 40×40 icon, x must fall in [240, 280) and y in [30, 70).
         */
        private fun isTouchOnClearIcon(x: Float, y: Float): Boolean {
            return clearDrawable?.let { drawable ->
                drawable.bounds?.let { clearBound ->
                    val drawW = clearBound.width()
                    val drawH = clearBound.height()
                    val contW = bottom - top - compoundPaddingBottom - compoundPaddingTop
                    val contH = right - left - paddingRight - drawW
                    val startX = contH
                    val endX = contH + drawW
                    val startY = compoundPaddingTop + (contW - drawH) / 2
                    val endY = startY + drawH
                    isInRange(x, startX, endX) and isInRange(y, startY, endY)
                }
            } ?: false
        }

        /**
         * Re-evaluated after every edit, so the icon shows once text appears and hides when the
         * text is emptied.
         */
        override fun afterTextChanged(editable: Editable) = updateClearIcon()

        private fun isInRange(value: Float, start: Int, end: Int): Boolean {
            // Truncates the touch coordinate and tests a half-open range, so the end value itself
            // counts as outside.
            val intValue = value.toInt()
            return start <= intValue && intValue < end
        }
    }
}
