/*
 * Draws concentric rings that grow from the view's centre and fade or vanish at its edge,
 * redrawing itself every frame. Each frame, onDraw walks the Circle list, draws each ring, and
 * grows it by circleSpeed. A ring is dropped once its width passes half the view width, and a new
 * ring is spawned once the newest one passes circleDensity. onMeasure supplies viewWidth and
 * viewHeight, which set both the centre and the removal bound, so the view must be measured before
 * drawing makes sense.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.R

class RippleView : View {
    private var mPaint: Paint = Paint()

    inner class Circle(var width: Int, var alpha: Int)

    private var circles: MutableList<Circle> = ArrayList()

    private val circleColor: Int

    private val circleSpeed: Int

    private var circleDensity: Float

    private val circleIsFill: Boolean

    private val circleIsAlpha: Boolean

    private var circleMinRadius: Int

    private var viewWidth = 0f

    private var viewHeight = 0f

    /**
     * 初始化自定义参数
     *
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        // Attributes are read into the fields before initPaint runs, because initPaint uses the
        // colour, the fill flag and the density value.
        val circleAttrs = context.obtainStyledAttributes(attrs, R.styleable.TMSDKRippleView)
        circleColor = circleAttrs.getColor(R.styleable.TMSDKRippleView_circleColor, Color.BLUE)
        circleSpeed = circleAttrs.getInt(R.styleable.TMSDKRippleView_circleSpeed, 1)
        circleDensity = circleAttrs.getInt(R.styleable.TMSDKRippleView_circleDensity, 10).toFloat()
        circleIsFill = circleAttrs.getBoolean(R.styleable.TMSDKRippleView_circleIsFill, false)
        circleIsAlpha = circleAttrs.getBoolean(R.styleable.TMSDKRippleView_circleIsAlpha, false)
        // The minimum radius is half the given pixel dimension. Example: 40px gives 20.
        circleMinRadius = circleAttrs.getDimensionPixelSize(R.styleable.TMSDKRippleView_circleMinRadius, 0) / 2
        circleAttrs.recycle()
        initPaint()
    }

    /**
     * 初始化画笔
     *
     */
    private fun initPaint() {
        mPaint.color = circleColor
        mPaint.strokeWidth = DensityUtil.dpToPx(2f).toFloat()
        if (circleIsFill) {
            mPaint.style = Paint.Style.FILL
        } else {
            mPaint.style = Paint.Style.STROKE
        }
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.isAntiAlias = false
        val circle = Circle(0, 0xFF)
        circles.add(circle)
        // circleDensity is read in dp and turned into pixels here. Example: the default 10 becomes
        // 30px on a display where dpToPx(1) is 3.
        circleDensity = DensityUtil.dpToPx(circleDensity).toFloat()
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCircles(canvas)
    }

    /**
     * 绘制圆圈
     *
     * @param canvas canvas
     */
    private fun drawCircles(canvas: Canvas) {
        canvas.save()
        // Iterating from the end lets removeAt(i) drop a ring without shifting indices still to be
        // visited. The newest ring is drawn first, so larger, older rings paint over it.
        for (i in circles.indices.reversed()) {
            val circle = circles[i]
            mPaint.alpha = circle.alpha
            // The drawn radius is width minus the stroke width. Rings whose radius is not yet
            // beyond circleMinRadius are skipped but still grow.
            if ((circle.width - mPaint.strokeWidth) > circleMinRadius) {
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, (circle.width - mPaint.strokeWidth), mPaint)
            }
            // A ring is drawn one last time in the frame where its width first exceeds half the
            // view width, and then it is removed.
            if ((circle.width) > viewWidth / 2) {
                circles.removeAt(i)
            } else {
                if (circleIsAlpha) {
                    // This alpha applies from the next frame. Example: with viewWidth 200 and
                    // width 60, the alpha is 60 × (255 / 100) / 3 = 51.
                    circle.alpha = (circle.width * (0xFF / (viewWidth / 2.toDouble())) / 3).toInt()
                }
                // A newborn ring of width 0 jumps straight to circleMinRadius and then grows by
                // circleSpeed per frame.
                if (circle.width < circleMinRadius) {
                    circle.width = circleMinRadius
                }
                circle.width += circleSpeed
            }
        }
        if (circles.size > 0) {
            val circle = circles[circles.size - 1]
            // Example: with min radius 0, speed 1 and density 30px, the newest ring reaches width
            // 31 after 31 frames, and then a new ring is added.
            if ((circle.width).toFloat() > circleDensity) {
                val circleNew = Circle(0, 0xFF)
                circles.add(circleNew)
            }
        }
        // Invalidating inside onDraw schedules the next frame, which keeps the animation running
        // while the view is shown.
        invalidate()
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Any width mode other than EXACTLY falls back to a size derived from circleMinRadius. The
        // same rule is applied to the height below.
        viewWidth = if (widthMode != MeasureSpec.EXACTLY) {
            //AT_MOST/UNSPECIFIED
            DensityUtil.dpToPx(circleMinRadius.toFloat()).toFloat()
        } else {
            //EXACTLY
            widthSize.toFloat()
        }
        viewHeight = if (heightMode != MeasureSpec.EXACTLY) {
            //AT_MOST/UNSPECIFIED
            DensityUtil.dpToPx(circleMinRadius.toFloat()).toFloat()
        } else {
            //EXACTLY
            heightSize.toFloat()
        }
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }
}
