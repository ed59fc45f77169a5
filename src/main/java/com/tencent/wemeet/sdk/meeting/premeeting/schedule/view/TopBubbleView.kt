/*
 * Draws a bubble with text, an optional image and an arrow, positioned above an anchor view.
 * BubbleController holds weak references to the bubble and the anchor. show fills in and reveals
 * the bubble, moveToAnchor places it over the anchor, and dismiss hides it, notifies
 * dismissListener and drops both references. Placement uses translationX and translationY worked
 * out from rects in the coordinates of the bubble's parent, so the bubble must sit inside a
 * ViewGroup that also contains the anchor. When a styled maxWidth is given, setText narrows the
 * text width to its measured first line.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.TopBubbleViewBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference

class TopBubbleView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) : FrameLayout(ctx, attrs, style) {

    class BubbleController {
        /**
         * Weak references, so either view may read as null later; every use checks for that.
         */
        private var bubbleRef: WeakReference<TopBubbleView>? = null
        private var anchorRef: WeakReference<View>? = null

        var dismissListener: (() -> Unit)? = null

        /**
         * isShowing and isBubbleShowing give the same answer. It is false once the references are
         * cleared or the bubble is collected.
         */
        val isShowing: Boolean
            get() = bubbleRef?.get()?.visibility == View.VISIBLE

        val isBubbleShowing: Boolean
            get() = isVisibleNow

        private val isVisibleNow: Boolean
            get() = bubbleRef?.get()?.visibility == View.VISIBLE

        /**
         * Records the bubble and anchor for later moveToAnchor and dismiss calls, hides any image
         * and sets the text before revealing the bubble. It does not position the bubble;
         * moveToAnchor does that.
         */
        fun show(bubble: TopBubbleView, anchor: View, text: String) {
            bubbleRef = WeakReference(bubble)
            anchorRef = WeakReference(anchor)

            bubble.hideImage()
            bubble.setText(text)

            bubble.visibility = View.VISIBLE
        }

        /**
         * Unlike show, this does not record the bubble, so dismiss acts only on the bubble last
         * passed to show.
         */
        fun showImage(bubble: TopBubbleView, id: Int) {
            bubble.setImage(id)
        }

        /**
         * Returns whether the bubble was visible, and the listener fires only in that case. The
         * references are cleared either way, so a second call returns false and fires nothing.
         */
        fun dismiss(): Boolean {
            val wasShowing = isVisibleNow
            if (wasShowing) {
                bubbleRef?.get()?.visibility = View.GONE
                dismissListener?.invoke()
            }
            bubbleRef = null
            anchorRef = null
            return wasShowing
        }

        fun hideBubble(): Boolean = dismiss()

        fun dismissBubble(): Boolean = dismiss()

        fun moveToAnchor() {
            val anchor = anchorRef?.get()
            // If the anchor has been collected there is nothing to point at, so the bubble is
            // dismissed instead.
            if (anchor == null) {
                dismiss()
                return
            }
            val bubble = bubbleRef?.get()
            if (bubble != null) {
                bubble.positionAboveAnchor(anchor)
            }
        }
    }

    /**
     * Scratch rect shared by both getRectRelativeTo calls in positionAboveAnchor.
     */
    private val tmpRect = Rect()
    private val binding = TopBubbleViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Zero means no styled maxWidth was given, and setText then skips width fitting.
     */
    private var maxContentWidth = 0

    init {
        applyAttributes(ctx, attrs)
    }

    private fun applyAttributes(context: Context, set: AttributeSet?) {
        context.obtainStyledAttributes(set, R.styleable.TMSDKTopBubbleView).also { ta ->
            val text = ta.getString(R.styleable.TMSDKTopBubbleView_android_text)
            val textSize = ta.getDimensionPixelSize(R.styleable.TMSDKTopBubbleView_android_textSize, 0)
            val maxWidth = ta.getDimensionPixelSize(R.styleable.TMSDKTopBubbleView_android_maxWidth, 0)
            // The values are copied out first, so recycling here leaves them usable below.
            ta.recycle()

            if (textSize > 0) {
                binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }

            if (maxWidth > 0) {
                maxContentWidth = maxWidth
                binding.textView.maxWidth = maxWidth
            }

            if (!text.isNullOrEmpty()) {
                setText(text)
            }
        }
    }

    /**
     * The text is narrowed only when it is wider than maxContentWidth. breakText counts the
     * characters that fit on one line at that width.
     */
    private fun setText(text: CharSequence?) {
        binding.textView.text = text.toString()

        if (maxContentWidth <= 0) return

        val content = binding.textView.text.toString()
        val contentWidth = binding.textView.paint.measureText(content)

        if (contentWidth <= maxContentWidth) return

        val adjustAvailableWidth: Int
        val breakCount = binding.textView.paint.breakText(content, true, maxContentWidth.toFloat(), null)
        // Example: maxContentWidth is 200 and a 21-character text fits 20 characters per line.
        // Only one character would spill, so maxWidth becomes the full text width, above 200, and
        // the text stays on one line. With more spill, maxWidth becomes the first line's measured
        // width, which removes the gap left on the right of wrapped lines.
        if (content.length - breakCount <= 2) {
            adjustAvailableWidth = contentWidth.toInt()
        } else {
            val firstLineContent = content.substring(0, breakCount)
            adjustAvailableWidth = binding.textView.paint.measureText(firstLineContent).toInt()
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, "contentMaxWidth=$maxContentWidth, adjustAvailableWidth=$adjustAvailableWidth", null, "unknown_file", "unknown_method", 0)
        binding.textView.maxWidth = adjustAvailableWidth
    }

    @Suppress("unused")
    fun setImage(id: Int) {
        binding.imageView.visibility = View.VISIBLE
        binding.imageView.setImageResource(id)

        // With inJustDecodeBounds, only the pixel size is read and no bitmap is allocated.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeResource(resources, id, options)

        // The image takes the larger of its own width and the text's maxWidth, and its height
        // keeps the aspect ratio. Example: a 300x150 image with a text maxWidth of 400 becomes
        // 400x200.
        val maxWidth = if (options.outWidth > binding.textView.maxWidth) {
            options.outWidth
        } else {
            binding.textView.maxWidth
        }
        val maxHeight = maxWidth * options.outHeight / options.outWidth
        val layoutParams = binding.imageView.layoutParams.apply {
            this.width = maxWidth
            this.height = maxHeight
        }
        binding.imageView.layoutParams = layoutParams
        binding.imageView.scaleType = ImageView.ScaleType.FIT_XY
    }

    @Suppress("unused")
    fun hideImage() {
        binding.imageView.visibility = GONE
    }

    /**
     * Positions the bubble only when it has a ViewGroup parent.
     */
    private fun positionAboveAnchor(anchor: View) {
        val container = parent as? ViewGroup ?: return

        // sync horizontal position
        val anchorRect = getRectRelativeTo(container, anchor, tmpRect)
        // tmpRect is reused for this view below, so keep the anchor's top now
        val anchorTop = anchorRect.top
        val anchorCenterX = anchorRect.centerX()
        val arrowHalfWidth = binding.arrowView.width / 2

        val parentRect = getRectRelativeTo(container, this, tmpRect)
        val parentX = parentRect.left
        val parentY = parentRect.bottom
        val parentCenterX = parentRect.centerX()
        val availLeft = parentRect.left + binding.arrowView.paddingLeft + arrowHalfWidth
        val availRight = parentRect.right - binding.arrowView.paddingRight - arrowHalfWidth
        // If the anchor's center falls inside the bubble, inset by the arrow's padding and half
        // its width, the bubble stays put and only the arrow slides under the anchor. Example:
        // bubble spans 100 to 400, arrow is 20 wide with no padding, anchor center is 250; the
        // arrow's translationX is 250 - 100 - 10 = 140.
        if (anchorCenterX in availLeft..availRight) {
            translationX = 0f
            val translationXOfArrowView = anchorCenterX - parentX - arrowHalfWidth
            binding.arrowView.translationX = translationXOfArrowView.toFloat()
        } else {
            // Otherwise the bubble's center is shifted onto the anchor's center and the arrow is
            // centered within the bubble.
            translationX = (anchorCenterX - parentCenterX).toFloat()
            binding.arrowView.translationX = (width - binding.arrowView.width) / 2f
        }

        // sync vertical position
        val layoutParams = this.layoutParams
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        // Moves the bubble's bottom to the anchor's top, minus any bottom margin. Example: anchor
        // top 500, bubble bottom 300, margin 8 gives a translationY of 192, so the bottom lands at
        // 492.
        translationY = (anchorTop - parentY - (marginLayoutParams?.bottomMargin ?: 0)).toFloat()
    }

    /**
     * Fills outRect with the view's bounds in container coordinates. The view must be a descendant
     * of container, or offsetDescendantRectToMyCoords throws IllegalArgumentException.
     */
    private fun getRectRelativeTo(container: ViewGroup, view: View, outRect: Rect): Rect {
        outRect.set(0, 0, view.width, view.height)
        container.offsetDescendantRectToMyCoords(view, outRect)
        return outRect
    }
}
