/*
 * Paints a tab-shaped background: rounded top corners and a bottom edge raised by the corner
 * radius, with quarter-circle feet that curve out to the full bottom at both sides.
 * applyRootBackground reads either a solid color or a gradient color list from the style map.
 * Unless the result is plain white with no gradient, it registers the view as a global layout
 * listener and runs that listener at once. onGlobalLayout sets the paint and the corner rects from
 * the current width and height and marks the shape ready, and onDraw then traces the path from
 * those rects. Margins follow the screen orientation after inflation and on configuration change.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ViewTreeObserver
import com.tencent.wemeet.components.professional.view.UpgradeGuideView
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.logError

@WemeetModule(name = "media_process")
class PendantUpgradeGuideView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : UpgradeGuideView(context, attributeSet, defStyle), ViewTreeObserver.OnGlobalLayoutListener {
    private var listenerAttached = false
    private var shapeReady = false
    private val bgPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    private val path = Path()
    /**
     * Corner radius of 12dp in pixels, which is also the height of the strip cut from the bottom
     * edge between the two lower curves.
     */
    private val cornerRadius = DisplayUtil.dp2px(12f).toFloat()
    /**
     * White stands for no solid color: if there is no gradient either, applyRootBackground drops
     * the custom shape.
     */
    private var solidColor = Color.WHITE
    private val gradientColors = ArrayList<Int>()

    private val topLeftRect = RectF()
    private val topRightRect = RectF()
    private val bottomRightRect = RectF()
    private val bottomLeftRect = RectF()

    init {
        // Lets the framework call onDraw for this view, and onDraw is where the shape is painted.
        setWillNotDraw(false)
    }

    override fun applyRootBackground(style: Variant.Map?) {
        // 底部预留圆角半径的内边距
        setPadding(paddingLeft, paddingTop, paddingRight, cornerRadius.toInt())

        // A null style changes only the padding, and the colors, listener and shape stay as they
        // were.
        if (style != null) {
            try {
                val solidColorHex = if (style.has("color")) style.getString("color") else null
                if (solidColorHex != null) {
                    solidColor = ("#$solidColorHex").toColorOrDefault()
                    gradientColors.clear()
                } else {
                    // Read only when there is no color key; a missing or empty list leaves
                    // gradientColors empty while solidColor keeps the value from an earlier call.
                    val gradient = if (style.has("gradient")) style.getMap("gradient") else null
                    val colorList = if (gradient != null && gradient.has("list")) {
                        gradient["list"].asList()
                    } else null

                    gradientColors.clear()
                    if (colorList != null && colorList.isNotEmpty()) {
                        colorList.forEach {
                            gradientColors.add("#${it.asString()}".toColorOrDefault())
                        }
                    }
                }
            } catch (e: Exception) {
                logError(e, "")
            }

            if (gradientColors.isEmpty() && Color.WHITE == solidColor) {
                removeLayoutListener()
                shapeReady = false
                return
            }

            // Removing first keeps the view registered at most once across repeated calls.
            removeLayoutListener()
            viewTreeObserver.addOnGlobalLayoutListener(this)
            listenerAttached = true
            // 立即按当前尺寸计算一次
            onGlobalLayout()
        }
    }

    override fun onDetachedFromWindow() {
        removeLayoutListener()
        super.onDetachedFromWindow()
    }

    private fun removeLayoutListener() {
        if (listenerAttached) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        listenerAttached = false
    }

    override fun onGlobalLayout() {
        // The size is zero before the first measure, and a later layout pass calls this again.
        if (width <= 0 || height <= 0) {
            return
        }

        val right = width.toFloat()
        val bottom = height.toFloat()

        if (gradientColors.isNotEmpty()) {
            // Horizontal gradient along the vertical middle of the view; null positions space the
            // colors evenly from left to right.
            bgPaint.shader = LinearGradient(
                0f, bottom / 2,
                right, bottom / 2,
                gradientColors.toIntArray(), null,
                Shader.TileMode.MIRROR
            )
        } else if (Color.WHITE != solidColor) {
            bgPaint.shader = null
            bgPaint.color = solidColor
        }

        topLeftRect.set(0f, 0f, cornerRadius * 2, cornerRadius * 2)
        topRightRect.set(right - cornerRadius * 2, 0f, right, cornerRadius * 2)
        // The lower rects extend r below the view, so their arc centres sit on the bottom edge:
        // with r = 36 and height 100, this rect spans y 64 to 136 with its centre at 100.
        bottomRightRect.set(
            right - cornerRadius * 2,
            bottom - cornerRadius,
            right,
            bottom + cornerRadius
        )
        bottomLeftRect.set(
            0f,
            bottom - cornerRadius,
            cornerRadius * 2,
            bottom + cornerRadius
        )
        shapeReady = true
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (!shapeReady) return

        val right = width.toFloat()
        val bottom = height.toFloat()

        path.reset()
        path.moveTo(0f, cornerRadius)
        path.arcTo(topLeftRect, 180f, 90f)
        path.lineTo(right - cornerRadius, 0f)
        path.arcTo(topRightRect, 270f, 90f)
        path.lineTo(right, bottom)
        // Sweeping -90 degrees from (right, bottom) curves up to (right - r, bottom - r), an
        // inverted corner; the bottom padding keeps content above this strip.
        path.arcTo(bottomRightRect, 0f, -90f)
        path.lineTo(cornerRadius, bottom - cornerRadius)
        path.arcTo(bottomLeftRect, -90f, -90f)
        path.close()
        canvas?.drawPath(path, bgPaint)
    }

    private fun isLandscape(): Boolean {
        // A missing context or configuration counts as portrait.
        val orientation = context?.resources?.configuration?.orientation
            ?: Configuration.ORIENTATION_PORTRAIT
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun applyOrientationStyle() {
        if (isLandscape()) {
            // Landscape
            applyMargins(32, 15)
        } else {
            // Portrait
            applyMargins(4, 4)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyOrientationStyle()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        applyOrientationStyle()
    }

    companion object
}
