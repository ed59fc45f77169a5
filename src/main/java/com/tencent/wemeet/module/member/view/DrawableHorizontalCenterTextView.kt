/*
 * Centers a text view's text and one chosen compound drawable as a group. A styled attribute picks
 * the drawable slot at construction, and onDraw measures the text, drawable and padding, then
 * translates the canvas before the base class draws.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "member")
class DrawableHorizontalCenterTextView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(ctx, attrs, defStyleAttr) {
    /**
     * Slot in compoundDrawables, which is ordered left, top, right, bottom; -1 skips centering. It
     * stays -1 only when no attributes are passed, and attributes lacking the value give 0, the
     * left slot.
     */
    private var horizontalDrawableIndex = -1

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TMSDKDrawableHorizontalCenterTextView
            );
            horizontalDrawableIndex = typedArray.getInteger(
                R.styleable.TMSDKDrawableHorizontalCenterTextView_drawableHorizontal, 0
            )
            typedArray.recycle()
        }
    }

    // Shifts the canvas so that the text together with the chosen compound drawable is centered horizontally.
    override fun onDraw(canvas: Canvas) {
        if (horizontalDrawableIndex == -1 || compoundDrawables[horizontalDrawableIndex] == null) {
            super.onDraw(canvas);
        } else {
            val textLength = paint.measureText(text.toString())
            val drawableLength = compoundDrawables[horizontalDrawableIndex].intrinsicWidth
            // Leftover width: for example, 300 - (100 + 24 + 8) = 168, so the content shifts 84 px
            // right.
            val delta =
                width - (textLength + drawableLength + compoundDrawablePadding)

            canvas.translate(delta / 2, 0f);

            super.onDraw(canvas);
        }
    }
}
