/*
 * Switches a load-more footer between two looks as the orientation changes. In landscape the label
 * is hidden and the view becomes a fixed square. In portrait the label is shown, the view fills
 * the width and wraps its height. The change is applied when the view is attached and again on
 * every configuration change, and it edits the existing layoutParams in place.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.module.mediaprocess.databinding.LoadMoreBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "media_process")
class LoadMoreLayoutView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private var binding: LoadMoreBinding? = null

    private companion object {
        private const val WRAP_CONTENT = -2
        private const val MATCH_PARENT = -1
        // Leaves the corresponding layout parameter untouched
        private const val UNSPECIFIED = -3
    }

    private var landscapeWidth = UNSPECIFIED
    private var landscapeHeight = UNSPECIFIED
    private var portraitWidth = MATCH_PARENT
    private var portraitHeight = WRAP_CONTENT

    /**
     * Width and height get the same value, so the landscape footer is square, for example 110 px
     * on each side if dp2px returns 110.
     */
    init {
        landscapeWidth = DisplayUtil.dp2px(55f)
        landscapeHeight = landscapeWidth
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding stays null if the view is never inflated from XML; applyOrientation then
        // skips the label but still resizes the view.
        binding = LoadMoreBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val config = resources.configuration
        // Applying the layout on attach covers a view created while the device is already in
        // landscape, before any configuration change arrives.
        applyOrientation(config)

    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is ignored, and the current layout is kept.
        newConfig ?: return
        applyOrientation(newConfig)
    }

    private fun applyOrientation(configuration: Configuration) {
        var needRelayout = false

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding?.tvLoadMore?.let {
                ViewUtils.setViewVisibility(it, false)
            }
            if (landscapeWidth != UNSPECIFIED) {
                layoutParams.width = landscapeWidth
                needRelayout = true
            }
            if (landscapeHeight != UNSPECIFIED) {
                layoutParams.height = landscapeHeight
                needRelayout = true
            }
            ViewUtils.setViewBackgroundColor(this, 0)

        } else {
            binding?.tvLoadMore?.let {
                ViewUtils.setViewVisibility(it, true)
            }
            if (portraitWidth != UNSPECIFIED) {
                layoutParams.width = portraitWidth
                needRelayout = true
            }
            if (portraitHeight != UNSPECIFIED) {
                layoutParams.height = portraitHeight
                needRelayout = true
            }
            ViewUtils.setViewBackgroundColor(
                this,
                DisplayUtil.dp2pxRounded(8f)
            )

        }
        // A relayout is requested only when at least one dimension was assigned; otherwise the
        // edited layoutParams would not take effect until some other layout pass.
        if (needRelayout) {
            requestLayout()
        }
    }
}
