/*
 * Builds a three-slot header bar: a horizontal row that inflates a layout, either the default or
 * one named by a styled attribute, with left, middle and right containers, each holding default
 * child views. Most setters style a default child through a show helper, which puts that child
 * back into its container if a caller's view has replaced it and then makes it visible. The
 * setLeftView, setMiddleView and setRightView methods do the reverse and clear a container for a
 * caller's view. Click listeners and the enabled state go on the containers, and the right image
 * and right text can also take their own listeners. Call order matters, because a later show
 * helper can remove views that an earlier call added.
 */
package com.tencent.wemeet.sdk.base.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

class HeaderView : LinearLayout {
    /**
     * Read only in the constructor before inflating, so changing it afterwards has no effect on
     * the views.
     */
    private var layoutId = R.layout.tmsdk_header_view
    /**
     * These views are bound by id from the inflated layout. A custom layout must contain every id,
     * each with a view of the matching type, or construction throws.
     */
    private val leftContainer: FrameLayout
    private val middleContainer: RelativeLayout
    private val onlyLeftText: TextView
    private val leftLayout: RelativeLayout
    private val leftImage: ImageView
    private val leftText: TextView
    private val middleText: TextView
    private val middleSubText: TextView
    private val middleBottomSubText: TextView
    private val rightContainer: ConstraintLayout
    private val rightText: TextView
    private val rightImage: ImageView

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors that Java callers and
     * XML inflation use. A null context skips attribute reading and keeps the default layout.
     */
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array = context?.obtainStyledAttributes(attrs, R.styleable.TMSDKHeaderView)
        layoutId = array?.getResourceId(R.styleable.TMSDKHeaderView_headerViewLayoutId,
            R.layout.tmsdk_header_view) ?: R.layout.tmsdk_header_view
        // The typed array is recycled as soon as the one value is read. It is not needed for
        // inflation.
        array?.recycle()
        // Inflating attaches the layout's children to this view, so it must run before the
        // findViewById calls below.
        inflate(context, layoutId, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Any padding given in XML is overridden here.
        setPadding(0, 0, 0, 0)

        leftContainer = findViewById(R.id.leftContainer)
        middleContainer = findViewById(R.id.middleContainer)
        onlyLeftText = findViewById(R.id.tvOnlyLeft)
        leftLayout = findViewById(R.id.layoutLeft)
        leftImage = findViewById(R.id.ivLeft)
        leftText = findViewById(R.id.tvLeft)
        middleText = findViewById(R.id.tvMiddle)
        middleSubText = findViewById(R.id.tvMiddleSub)
        middleBottomSubText = findViewById(R.id.tvMiddleBottomSub)
        rightContainer = findViewById(R.id.rightContainer)
        rightText = findViewById(R.id.tvRight)
        rightImage = findViewById(R.id.ivRight)
    }

    /**
     * Shows the back icon with its content description and finishes the activity on a left click.
     * If the context is not an Activity, the click does nothing.
     */
    fun setDefaultAction(activity: Context) {
        setLeftImage(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,
            com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back)
        setLeftClickListener { finishActivity(activity, it) }
    }

    private fun finishActivity(context: Context, view: View) {
        if (context is Activity) {
            context.finish()
        }
    }

    /**
     * The casts require each container's params to be LinearLayout params and throw otherwise.
     * Reassigning the params triggers a new layout. If the containers have zero width, weights of
     * 1, 2 and 1 give the middle half the row.
     */
    fun setLayoutWeight(left: Float, middle: Float, right: Float) {
        (leftContainer.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = left
            leftContainer.layoutParams = it
        }
        (middleContainer.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = middle
            middleContainer.layoutParams = it
        }
        (rightContainer.layoutParams as LinearLayout.LayoutParams).let {
            it.weight = right
            rightContainer.layoutParams = it
        }
    }

    /**
     * This removes the default left children. A later left-text setter calls showLeftText, which
     * drops this view and restores the default layout.
     */
    fun setLeftView(leftView: View) {
        leftContainer.removeAllViews()
        leftContainer.addView(leftView)
    }

    fun setLeftTextMaxEms(maxEms: Int) {
        leftText.ellipsize = TextUtils.TruncateAt.END
        leftText.maxLines = 1
        // setMaxEms caps the width at this many ems, and the text is cut with an ellipsis on one
        // line.
        leftText.setMaxEms(maxEms)
    }

    fun setLeftText(resId: Int) {
        showLeftText()
        leftText.text = context.getString(resId)
    }

