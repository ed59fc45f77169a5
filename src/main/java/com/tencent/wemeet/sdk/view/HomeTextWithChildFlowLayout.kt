/*
 * Lays out a block of text followed by a row of child views that continues after the text's last
 * visible line and wraps to new rows when it runs out of width. onMeasure builds a DynamicLayout
 * from the text and derives three shared fields: rowLeft (where the last shown line ends), rowTop
 * (that line's top) and contentHeight (the text bottom). It then sizes the children against those
 * fields and finally swaps the text buffer for an ellipsized copy, so the drawn text leaves room
 * for the first child. onLayout reuses the same fields to place children, centering them on the
 * last text line and mirroring x for RTL. onDraw paints the layout offset by padding, and it and
 * onLayout both depend on onMeasure having run first, because textLayout is only assigned there.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import kotlin.math.max
import kotlin.math.min

/**
 * 首页使用的流式布局：先绘制文本，子view紧跟在文本最后一行之后排列，放不下时换行
 */

class HomeTextWithChildFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Assigning a value rebuilds the spannable buffer and schedules a new measure pass;
     * android:text from XML also arrives through this setter in the init block.
     */
    var text: CharSequence = ""
        set(value) {
            field = value
            spannableText = SpannableStringBuilder(field)
            refreshLayout()
        }
    /**
     * Backing buffer for textLayout. A DynamicLayout reflows when its spannable is edited, so
     * onMeasure rewrites this buffer in place: the full text first, the ellipsized text last.
     */
    private var spannableText: SpannableStringBuilder = SpannableStringBuilder()
    private var textPaint: TextPaint
    /**
     * Assigned only in onMeasure. onLayout, onDraw and both margin-offset helpers read it, so none
     * of them may run before the first measure.
     */
    private lateinit var textLayout: DynamicLayout
    private var textSize: Float = 0f
    /**
     * The setter recolors the shared paint before requesting layout.
     */
    var mTextColor: Int = 0
        set(value) {
            textPaint.color = value
            field = value
            refreshLayout()
        }

    /**
     * rowTop, rowLeft and contentHeight are written by onMeasure and read by onLayout as the
     * starting cursor for the first child and the height of the last text line; all three include
     * the top or left padding.
     */
    private var rowTop = 0
    private var rowLeft = 0
    private var contentHeight = 0
    /**
     * Caps how many text lines feed the measure; a value of 1 also allows the first child to be
     * squeezed onto the text line.
     */
    var mMaxLines = 1
    var movementMethod: MovementMethod? = null

    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.TMSDKHomeTextWithChildFlowLayout)
        attr.getText(R.styleable.TMSDKHomeTextWithChildFlowLayout_android_text)?.let {
            text = it.toString()
        }
        textSize = attr.getDimension(R.styleable.TMSDKHomeTextWithChildFlowLayout_android_textSize, 0f)
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        // mTextColor is assigned only after the paint exists, because its setter writes the color
        // into textPaint.
        mTextColor = attr.getColor(R.styleable.TMSDKHomeTextWithChildFlowLayout_android_textColor, 0)
        mMaxLines = attr.getInt(R.styleable.TMSDKHomeTextWithChildFlowLayout_android_maxLines, 1)

        textPaint.textSize = textSize
        textPaint.color = mTextColor

        attr.recycle()
    }

    /**
     * Re-evaluates whether onDraw is needed and schedules a measure, which rebuilds textLayout.
     */
    private fun refreshLayout() {
        updateWillNotDraw()
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // An UNSPECIFIED width gives Int.MAX_VALUE, so no child ever wraps during measure in that
        // mode.
        val desiredWidth = if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            Int.MAX_VALUE
        }

        // The text wrap width is the spec size minus horizontal padding, clamped at 0: a spec size
        // of 10 with 8 px padding on each side gives -6, which is logged and reset to 0.
        var right = widthSize - paddingLeft - paddingRight

        if (right < 0) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "Invalid parentWidthLeft == $right!",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            right = 0
        }

        // 内部text部分采用动态layout，及时更新
        spannableText.replace(0, spannableText.length, text)
        textLayout = createLayout(
            spannableText,
            textPaint,
            right
        )

        //计算最后一行宽度
        var textRowLeft: Int
        // Only the first mMaxLines lines count: with 3 layout lines and mMaxLines 2, lastLine is
        // 1, and the lines below it are ignored for width and height.
        val showLineCount = if (textLayout.lineCount <= mMaxLines) textLayout.lineCount else mMaxLines
        val lastLine = showLineCount - 1
        val lineWidth = textLayout.getLineWidth(lastLine).toInt()
        val lineStart = textLayout.getLineStart(lastLine)
        val lineEnd = textLayout.getLineEnd(lastLine)
        val substring = text.subSequence(lineStart, lineEnd)
        val substringWidth = textPaint.measureText(substring.toString()).toInt()

        // Takes the larger of the layout's line width and a direct measure of that line's
        // characters as the x where the text ends.
        textRowLeft = if (substringWidth > lineWidth) {
            substringWidth
        } else {
            lineWidth
        }

        rowLeft = paddingLeft + textRowLeft
        // 子view首行顶部与text最后一行顶部对齐
        rowTop =
            paddingTop + textLayout.getLineTop(lastLine) - textLayout.getLineTop(0)
        // Bottom of the last shown line in the same coordinates as rowTop, so contentHeight -
        // rowTop is that line's height.
        contentHeight =
            paddingTop + textLayout.getLineBottom(lastLine) - textLayout.getLineTop(
                0
            )

        // Width starts at the end of the last line and grows to the widest earlier line.
        var width = rowLeft
        for (i in 0 until lastLine) {
            width = max(width, paddingLeft + textLayout.getLineWidth(i).toInt())
        }
        //先设定一个高度，后续遍历子view再顺延
        var height = contentHeight
        var childLeft = rowLeft
        var childTop = rowTop
        // 上一个子view的底部，换行时作为新行的顶部
        var childBottom = contentHeight

        // Right bound that a child may reach in the current row.
        val rowRight = desiredWidth - paddingRight
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            // 测量每一个子view
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            // 获取margin值
            val lp = child.layoutParams
            // Without MarginLayoutParams a child gets the line-count-based default offsets. With
            // them, the offsets start at 0 and only the declared margins count. ViewGroup's
            // default generateLayoutParams, which is not overridden here, gives XML children plain
            // LayoutParams, so those children take the default path.
            var lpMarginLeft = if (lp is MarginLayoutParams) 0 else getMarginStartOffSet()
            var lpMarginRight = 0
            var lpMarginTop = if (lp is MarginLayoutParams) 0 else getMarginTopOffSet()
            var lpMarginBottom = 0
            if (lp is MarginLayoutParams) {
                lpMarginLeft += lp.leftMargin
                lpMarginRight += lp.rightMargin
                lpMarginTop += lp.topMargin
                lpMarginBottom += lp.bottomMargin
            }

            // 判断子view是否可以放到当前行
            if (childLeft + lpMarginLeft + child.measuredWidth > rowRight) {
                // 子view不能放到当前行，尝试将子view放到当前行
                if (i == 0 && (showLineCount > 1 || mMaxLines == 1)) {
                    // 尝试将子view塞入到text的最后一行
                    val tempLeft = child.measuredWidth + (childLeft + lpMarginLeft) - rowRight
                    // The overflow is taken off the text end instead. With rowRight 300, childLeft
                    // 250, margin 16 and a 60 px child, tempLeft is 26, so textRowLeft and rowLeft
                    // shrink by 26 and the ellipsis budget below shrinks with them. Only the first
                    // child gets this, and only when several lines show or mMaxLines is 1; any
                    // other overflowing child starts a new row.
                    textRowLeft -= tempLeft
                    rowLeft = paddingLeft + textRowLeft
                } else {
                    // 子view放到下一行
                    childTop = childBottom
                    // A wrapped row starts at the left padding below the previous child's bottom
                    // margin (or below the text for the first child). rowTop and rowLeft are
                    // overwritten too, so onLayout starts its cursor there.
                    childLeft = paddingLeft
                    rowTop = childTop
                    rowLeft = childLeft
                }
            }

            // 重新计算view的位置
            childLeft += lpMarginLeft
            val tempChildTop = childTop + lpMarginTop
            val tempChildRight = childLeft + child.measuredWidth
            val tempChildBottom = tempChildTop + child.measuredHeight
            // 选取变化高度
            height = max(height, tempChildBottom + lpMarginBottom)
            // 选择最大宽度
            width = max(width, tempChildRight)

            // 更新控件位置，为下一个childView排版做准备
            childLeft += lpMarginRight + child.measuredWidth
            // The last child's right margin is added to the width once, after its box has been
            // counted.
            if (i == childCount - 1) {
                width += lpMarginRight
            }
            // Becomes the top of the next row if a later child wraps.
            childBottom = tempChildBottom + lpMarginBottom
        }

        // 考虑text超出最大行数，需显示省略号
        var textWidth = 0F
        // The ellipsis budget treats the shown lines as one strip: the full widths of all lines
        // but the last, plus textRowLeft as possibly reduced above. For example, lines of 200 and
        // 120 with textRowLeft cut to 94 give 294.
        for (i in 0..lastLine) {
            if (i != lastLine) {
                textWidth += textLayout.getLineWidth(i)
            } else {
                textWidth += textRowLeft
            }
        }
        val ellipsizeText = TextUtils.ellipsize(text, textPaint, textWidth, TextUtils.TruncateAt.END)
        // Editing the buffer in place makes the existing DynamicLayout reflow to the shortened
        // text, which onDraw then paints.
        spannableText.replace(0, spannableText.length, ellipsizeText)

        // Only right and bottom padding are added here, because width and height already include
        // the left and top padding.
        val measuredWidth = width + paddingRight
        val measuredHeight = height + paddingBottom
        val resolveWidth = resolveSize(widthSize, widthMode, measuredWidth)
        val resolveHeight = resolveSize(heightSize, heightMode, measuredHeight)
        setMeasuredDimension(resolveWidth, resolveHeight)
    }

    /**
     * From API 28 the builder adds 5 px of extra spacing per line (multiplier 1); older versions
     * use the constructor with no extra spacing, so line tops and contentHeight differ between API
     * levels.
     */
    private fun createLayout(text: CharSequence, paint: TextPaint, width: Int): DynamicLayout {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DynamicLayout.Builder
                .obtain(text, paint, width)
                .setLineSpacing(5F, 1f)
                .build()
        } else {
            DynamicLayout(
                text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false
            )
        }
    }

    /**
     * Mirrors View.resolveSize without the too-small flag. AT_MOST 500 with desired 300 gives 300,
     * and with desired 700 gives 500; EXACTLY returns the spec size; UNSPECIFIED returns the
     * desired size.
     */
    private fun resolveSize(specSize: Int, specMode: Int, desized: Int): Int {
        var result = 0
        when (specMode) {
            MeasureSpec.AT_MOST -> result = min(desized, specSize)
            MeasureSpec.EXACTLY -> result = specSize
            else -> result = desized
        }

        return result
    }

    private fun updateWillNotDraw() {
        // ViewGroups skip onDraw while willNotDraw is set, so drawing stays enabled only while
        // there is text or a background.
        setWillNotDraw(background == null && TextUtils.isEmpty(text))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (childCount == 0) {
            return
        }
        val isLayoutRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
        val childPaddingStart: Int
        val childPaddingEnd: Int
        if (isLayoutRtl) {
            childPaddingStart = paddingRight
            childPaddingEnd = paddingLeft
        } else {
            childPaddingStart = paddingLeft
            childPaddingEnd = paddingRight
        }

        var childLeft = rowLeft
        var childTop = rowTop
        var childRight = 0
        var childBottom = contentHeight

        // Children wrap once their right edge would pass the width minus the end padding; in RTL
        // each x is mirrored as childSpace - x.
        val childSpace = getRight() - getLeft() - childPaddingEnd

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }

            val lp = child.layoutParams
            // Defaults for children without MarginLayoutParams. Here, declared margins replace
            // these offsets outright.
            var lpMarginStart = getMarginStartOffSet()
            var lpMarginEnd = 0
            var lpMarginTop = getMarginTopOffSet()
            var lpMarginBottom = 0
            if (lp is MarginLayoutParams) {
                lpMarginStart = lp.marginStart
                lpMarginEnd = lp.marginEnd
                lpMarginTop = lp.topMargin
                lpMarginBottom = lp.bottomMargin
            }


            // The first child never wraps here, because measure already made room for it on the
            // text's last line.
            if (childLeft + lpMarginStart + child.measuredWidth > childSpace && i != 0) {
                childLeft = childPaddingStart
                childTop = childBottom
            }
            childLeft += lpMarginStart
            childRight = childLeft + child.measuredWidth

            // 排版
            var centerDiff = 0
            // line is the height of the last shown text line, and a shorter child is centered on
            // it: a line of 40 and a child of 30 move childTop down by 5.
            val line = contentHeight - rowTop
            if (line > 0) {
                var diff = line - child.measuredHeight
                if (diff > 0) {
                    diff /= 2
                    childTop += diff
                    centerDiff = diff
                }
            }

            // childBottom includes both margins, so a wrapped row begins below this child's bottom
            // margin.
            childBottom = childTop + child.measuredHeight + lpMarginTop + lpMarginBottom
            // 选择RTL
            if (isLayoutRtl) {
                child.layout(
                    childSpace - childRight,
                    childTop + lpMarginTop,
                    childSpace - childLeft,
                    childBottom - lpMarginBottom
                )
            } else {
                child.layout(
                    childLeft,
                    childTop + lpMarginTop,
                    childRight,
                    childBottom - lpMarginBottom
                )
            }

            childLeft += lpMarginEnd + child.measuredWidth
            // Undoing the centering offset keeps the next child in this row starting from the same
            // row top.
            childTop -= centerDiff
        }
    }

    /**
     * 根据行数获取子view默认的起始margin
     */
    private fun getMarginStartOffSet(): Int {
        // Counts all layout lines, not only the shown ones: a single line gives children a 16 px
        // gap after the text, and more lines shift them 20 px left.
        return if (textLayout.lineCount == 1) {
            16
        } else {
            -20
        }
    }

    /**
     * 根据行数获取子view默认的顶部margin
     */
    private fun getMarginTopOffSet(): Int {
        // A single line leaves the top as is, and more lines lift children by 5 px.
        return if (textLayout.lineCount == 1) {
            0
        } else {
            -5
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            save()
            val dx = paddingLeft
            val dy = paddingTop.toFloat()
            translate(dx.toFloat(), dy)
            // Drawn with its origin at the padding corner. Children are drawn afterwards in
            // dispatchDraw, so they appear above the text.
            textLayout.draw(this)
            restore()
        }
        super.onDraw(canvas)
    }
}
