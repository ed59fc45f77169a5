/*
 * Builds a phone dial pad in code as a five-row, three-column GridLayout: rows 0–2 hold digits
 * 1–9, row 3 holds "*", "0" and "#", and row 4 holds three image keys. Each key's tag drives
 * input: text keys carry their String and image keys carry a KeyCode, and onClick forwards one or
 * the other to the registered OnKeyboardActionListener. The init block fixes the child order, so
 * the image keys are always children 12, 13 and 14, which setSpDrawableResource and
 * setSpChildEnable rely on to find them by index.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.binding.PhoneSoftKeyboardViewBinding
import com.tencent.wemeet.module.invite.view.PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "invite")
class PhoneSoftKeyboardView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : GridLayout(context, attributeSet, defStyle), View.OnClickListener, View.OnLongClickListener {
    private val binding: PhoneSoftKeyboardViewBinding =
        PhoneSoftKeyboardViewBinding.inflate(LayoutInflater.from(context), this)

    private var keyboardListener: OnKeyboardActionListener? = null
    /**
     * Starts at 8 and is reapplied to existing text keys by setTextSize.
     */
    private var textSize = DisplayUtil.scaleTextSize(
        context, 8f
    )
    /**
     * Used both as the image keys' maximum image height and as the height of their row.
     */
    private var maxImageHeight = DensityUtil.dp2px(40f)

    private val keyHeight = DensityUtil.dp2px(50f)

    //图片间距6dp
    private var imageMargin = DensityUtil.dp2px(6f)

    /**
     * Their order sets their column in row 3.
     */
    private val zeroKeys: ArrayList<String> = arrayListOf("*", "0", "#")
    private val spKeys = arrayListOf(
        KeyCode.SP_LEFT,
        KeyCode.SP_MIDDLE,
        KeyCode.SP_RIGHT
    )

    /**
     * Equals the nine digit keys plus the three zero-row keys, which come before the image keys in
     * child order.
     */
    private val spChildOffset = 12

    init {
        configureGrid()
        // Example: key 5 has position 4, so it lands in row 4 / 3 = 1 and column 4 % 3 = 1, the
        // centre cell.
        for (number in 1..9) {
            val position = number - 1
            addView(
                createKeyView().apply {
                    text = number.toString()
                    tag = number.toString()
                },
                applyKeyParams(
                    params = LayoutParams(
                        spec(position / 3, 1f), spec(position % 3, 1f)
                    ), height = keyHeight
                )
            )
        }

        zeroKeys.forEachIndexed { index, char ->
            addView(
                createKeyView().apply {
                    text = char
                    tag = char
                    // Long-press is attached only to "*"; onLongClick turns it into a "," input.
                    if (char == "*") setOnLongClickListener(this@PhoneSoftKeyboardView)
                },
                applyKeyParams(
                    params = LayoutParams(
                        spec(3, 1f), spec(index, 1f)
                    ), height = keyHeight
                )
            )
        }

        spKeys.forEachIndexed { index, keyCode ->
            addView(ImageView(context).apply {
                setImageResource(keyCode.resId)
                // The KeyCode tag routes clicks on this key to onKeyCodeAction instead of
                // onTextInput.
                tag = spKeys[index]
                maxHeight = maxImageHeight
                setOnClickListener(this@PhoneSoftKeyboardView)
            }, applyKeyParams(
                params = LayoutParams(
                    spec(4, 1f), spec(index, 1f)
                ).apply {
                    setMargins(0, imageMargin, 0, 0)
                }, height = maxImageHeight
            ))
        }
    }

    private fun createKeyView() = TextView(context).apply {
        gravity = Gravity.CENTER
        setOnClickListener(this@PhoneSoftKeyboardView)
        textSize = this@PhoneSoftKeyboardView.textSize
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        this.background = ContextCompat.getDrawable(context, outValue.resourceId)
    }

    /**
     * A width of 0 with horizontal fill and the weight-1 column specs lets the three columns share
     * the row width equally.
     */
    private fun applyKeyParams(
        params: GridLayout.LayoutParams, height: Int
    ): LayoutParams = params.apply {
        setGravity(Gravity.FILL_HORIZONTAL)
        this.height = height
        width = 0
    }

    private fun configureGrid() {
        rowCount = 5
        columnCount = 3
        setBackgroundColor(ContextCompat.getColor(context, R.color.tmsdk_invite_dial_bg_color))
        orientation = HORIZONTAL
    }

    fun setOnKeyboardActionListener(listener: OnKeyboardActionListener?) {
        keyboardListener = listener
    }

    /**
     * Only children whose tag is a String, meaning the twelve text keys, are resized; the image
     * keys are skipped.
     */
    fun setTextSize(textSizeInSp: Float) {
        this.textSize = DisplayUtil.scaleTextSize(context, textSizeInSp)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView && child.tag is String) child.textSize = this.textSize
        }
    }

    /**
     * The action is stored on the enum constant itself, so every keyboard instance in the process
     * sees it, not only this one.
     */
    fun setSpDrawableResource(@IntRange(from = 0, to = 2) index: Int, @DrawableRes res: Int, action: Int = 0) {
        if (!isValidSpIndex(index)) return
        val key = spKeys[index]
        // The bounds and type checks log and return instead of throwing when the grid does not
        // hold the expected image key at originalIndex.
        if (key.originalIndex >= childCount) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "illegal index! child count is : $childCount", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }
        val imageView = getChildAt(key.originalIndex)
        if (imageView !is ImageView) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "illegal type! child is not imageview", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }
        imageView.setImageResource(res)
        key.setAction(action)
    }

    fun setSpChildEnable(@IntRange(from = 0, to = 2) index: Int, enable: Boolean) {
        if (!isValidSpIndex(index)) return
        // Index 0..2 maps to children 12..14, the same positions as each KeyCode's originalIndex.
        getChildAt(index + spChildOffset).isEnabled = enable
    }

    private fun isValidSpIndex(@IntRange(from = 0, to = 2) index: Int): Boolean {
        return if (index < 0 || index > 2 || index >= spKeys.size) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "illegal index! just choose 0~2.", null,
                "unknown_file", "unknown_method", 0
            )
            false
        } else true
    }

    /**
     * Returning true consumes every touch that reaches the grid itself, so touches in the gaps
     * between keys do not pass to views underneath.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Nothing happens when no listener is set, and an unexpected tag type is only logged.
     */
    override fun onClick(view: View) {
        keyboardListener?.apply {
            when (val tag = view.tag) {
                is String -> onTextInput(tag)
                is KeyCode -> onKeyCodeAction(tag)
                else -> LoggerHolder.log(
                    1, LogTag.DEFAULT.name, "unknown view tag type!", null,
                    "unknown_file", "unknown_method", 0
                )
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        if (v?.tag == "*") {
            keyboardListener?.onTextInput(",")
            // Returning true marks the long press as consumed, so no click follows it.
            return true
        }
        return false
    }

    interface OnKeyboardActionListener {
        /**
         * originalIndex is the key's child position in the grid; action starts at 0 and is changed
         * through setSpDrawableResource.
         */
        enum class KeyCode constructor(
            private val index: Int,
            @DrawableRes val resId: Int,
            val originalIndex: Int,
            private var action: Int
        ) {
            SP_LEFT(0, 0, 12, 0),
            SP_MIDDLE(1, 0, 13, 0),
            SP_RIGHT(2, 0, 14, 0);

            fun setAction(action: Int) {
                this.action = action
            }

            fun getAction() = action
            fun getIndex() = index
        }

        fun onKeyCodeAction(code: KeyCode)
        fun onTextInput(text: CharSequence)
    }
}