    /**
     * A null value is shown as an empty string.
     */
    fun setLeftText(text: String?) {
        showLeftText()
        leftText.text = text ?: ""
    }

    /**
     * Unlike setLeftText, this does not call showLeftText, so it only switches visibility between
     * the left layout and the only-text view.
     */
    fun setLeftOnlyText(text: String?) {
        leftLayout.visibility = GONE
        onlyLeftText.visibility = VISIBLE
        onlyLeftText.text = text
    }

    /**
     * Sizes here are raw pixels, so 42f stays 42 pixels whatever the user's font scale is.
     */
    fun setLeftOnlyTextSize(textSize: Float) {
        showLeftText()
        onlyLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /**
     * The margin applies only when the params are FrameLayout params. Otherwise the call changes
     * nothing.
     */
    fun setLeftOnlyTextXOffset(textXOffset: Int) {

        val layoutParams = onlyLeftText.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.marginStart = textXOffset
        layoutParams?.let {
            onlyLeftText.layoutParams = layoutParams
        }
    }

    fun setLeftOnlyTextColor(@ColorInt color: Int) {
        showLeftText()
        onlyLeftText.setTextColor(color)
    }

    fun setLeftTextSize(textSize: Float) {
        showLeftText()
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setLeftTextColor(@ColorInt color: Int) {
        showLeftText()
        leftText.setTextColor(color)
    }

    /**
     * This restores leftLayout by clearing the container, which discards any custom left view. It
     * does not change leftLayout's own visibility, which setLeftOnlyText and setLeftOnlyImage
     * control.
     */
    private fun showLeftText() {
        if (leftContainer.indexOfChild(leftLayout) == -1) {
            leftContainer.removeAllViews()
            leftContainer.addView(leftLayout)
        }
        leftText.visibility = VISIBLE
    }

    fun setMiddleView(view: View) {
        middleContainer.removeAllViews()
        middleContainer.addView(view)
    }


    /**
     * A textSize of 0 keeps the current size. Any other value goes through the one-argument
     * setTextSize, which uses sp, unlike the pixel-based setMiddleTextSize. For example, 17 means
     * 17sp.
     */
    fun setMiddleText(resId: Int, textSize: Int = 0) {
        showMiddleText()
        middleText.text = context.getString(resId)
        if (textSize != 0) middleText.setTextSize(textSize.toFloat())
    }

    fun setMiddleText(text: String, textSize: Int = 0) {
        showMiddleText()
        middleText.text = text
        if (textSize != 0) middleText.setTextSize(textSize.toFloat())
    }

    fun setMiddleTextSize(textSize: Float) {
        showMiddleText()
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /** Pixel sizes as callers compute them (dp2px, getDimensionPixelSize). */
    fun setMiddleTextSize(textSize: Int) = setMiddleTextSize(textSize.toFloat())

    /**
     * The width is in pixels. Longer titles wrap or are cut according to the layout's own line
     * settings.
     */
    fun setMiddleTextMaxWidth(maxWidth: Int) {
        middleText.maxWidth = maxWidth
    }

    /**
     * Fake bold thickens the strokes of the current typeface. This call does not restore a
     * replaced middle view.
     */
    fun setMiddleTextBold(isBold: Boolean) {
        middleText.paint.isFakeBoldText = isBold
    }

    fun setMiddleTextColor(@ColorInt color: Int) {
        showMiddleText()
        middleText.setTextColor(color)
    }

    /**
     * The resource is resolved here and then goes down the same path as the String overload.
     */
    fun setMiddleSubText(resId: Int) {
        setMiddleSubText(context.getString(resId))
    }

    fun setMiddleSubText(text: String) {
        showMiddleSubText()
        middleSubText.text = text
    }

    /**
     * This expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    fun setMiddleSubTextVisibility(visibility: Int) {
        middleSubText.visibility = visibility
    }

    fun setMiddleSubTextColor(@ColorInt color: Int) {
        showMiddleSubText()
        middleSubText.setTextColor(color)
    }

    /**
     * No show helper runs here, so after setMiddleView this updates a view that may no longer be
     * in the container.
     */
    fun setMiddleBottomSubText(text: String) {
        middleBottomSubText.visibility = View.VISIBLE
        middleBottomSubText.text = text
    }

    fun setMiddleBottomSubText(resId: Int) {
        val text = context.getString(resId)
        setMiddleBottomSubText(text)
    }

    fun setMiddleBottomSubTextVisibility(visibility: Int) {
        middleBottomSubText.visibility = visibility
    }

    fun setMiddleBottomSubTextColor(@ColorInt color: Int) {
        middleBottomSubText.visibility = View.VISIBLE
        middleBottomSubText.setTextColor(color)
    }

    /**
     * Re-inserting the title clears the whole container, sub text included. So call setMiddleText
     * before setMiddleSubText. If the order is reversed after setMiddleView, the subtitle is
     * dropped.
     */
    private fun showMiddleText() {
        if (middleContainer.indexOfChild(middleText) == -1) {
            middleContainer.removeAllViews()
            middleContainer.addView(middleText)
        }
        middleText.visibility = VISIBLE
    }

    /**
     * The sub text is appended without clearing, so it sits alongside whatever the middle
     * container already holds.
     */
    private fun showMiddleSubText() {
        if (middleContainer.indexOfChild(middleSubText) == -1) {
            middleContainer.addView(middleSubText)
        }
        middleSubText.visibility = VISIBLE
    }

    /**
     * This removes both the right text and the right image. showRightText restores only the text.
     */
    fun setRightView(rightView: View) {
        rightContainer.removeAllViews()
        rightContainer.addView(rightView)
    }

    fun setRightText(resId: Int) {
        showRightText()
        rightText.text = context.getString(resId)
    }

    fun setRightText(text: String) {
        showRightText()
        rightText.text = text
    }

    /**
     * The drawable goes at the end of the text with its intrinsic size, and the other compound
     * slots are set to 0. This call and setRightTextLeftImage therefore replace each other. A desc
     * of 0 keeps the previous description.
     */
    fun setRightTextImage(resId: Int, desc: Int = 0) {
        showRightText()
        rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
        if (desc != 0) {
            rightText.contentDescription = context.getString(desc)
        }
    }

    fun setRightTextLeftImage(resId: Int, desc: Int = 0) {
        showRightText()
        rightText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
        if (desc != 0) {
            rightText.contentDescription = context.getString(desc)
        }
    }

    fun setRightTextSize(textSize: Float) {
        showRightText()
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setRightTextSize(textSize: Int) = setRightTextSize(textSize.toFloat())

    /**
     * The resource id is resolved to a color int against this view's context before it is applied.
     */
    fun setRightTextColorRes(colorRes: Int) {
        showRightText()
        rightText.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setRightTextColor(@ColorInt color: Int) {
        showRightText()
        rightText.setTextColor(color)
    }

    /**
     * A state list lets the color follow the text's state, for example when it is disabled with
     * setRightTextEnabled.
     */
    fun setRightTextColor(color: ColorStateList) {
        showRightText()
        rightText.setTextColor(color)
    }

    private fun showRightText() {
        if (rightContainer.indexOfChild(rightText) == -1) {
            rightContainer.removeAllViews()
            rightContainer.addView(rightText)
        }
        rightText.visibility = VISIBLE
    }

    /**
     * These getters always return the default views, even after a custom view has replaced them in
     * a container.
     */
    fun getMiddleText(): CharSequence {
        return middleText.text
    }

    fun getMiddleView(): View = middleText

    fun getRightView(): View = rightText

    fun getLeftView(): View = leftText

    fun getLeftText(): CharSequence {
        return leftText.text
    }

    /**
     * This changes visibility only. It does not re-insert the text if setRightView removed it.
     */
    fun setRightTvClickVisible(isVisible: Boolean) {
        rightText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The listener covers the whole left container, so taps anywhere in the left slot reach it.
     */
    fun setLeftClickListener(listener: OnClickListener?) {
        leftContainer.setOnClickListener(listener)
    }

    fun getLeftContainer(): FrameLayout = leftContainer

    fun setMiddleClickListener(listener: OnClickListener?) {
        middleContainer.setOnClickListener(listener)
    }

    fun setRightClickListener(listener: OnClickListener?) {
        rightContainer.setOnClickListener(listener)
    }

    /**
     * A clickable child takes the touch, so a tap on the image fires this listener, not the right
     * container's.
     */
    fun setRightImageClickLister(listener: OnClickListener?) {
        rightImage.setOnClickListener(listener)
    }

    fun setRightTextClickLister(listener: OnClickListener?) {
        rightText.setOnClickListener(listener)
    }

    /**
     * Disabling a container stops its own click listener. Its children keep their own enabled
     * state.
     */
    fun setLeftEnable(enable: Boolean) {
        leftContainer.isEnabled = enable
    }

    fun setMiddleEnable(enable: Boolean) {
        middleContainer.isEnabled = enable
    }

    fun setRightEnable(enable: Boolean) {
        rightContainer.isEnabled = enable
    }

    fun setRightClickable(clickable: Boolean) {
        rightContainer.isClickable = clickable
    }

    /**
     * When enable is false, the image is hidden and keeps its old drawable. A desc of 0 or less
     * leaves the description as it was.
     */
    fun setLeftImage(resId: Int, desc: Int = 0, enable: Boolean = true) {
        if (enable) {
            leftImage.setImageResource(resId)
            if (desc > 0) leftImage.contentDescription = context.getString(desc)
        }
        leftImage.visibility = if (enable) VISIBLE else GONE
    }

    /**
     * The same size is passed for height and width, giving a square image.
     */
    fun setLeftImageWithSize(resId: Int, desc: Int = 0, size: Int) {
            leftImage.setImageResource(resId)
            if (desc > 0) leftImage.contentDescription = context.getString(desc)
            leftImage.visibility = View.VISIBLE
            ViewUtils.setViewHeight(leftImage, size)
            ViewUtils.setViewWidth(leftImage, size)
    }

    fun setRightImageWithSize(resId: Int, desc: Int = 0, size: Int, scaleType: ImageView.ScaleType) {
        rightImage.setImageResource(resId)
        rightImage.setScaleType(scaleType)
        if (desc > 0) rightImage.contentDescription = context.getString(desc)
        rightImage.visibility = View.VISIBLE
        ViewUtils.setViewHeight(rightImage, size)
        ViewUtils.setViewWidth(rightImage, size)
    }

    /**
     * This hides the only-text view and shows the left layout. It does not change the left text's
     * visibility.
     */
    fun setLeftOnlyImage(resId: Int, enable: Boolean = true) {
        onlyLeftText.visibility = GONE
        leftLayout.visibility = VISIBLE
        if (enable) {
            leftImage.setImageResource(resId)
        }
        leftImage.visibility = if (enable) VISIBLE else GONE
    }

    /**
     * When enable is false, the old drawable stays and only the visibility changes.
     */
    fun setRightImage(enable: Boolean, resId: Int = 0) {
        if (enable) {
            rightImage.setImageResource(resId)
        }
        rightImage.visibility = if (enable) VISIBLE else GONE
    }

    /** The more button is the right image. */
    fun setMoreButtonVisible(isVisible: Boolean) {
        rightImage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setRightTextEnabled(enabled: Boolean) {
        rightText.isEnabled = enabled
    }

    fun setRightImageVisible(isVisible: Boolean) {
        rightImage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setLeftImageVisibility(isVisible: Boolean) {
        leftImage.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setRightImageVisibility(isVisible: Boolean) {
        rightImage.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setRightImageScaleType(isCenter: Boolean) {
        // The image is shown in both modes, so the non-centre branch sets the matrix on a laid-out image.
        rightImage.visibility = VISIBLE
        if (isCenter) {
            rightImage.scaleType = ImageView.ScaleType.CENTER
        } else {
            // The matrix is posted so it runs after layout, when the image's width and height are
            // known.
            post {
                //图片靠右并垂直居中
                try {
                    rightImage.scaleType = ImageView.ScaleType.MATRIX
                    val m = Matrix()
                    // If the image has no drawable, this throws, and the catch below logs the
                    // error.
                    val drawableWidth = rightImage.drawable.intrinsicWidth.toFloat()
                    val drawableHeight = rightImage.drawable.intrinsicHeight.toFloat()
                    val redundantXSpace = rightImage.width.toFloat() - 1f * drawableWidth;
                    val redundantYSpace = rightImage.height.toFloat() - 1f * drawableHeight;
                    // For a 48×40 view with a 24×23 drawable, x = 24 and y = round(8.5) = 9. The
                    // image sits flush right and roughly centred vertically.
                    m.setTranslate(redundantXSpace, Math.round(redundantYSpace * 0.5).toFloat())
                    rightImage.imageMatrix = m
                    rightImage.requestLayout()
                } catch (e: Exception) {
                    // Logged at level 3 with fixed placeholder file and method names and a line of
                    // 0.
                    LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * false uses INVISIBLE, not GONE, so the right slot keeps its space and the other slots do not
     * shift.
     */
    fun setRightContainerVisibility(visibility: Boolean) {
        rightContainer.visibility = if (visibility) VISIBLE else INVISIBLE
    }
}
