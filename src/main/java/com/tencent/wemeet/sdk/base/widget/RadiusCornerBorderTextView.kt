/*
 * Draws a TextView with a rounded background fill and an optional rounded stroke, both set from
 * XML attributes. The constructor reads the attributes into fields. applyStyle then sets up the
 * stroke paint, resolves the stroke color, installs a GradientDrawable background and makes the
 * text bold. onDraw paints the stroke on every draw from the current fields, while the background
 * is rebuilt only through setUserDefinedBackgroundColor.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.module.base.R

/**
 * 可自定义拐角弧度+描边的TextView
 */
class RadiusCornerBorderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Stroke-only paint, configured once in applyStyle and recoloured at the start of each onDraw.
     */
    private var mPaint: Paint = Paint()
    /**
     * Reused between draws so that onDraw allocates nothing.
     */
    private var strokeRect = RectF()

    private var strokeWidth = 0f // 默认线宽是0
    private var cornerRadius = 0f // 默认拐角度数是0
    private var strokeColor = 0 //默认边框颜色是透明(Color.TRANSPARENT)
    private var sameAsTextColor = false //线框颜色是否默认和文字一致，否，默认正常使用strokeColor
    private var mBackgroundColor = 0//背景色

    init {

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMCoreRadiusCornerBorderTextView)
        // Only attributes present in the XML are visited, so absent ones keep the field defaults
        // above.
        for (i in 0 until typedArray.indexCount) {
            val attr = typedArray.getIndex(i)
            when (attr) {
                R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_strokeWidth -> {
                    strokeWidth =
                        typedArray.getDimension(
                            R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_strokeWidth,
                            0f
                        )
                }
                R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_cornerRaduis -> {
                    cornerRadius =
                        typedArray.getDimension(
                            R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_cornerRaduis,
                            0f
                        )
                }
                R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_strokeColor -> {
                    strokeColor =
                        typedArray.getColor(
                            R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_strokeColor,
                            0
                        )
                }
                R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_sameAsTextColor -> {
                    sameAsTextColor =
                        typedArray.getBoolean(
                            R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_sameAsTextColor,
                            false
                        )
                }
                R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_backgroundColor -> {
                    mBackgroundColor =
                        typedArray.getColor(
                            R.styleable.TMSDKWMCoreRadiusCornerBorderTextView_wm_core_backgroundColor,
                            0
                        )
                }
            }
        }
        typedArray.recycle()
        applyStyle()
    }

    private fun applyStyle() {
        mPaint.style = Paint.Style.STROKE
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = strokeWidth
        // When sameAsTextColor is set, the stroke takes the text color current at construction. It
        // is copied once, so later text color changes do not reach the stroke, while
        // setBorderColor can still override it.
        strokeColor = if (sameAsTextColor && currentTextColor != strokeColor) {
            //描边色和文字颜色不一致
            currentTextColor
        } else {
            //一致用默认的描边颜色
            strokeColor
        }

        // The background drawable is built here from the values held at construction, and rebuilt
        // when the background color is set later.
        background = createBackground(mBackgroundColor, cornerRadius)
        typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Builds a fresh drawable on each call; it uses the same radius as the stroke, so fill and
     * border share one outline.
     */
    private fun createBackground(color: Int, radius: Float): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            setCornerRadius(radius)
        }
    }

    /**
     * The new color is read at the next onDraw; this method does not itself request a redraw.
     */
    fun setBorderColor(@ColorInt color: Int) {
        this.strokeColor = color
    }

    fun setUserDefinedBackgroundColor(@ColorInt color: Int) {
        //设置用户定义背景色
        this.mBackgroundColor = color
        background = createBackground(mBackgroundColor, cornerRadius)
    }

    /**
     * super draws the background and text first, so the stroke lands on top of them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPaint.color = strokeColor
        if (strokeWidth > 0) {
            // The stroke is centered on its path, so the rectangle is inset by half the width to
            // keep the whole line inside the view. For strokeWidth 4 on a 100×40 view the
            // rectangle is (2, 2, 98, 38); a width of zero skips the stroke entirely.
            strokeRect.left = strokeWidth * 0.5f
            strokeRect.top = strokeWidth * 0.5f
            strokeRect.bottom = (measuredHeight) - strokeWidth * 0.5f
            strokeRect.right = measuredWidth - strokeWidth * 0.5f
            canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, mPaint)
        }
    }
}
