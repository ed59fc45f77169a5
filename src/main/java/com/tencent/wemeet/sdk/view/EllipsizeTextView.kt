/*
 * Shortens text to fit the view's padded width and line limit, computing the cut on an IO
 * coroutine and writing it back to text on the main thread. setContent stores the full content and
 * mode, shows it unshortened, and starts a calculation; onMeasure and onAttachedToWindow retry it,
 * because it needs a measured width. calculateState gates the work: NONE allows a start, DOING
 * blocks duplicates, and DONE stops later measures from recomputing until setContent, or a detach
 * during DOING, resets it. END mode cuts trailing text after maxLines; any other mode rebuilds two
 * or three lines with an ellipsis inside.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ImageSpan
import android.util.AttributeSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EllipsizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    androidx.appcompat.widget.AppCompatTextView(
        context,
        attrs,
        defStyleAttr
    ) {
    companion object {
        private const val ELLIPSIS = "..."
    }

    /**
     * Only END is handled on its own; LEFT and MIDDLE both take the two- or three-line path chosen
     * by maxLines.
     */
    enum class EllipsizeMode {
        LEFT,
        MIDDLE,
        END
    }

    private enum class CalculateState {
        NONE,
        DOING,
        DONE
    }

    /**
     * Full, unshortened text; every calculation starts from this, never from the shortened text
     * already shown.
     */
    private var content: CharSequence = ""
    private var calculateState = CalculateState.NONE
    private var ellipsizeMode = EllipsizeMode.LEFT
    private var calculationJob: Job? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measuring is where measuredWidth first becomes positive, so a calculation skipped
        // earlier for zero width starts here.
        startCalculation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCalculation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling drops a pending result; resetting DOING to NONE lets the next attach or
        // measure redo it, while a DONE result is kept.
        calculationJob?.cancel()
        calculationJob = null
        if (calculateState == CalculateState.DOING) {
            calculateState = CalculateState.NONE
        }
    }

    fun setContent(content: CharSequence, ellipsizeMode: EllipsizeMode = EllipsizeMode.LEFT) {
        calculationJob?.cancel()
        calculationJob = null
        // The full content stays visible until a calculation replaces it, and permanently when the
        // mode is not END and maxLines is neither 2 nor 3.
        text = content
        this.content = content
        this.ellipsizeMode = ellipsizeMode
        // Empty content needs no work, so it is marked DONE at once.
        if (content.isEmpty()) {
            calculateState = CalculateState.DONE
        } else {
            calculateState = CalculateState.NONE
            startCalculation()
        }
    }

    private fun startCalculation() {
        // All three checks must pass; with measuredWidth 0 the call does nothing and a later
        // onMeasure tries again.
        if (content.isNotEmpty() && measuredWidth > 0 && calculateState == CalculateState.NONE) {
            val scope = CoroutineScope(Dispatchers.Main)
            calculateState = CalculateState.DOING
            calculationJob = scope.launch {
                // Width and maxLines are read on the main thread before the work moves to IO.
                val availableWidth = measuredWidth - paddingLeft - paddingRight
                val curMaxLines = maxLines

                if (ellipsizeMode == EllipsizeMode.END) {
                    val answer = withContext(Dispatchers.IO) {
                        ellipsizeEnd(content, curMaxLines, paint, availableWidth)
                    }
                    text = answer
                    calculateState = CalculateState.DONE
                    return@launch
                }
                val answer = withContext(Dispatchers.IO) {
                    when (curMaxLines) {
                        2 -> splitTwoLines(content, paint, availableWidth)
                        3 -> splitThreeLines(content, paint, availableWidth)
                        else -> null
                    }
                }

                if (null != answer) {
                    val finalResult = SpannableStringBuilder()
                    for (str in answer) {
                        finalResult.append(str)
                    }
                    text = finalResult
                }
                // DONE is set even when the split returned null, so no retry happens for this
                // content.
                calculateState = CalculateState.DONE
            }
        }
    }

    /**
     * Returns two strings: the first layout line, plus any extra characters that still fit, then a
     * newline; and the next single character, an ellipsis and as much of the content's tail as
     * fits. Returns null when the text lays out in two lines or fewer.
     */
    private fun splitTwoLines(
        content: CharSequence,
        paint: TextPaint,
        availableWidth: Int
    ): ArrayList<CharSequence>? {
        val answer: ArrayList<CharSequence>
        val linePoints = getLinePoints(paint, content, availableWidth)

        if (linePoints.size > 2) {
            answer = ArrayList()

            val firstLinePoint = linePoints[0]
            val lastLinePoint = linePoints.last()

            var firstLine = content.subSequence(firstLinePoint.x, firstLinePoint.y).toString()
            var lastLineStartIndex = firstLinePoint.y

            // fill the rest of the first line with the text that follows it
            fitSegment(
                firstLine,
                content,
                availableWidth,
                lastLineStartIndex,
                lastLinePoint.y,
                false
            ) { charCount, segment ->
                firstLine += "$segment\n"
                // lastLineStartIndex now points just past the characters moved onto the first
                // line.
                lastLineStartIndex += charCount
            }

            lastLineStartIndex += 1
            // Example: lines [0,20) ... [80,100), two extra characters fit, so the first line ends
            // at 22, this line is content[22] plus the ellipsis, and the tail is fitted backwards
            // from content[23,100).
            var lastLine = content.subSequence(lastLineStartIndex - 1, lastLineStartIndex).toString() + ELLIPSIS
            fitSegment(
                lastLine,
                content,
                availableWidth,
                lastLineStartIndex,
                lastLinePoint.y,
                true
            ) { _, segment ->
                // append the tail of the content, fitted from its end
                lastLine += segment
            }

            answer.add(firstLine)
            answer.add(lastLine)
        } else {
            return null
        }

        return answer
    }

    /**
     * Passes the reducer the number of characters from content[startIndex, endIndex) that fit
     * beside currentStr, and those characters as a plain String. It passes nothing when no width
     * is left or no character fits.
     */
    private fun fitSegment(
        currentStr: String,
        content: CharSequence,
        availableWidth: Int,
        startIndex: Int,
        endIndex: Int,
        needReverse: Boolean,
        reducer: (Int, String) -> Unit
    ) {
        val remainWidth: Float = availableWidth - paint.measureText(currentStr)
        if (remainWidth <= 0f) {
            return
        }
        var currentTextLengthWait2Check = content.subSequence(startIndex, endIndex).toString()

        if (needReverse) {
            // Reversing makes breakText count from the end of the range, so the segment is the
            // tail rather than the head; it is reversed back before use.
            currentTextLengthWait2Check = currentTextLengthWait2Check.reversed()
        }
        val charCount = paint.breakText(
            currentTextLengthWait2Check,
            true,
            remainWidth,
            null
        )
        if (charCount <= 0) {
            return
        }
        var segment = currentTextLengthWait2Check.substring(0, charCount)
        if (needReverse) {
            segment = segment.reversed()
        }
        reducer(charCount, segment)
    }

    /**
     * Needs more than three layout lines and returns null otherwise. The first and last layout
     * lines are kept; everything between them is compressed into one middle line of the form head,
     * ellipsis, tail.
     */
    private fun splitThreeLines(
        content: CharSequence,
        paint: TextPaint,
        availableWidth: Int
    ): ArrayList<CharSequence>? {
        val answer: ArrayList<CharSequence>
        val linePoints = getLinePoints(paint, content, availableWidth)
        if (linePoints.size > 3) {
            answer = ArrayList()

            val firstLinePoint = linePoints[0]
            val lastLinePoint = linePoints.last()

            val firstLine = content.subSequence(firstLinePoint.x, firstLinePoint.y).toString()
            var lastLine = content.subSequence(lastLinePoint.x, lastLinePoint.y).toString()
            val lastTextWidth = paint.measureText(lastLine)
            var middleEnd = lastLinePoint.x
            // A short last line is filled from the right with characters taken from the end of the
            // middle range, and middleEnd moves left by the same count.
            if (lastTextWidth < availableWidth) {
                val remainWidth = (availableWidth - lastTextWidth)
                val partOfSecondReverse =
                    content.subSequence(firstLinePoint.y + 1, middleEnd).toString().reversed()
                val charCount =
                    paint.breakText(partOfSecondReverse, true, remainWidth, null)
                if (charCount > 0) {
                    middleEnd -= charCount
                    lastLine = partOfSecondReverse.substring(0, charCount).reversed() + lastLine
                }
            }

            val middleStart = firstLinePoint.y
            // Half the width left after the ellipsis is the budget for the head; the head starts
            // as the first half of the middle range by character count.
            var middleLimitWidth: Float =
                ((availableWidth - paint.measureText(ELLIPSIS)) / 2)
            var pivot = middleStart + ((middleEnd - middleStart) / 2)
            var middleLine = content.subSequence(middleStart, pivot).toString()
            middleLimitWidth -= paint.measureText(middleLine)
            // A head narrower than its budget grows forward from pivot; a wider one drops as many
            // trailing characters as fit in the overflow width.
            if (middleLimitWidth > 0) {
                val middlePart = content.subSequence(pivot, middleEnd).toString()
                var charCount =
                    paint.breakText(middlePart, true, middleLimitWidth, null)
                if (charCount > 0) {
                    pivot += charCount
                    middleLine += middlePart.substring(0, charCount)
                }
            } else if (middleLimitWidth < 0) {
                val middlePart = middleLine.reversed()
                val charCount =
                    paint.breakText(middlePart, true, -middleLimitWidth, null)
                if (charCount > 0) {
                    pivot -= charCount
                    middleLine = content.subSequence(middleStart, pivot).toString()
                }
            }

            var middle = "$middleLine$ELLIPSIS"
            // The tail fills whatever width is left after the head and ellipsis, fitted backwards
            // from middleEnd.
            val middleLimitWidthAfter = availableWidth - paint.measureText(middle)
            val middleBackText = content.subSequence(pivot, middleEnd).toString().reversed()
            var charCount =
                paint.breakText(middleBackText, true, middleLimitWidthAfter, null)
            if (charCount > 0) {
                middle += middleBackText.substring(0, charCount).reversed()
            }

            answer.add(firstLine)
            answer.add(middle)
            answer.add(lastLine)

        } else {
            return null
        }

        return answer
    }

    /**
     * Only a SpannableStringBuilder longer than curMaxLines lines is cut; any other content is
     * returned unchanged. The cut works on a copy, so content itself is not modified.
     */
    private fun ellipsizeEnd(
        content: CharSequence,
        curMaxLines: Int,
        paint: TextPaint,
        availableWidth: Int
    ): CharSequence {
        val linePoints = getLinePoints(paint, content, availableWidth)
        if (content is SpannableStringBuilder && linePoints.size > curMaxLines) {
            val spannable = SpannableStringBuilder(content)
            // Three characters are left for the ellipsis. Example: with maxLines 2 and the second
            // line ending at 37, the text is cut at 34 and "..." is appended.
            var limitPosition: Int = linePoints[curMaxLines - 1].y - 3
            val spans = spannable.getSpans(0, limitPosition, ImageSpan::class.java)
            spans.lastOrNull()?.let { last ->
                val lastStart = spannable.getSpanStart(last)
                val lastEnd = spannable.getSpanEnd(last)
                // Only the last ImageSpan in the array getSpans returns is checked; if it crosses
                // the cut, the cut moves to its start so the image is removed whole.
                if (lastEnd > limitPosition) {
                    // found last image is overlap cut off position, move position to image span start
                    limitPosition = lastStart
                }
            }
            spannable.delete(limitPosition, content.length)
            spannable.append(ELLIPSIS)

            return spannable
        } else {
            return content
        }
    }

    /**
     * Each Point holds one layout line as x for its start offset and y for its end offset in
     * content.
     */
    private fun getLinePoints(
        paint: TextPaint,
        content: CharSequence,
        availableWidth: Int
    ): List<Point> {
        val layout = buildLayout(paint, content, availableWidth)
        val lineCount = layout.lineCount
        val answer = ArrayList<Point>()
        for (lineIndex in 0 until lineCount) {
            answer.add(
                Point(
                    layout.getLineStart(lineIndex),
                    layout.getLineEnd(lineIndex)
                )
            )
        }
        return answer
    }

    private fun buildLayout(
        paint: TextPaint,
        content: CharSequence,
        availableWidth: Int
    ): Layout {
        // Both branches wrap content at availableWidth with the given paint; the builder is used
        // from API 23, and the older constructor is given explicit spacing and padding arguments.
        return if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder.obtain(
                content,
                0,
                content.length,
                paint,
                availableWidth
            ).build()
        } else {
            StaticLayout(
                content,
                paint,
                availableWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                true
            )
        }
    }
}
