/*
 * Base view for one in-meeting notification card: it slides down into place when shown, slides
 * back up when dismissed, then detaches itself from its parent. A single ValueAnimator running
 * from 1 to 0 drives translationY as a fraction of the view's bottom edge. show runs the animator
 * forward and dismiss reverses it. The end of any run posts a cleanup that acts only while
 * dismissing is set. bind stores a copy of the payload in params and calls the overridable
 * bindViews. A two-pass measure lets the positive button take space only when the content text is
 * cut off.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.notify

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "app")
open class CommonNotifyItemView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : LinearLayout(ctx, attrs, style), Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener,
    View.OnClickListener {

    /**
     * Every method receives the bound params, and onClosed fires only for dismissals marked as
     * made by the user.
     */
    interface NotifyCallback {
        fun onPositiveClick(data: Variant.Map)
        fun onClosed(data: Variant.Map)
        fun onUrlClick(data: Variant.Map)
    }

    private var notifyCallback: NotifyCallback? = null

    /**
     * Int.MIN_VALUE means nothing is bound; show stores the caller's token and cleanup resets it.
     */
    var token: Int = Int.MIN_VALUE
        private set

    private var dismissing = false
    private var dismissedByUser = false
    /**
     * Set from the payload in bindViews; when true, onMeasure switches to the two-pass measure.
     */
    private var positiveVisibleOnOverflow = false
    /**
     * True only during the first measure pass, where measureChildWithMargins gives the positive
     * button zero size.
     */
    private var measuringPositive = false
    /**
     * A value of 1 means the view is shifted up by its full bottom, and 0 means it sits in place.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 500
        addListener(this@CommonNotifyItemView)
        addUpdateListener(this@CommonNotifyItemView)
    }
    protected var params: Variant.Map? = null
        private set

    protected fun getCallback(): NotifyCallback? = notifyCallback

    fun setCallback(cb: NotifyCallback) {
        notifyCallback = cb
    }

    private fun updateTranslation() {
        val progress = (animator.animatedValue as Float)
        // Shifts the view up by its bottom edge times the progress. For example, bottom 200 at
        // progress 0.5 gives translationY -100, and progress 0 leaves the view in place.
        translationY = -(bottom * progress)
    }

    override fun onAnimationStart(animator: Animator) {
        updateTranslation()
    }

    override fun onAnimationEnd(animator: Animator) {
        // This fires after both the show run and the dismiss run, and hideAndRemove ignores the
        // show case because dismissing is false. Posting defers the parent removal until after the
        // animator callback returns.
        post { this.animator.hideAndRemove() }
    }

    override fun onAnimationUpdate(animator: ValueAnimator) = updateTranslation()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, bottom: Int) {
        super.onLayout(changed, l, t, r, bottom)
        // bottom changes with layout, so the offset is recomputed to keep the same fraction of the
        // view hidden.
        updateTranslation()
    }

    private fun ValueAnimator.hideAndRemove() {
        // Returns early at the end of a show animation, or after a dismissal that rebind reverted.
        if (!dismissing) {
            return
        }
        // Dismissals not made by the user clear state silently; user dismissals report onClosed,
        // but only if params is still set.
        if (dismissedByUser) {
            params?.let { notifyCallback?.onClosed(it) }
        }
        // State is reset before removal so a reused instance starts unbound, with no callback left
        // to fire.
        token = Int.MIN_VALUE
        params = null
        notifyCallback = null
        dismissedByUser = false
        (parent as? ViewGroup)?.removeView(this@CommonNotifyItemView)
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onClick(view: View) {
        when {
            // Tapping the card body dismisses it as a user action, which the goods subclass
            // overrides. A positive tap with no params is ignored.
            view == this -> dismiss(dismissedByUser = true)
            view.id == R.id.positiveText -> notifyCallback?.onPositiveClick(params ?: return)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnClickListener(this)
        // Listeners are attached once after inflation, so every layout used with this class needs
        // a positiveText view.
        findViewById<View>(R.id.positiveText).setOnClickListener(this)
    }

    fun show(data: Variant.Map, token: Int) {
        // Binding happens before the animator starts, so the content is in place when the card
        // slides in.
        this.token = token
        bind(data)
        animator.start()
    }

    fun dismiss(dismissedByUser: Boolean) {
        // The flag is updated even while a dismissal is already running, so a later call can
        // change whether onClosed is reported.
        this.dismissedByUser = dismissedByUser
        if (dismissing) return
        dismissing = true
        animator.reverse()
    }

    fun finishNow() {
        // Skips the slide by jumping the animator to its end (starting it first if idle).
        // onAnimationEnd then posts the cleanup, which reports onClosed because dismissedByUser is
        // true.
        dismissing = true
        dismissedByUser = true
        if (!animator.isRunning) {
            animator.start()
        }
        animator.end()
    }

    fun bind(data: Variant.Map) {
        // Binding clears the dismissing state, so a later animation end will not remove the view.
        dismissing = false
        // Callbacks receive the copy stored here, while bindViews reads the map that was passed
        // in.
        params = data.copy()
        bindViews(data)
    }

    fun rebind(data: Variant.Map) {
        if (dismissing) {
            // A card in mid-dismissal is reversed again, so it slides back in instead of being
            // removed.
            animator.reverse()
        }
        bind(data)
    }

    private fun Variant.Map.getStringOrNull(key: String): String? {
        return if (has(key)) getString(key) else null
    }

    private fun Variant.Map.getIntOrMax(key: String): Int {
        // A value of 0 or below means unlimited lines; for example, 3 stays 3 and 0 becomes
        // Int.MAX_VALUE.
        return getInt(key).takeIf { it > 0 } ?: Int.MAX_VALUE
    }

    private fun TextView.bindText(
        params: Variant.Map, visibleKey: String, textKey: String
    ) {
        val text: String? = params.getStringOrNull(textKey)
        // The view is shown only when the flag is true and the text is non-empty, but the text is
        // assigned even when the view is hidden.
        val visible = params.getBoolean(visibleKey) && !text.isNullOrEmpty()
        setVisible(visible)
        this.text = text
    }

    protected open fun bindViews(data: Variant.Map) {
        findViewById<ImageView>(R.id.icon).apply {
            // Code 0 hides the icon, 1 and 3 use built-in drawables, and 2 and 4 load icon_url.
            // Any other code shows the view with whatever image it already holds. An empty or
            // missing icon_url is only logged, leaving the previous image in place.
            when (data.getInt("icon")) {
                0 -> {
                    setVisible(false)
                }
                1 -> {
                    setVisible(true)
                    setImageResource(R.drawable.tmsdk_breakout_room_icon_notify_help_request)
                }
                2 -> {
                    setVisible(true)
                    if (data.has("icon_url") && data.getString("icon_url").isNotEmpty()) {
                        ImageLoader.with(this).load(data.getString("icon_url")).into(this)
                    } else {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "icon_url invalid", null,
                            "unknown_file", "unknown_method", 0)
                    }

                }
                3 -> {
                    setVisible(true)
                    setImageResource(R.drawable.tmsdk_breakout_room_icon_notify_transcription)
                }
                4 -> {
                    setVisible(true)
                    if (data.has("icon_url") && data.getString("icon_url").isNotEmpty()) {
                        ImageLoader.with(this).load(data.getString("icon_url")).into(this)
                    } else {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "icon_url invalid", null,
                            "unknown_file", "unknown_method", 0)
                    }
                }
                else -> {
                    setVisible(true)
                }
            }
        }

        findViewById<TextView>(R.id.title).bindText(
            params = data, visibleKey = "title_visible", textKey = "title"
        )
        findViewById<TextView>(R.id.content).apply {
            bindText(
                params = data, visibleKey = "content_visible", textKey = "content"
            )
            maxLines = data.getIntOrMax("content_max_line")
        }
        findViewById<TextView>(R.id.positiveText).apply {
            bindText(
                params = data, visibleKey = "positive_visible", textKey = "positive_text"
            )
            positiveVisibleOnOverflow = data.getBoolean("positive_visible_if_content_over_flow")
            // The button is forced visible regardless of bindText, and the two-pass measure then
            // decides whether it gets any space.
            if (positiveVisibleOnOverflow) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // During the first pass the positive button takes no space, so the content gets the full width
        if (measuringPositive && (child == findViewById<View>(R.id.positiveText))) {
            val fullSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            child?.measure(fullSpec, fullSpec)
        } else {
            // Every other child, and the positive button outside the first pass, is measured
            // normally.
            super.measureChildWithMargins(
                child,
                parentWidthMeasureSpec,
                widthUsed,
                parentHeightMeasureSpec,
                heightUsed
            )
        }
    }

    private fun TextView.isEllipsized(): Boolean {
        // A view that has not been laid out yet counts as not cut off; otherwise only the last
        // line's ellipsis count is checked.
        val l = layout ?: return false
        return l.getEllipsisCount(l.lineCount - 1) > 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without the flag this is a plain single-pass measure.
        if (!positiveVisibleOnOverflow) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measuringPositive = true
        // If the content fits, this pass is final and the positive button keeps zero size, so it
        // takes no space even though it is VISIBLE.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuringPositive = false
        // Content overflows: measure again so the positive button gets its space
        if (findViewById<TextView>(R.id.content).isEllipsized()) {
            // The second pass measures every child normally, so the content narrows to make room
            // for the button.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object
}
