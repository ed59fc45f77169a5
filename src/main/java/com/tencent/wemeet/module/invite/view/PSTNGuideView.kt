/*
 * Renders a PSTN guide panel from a Variant.Map. updateData reads "state" to show either a retry
 * block or a guide block, and inside the guide block it reads "layout_type" to pick a plain
 * content-plus-button layout or a "profession" layout whose trailing button text is an inline
 * clickable span. The separate buttons and the inline span all report through the same nullable
 * callback, so a host sets callback and then pushes data with updateData; clicks that arrive while
 * no callback is set are dropped.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.invite.binding.GuideViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "invite")
class PSTNGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: GuideViewBinding =
        GuideViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read at click time, so it can be set or replaced after the listeners are attached.
     */
    var callback: GuideCallback? = null

    interface GuideCallback {
        fun onRetryButtonClick()
        fun onGuideButtonClick()
    }

    /**
     * onFinishInflate runs after XML inflation, so the button listeners are attached only when
     * this view is created from a layout file; the throttled listeners filter rapid repeated taps.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.tvGuideButton.setOnThrottleClickListener {
            callback?.onGuideButtonClick()
        }
        binding.tvRetryButton.setOnThrottleClickListener {
            callback?.onRetryButtonClick()
        }
    }

    /**
     * Shows the button with the map's "button" text, or hides it when that key is missing or its
     * text is empty.
     */
    private fun bindButton(view: TextView, guideData: Variant.Map) {
        val text = guideData.takeIf { it.has("button") }?.getString("button")
        if (!text.isNullOrEmpty()) {
            view.text = text
            view.setVisible(true)
        } else {
            view.setVisible(false)
        }
    }

    /**
     * Returns an empty string when "button" is absent, which layout 1 treats as having no inline
     * link.
     */
    private fun getButtonText(guideData: Variant.Map): String {
        return guideData.takeIf { it.has("button") }?.getString("button") ?: ""
    }

    fun updateData(guideData: Variant.Map) {
        // state 1 shows the retry layout, state 2 the guide layout
        val state = guideData.getInt("state")
        when (state) {
            2 -> {
                val layoutType = guideData.getInt("layout_type")
                when (layoutType) {
                    0 -> {
                        binding.tvGuideContent.text = guideData.getString("content")
                        bindButton(binding.tvGuideButton, guideData)
                    }

                    1 -> {
                        // content_list must hold at least two entries: index 0 is the body text
                        // and index 1 is the tip shown below it.
                        val contentList = guideData.get("content_list").asList()
                        val buttonText = getButtonText(guideData)
                        val text = contentList[0].asString()
                        // Example: body "Dial in " (8 chars) plus button "Help" gives "Dial in
                        // Help" with the span over 8..12, so only the appended button text is
                        // clickable.
                        if (buttonText.isNotEmpty()) {
                            val content = "$text$buttonText"
                            binding.tvProfessionContent.text = TextSpanUtil.createClickableText(
                                context,
                                content,
                                text.length,
                                content.length,
                                binding.tvProfessionContent.currentTextColor
                            ) {
                                callback?.onGuideButtonClick()
                            }
                            // LinkMovementMethod is needed for the span to receive taps, and the
                            // transparent highlight avoids a coloured box on press.
                            binding.tvProfessionContent.movementMethod = LinkMovementMethod.getInstance()
                            binding.tvProfessionContent.highlightColor = Color.TRANSPARENT
                        } else {
                            binding.tvProfessionContent.text = text
                            // Clearing the movement method stops the now plain text from being
                            // handled as a link after an earlier update set one.
                            binding.tvProfessionContent.movementMethod = null
                        }

                        binding.tvProfessionTip.text = contentList[1].asString()
                    }
                }
                // Any layout_type other than 0 or 1 hides both inner layouts.
                binding.llNormal.setVisible(layoutType == 0)
                binding.llProfession.setVisible(layoutType == 1)
            }

            1 -> {
                binding.tvRetryContent.text = guideData.getString("content")
                bindButton(binding.tvRetryButton, guideData)
            }
        }

        // Any state other than 1 or 2 hides both containers, and the text they held before is left
        // in place.
        binding.clNormal.setVisible(state == 2)
        binding.clRetry.setVisible(state == 1)
    }
}
