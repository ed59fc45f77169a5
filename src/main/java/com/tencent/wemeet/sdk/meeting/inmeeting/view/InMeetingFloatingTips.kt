/*
 * A floating hint banner that is driven by a view model and sends click actions back to it.
 * Property updates arrive as a Variant.Map of hint fields, or as a dismiss reason. applyContent
 * and the PSTN handler fill in the text, an optional clickable span, the background colour, the
 * icon and the close button, then show or hide the content container. Each show or hide reports
 * the space the banner takes through heightCallback: its height plus tipsOffset, or 0. The
 * fade-out path posts an AnchorEvent at the view centre before it starts the animation.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.getLocationInWindow
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.binding.InMeetingFloatingTipsBinding
import com.tencent.wemeet.sdk.meeting.AnchorEvent
import com.tencent.wemeet.sdk.meeting.AnchorRect
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "app")
class InMeetingFloatingTips @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), MVVMView<StatefulViewModel> {

    companion object {
        /**
         * A 10dp gap in pixels, added to the banner height whenever a visible height is reported.
         */
        val tipsOffset = DimenUtil.dpToPx(10)
    }


    override val viewModelType: Int
        get() = 306

    /**
     * Created at construction with this view as the parent; every other member reaches the child
     * views through it.
     */
    val binding = InMeetingFloatingTipsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Receives the vertical space the banner takes, either height plus tipsOffset or 0; while
     * null, nobody is notified.
     */
    private var heightCallback: ((Int) -> Unit)? = null

    /**
     * Loaded once and reused for each dismiss; every showDismissAnimation call replaces its
     * listener.
     */
    private val mAnimationFadeOut = AnimationUtils.loadAnimation(context, R.anim.tmsdk_fade_out_anim)

    /**
     * Shared click action of both span builders. It is a no-op when no view model is attached, and
     * the callers hide the banner afterwards either way.
     */
    private val spannableStringAction = {
        if (isViewModelAttached()) {
            getViewModel().handle(238477)
        }
    }

    init {
        // The close button only forwards to the view model; unlike the span click, it does not
        // hide the banner here.
        binding.ivCloseTips.setOnClickListener {
            if (isViewModelAttached()) {
                getViewModel().handle(962848)
            }
        }
    }

    @VMProperty(name = 748002)
    fun onHintContentUpdate(
        content: Variant.Map
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, content.toString(), null, "unknown_file", "unknown_method", 0)
        applyContent(content)
    }

    @VMProperty(name = 1042393)
    fun onPstnHintContentUpdate(
        content: Variant.Map
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, content.toString(), null, "unknown_file", "unknown_method", 0)
        // Missing keys fall back to empty strings, so an absent content key shows empty text.
        val text = if (content.has("MeetingResourceHintResourceHintFields_kStringContent"))
            content.getString("MeetingResourceHintResourceHintFields_kStringContent") else ""
        val btnText = if (content.has("MeetingResourceHintResourceHintFields_kStringBtnText"))
            content.getString("MeetingResourceHintResourceHintFields_kStringBtnText") else ""
        // The span covers the first occurrence of the button text: content "Call now" with button
        // "now" gives the span 5..8.
        if (btnText.isNotEmpty()) {
            val clickStart = text.indexOf(btnText)
            combineWithClickableText(text, clickStart, clickStart + btnText.length)
        } else {
            binding.tvTipsText.text = text
        }
        // Unlike applyContent, this handler always shows the close button, whatever the map holds.
        ViewUtils.setVisible((binding.ivCloseTips), true)

        val pstnHintContainer = binding.clTipsContent
        // Visibility comes from an explicit flag, not from whether the text is empty as in
        // applyContent.
        val visible = content.getBoolean("MeetingResourceHintResourceHintFields_kBooleanVisible")
        heightCallback?.invoke(if (visible) height + tipsOffset else 0)
        ViewUtils.setVisible(pstnHintContainer, visible)
    }

    @VMProperty(name = 213304)
    fun onHintContentDismiss(
        reason: String
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, reason, null, "unknown_file", "unknown_method", 0)
        // The reason is only logged; every reason hides the banner the same way.
        hideTips()
    }

    @VMProperty(name = 877293)
    fun showDismissAnimation(
        show: Boolean
    ) {
        // A false value does nothing: it neither cancels a running fade nor restores the banner.
        if (show) {
            // The anchor is posted only while the banner is visible, and before the fade starts.
            if (ViewUtils.isVisible(this@InMeetingFloatingTips.binding.clTipsContent)) {
                val point = createAnchorRect()
                EventBus.getDefault().post(AnchorEvent(point))
            }
            // The listener is attached before start, so it covers the whole animation.
            mAnimationFadeOut.setAnimationListener(FloatingTipsAnimationListener(this))
            binding.clTipsContent.startAnimation(mAnimationFadeOut)
        }
    }

    private fun applyContent(adapter: Variant.Map) {
        // Both strings default to empty; an empty content hides the banner at the end of this
        // method.
        var content = ""
        var btnText = ""

        if (adapter.has("MeetingResourceHintResourceHintFields_kStringContent")) {
            content = adapter.getString("MeetingResourceHintResourceHintFields_kStringContent")
        }
        if (adapter.has("MeetingResourceHintResourceHintFields_kStringBtnText")) {
            btnText = adapter.getString("MeetingResourceHintResourceHintFields_kStringBtnText")
        }
        // The button text is added only when its visibility flag is present and true.
        if (adapter.has("MeetingResourceHintResourceHintFields_kBooleanBtnVisible") && adapter.getBoolean("MeetingResourceHintResourceHintFields_kBooleanBtnVisible")) {
            // once laid out, rebuild the text with the button text as a clickable span
            binding.tvTipsText.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first, so the rebuild runs once rather than
                        // on every later layout.
                        binding.tvTipsText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        combineWithUpgradeText(content, btnText)
                    }
                }
            )
            // The plain joined text is set now so that the next layout wraps the full string; the
            // listener then reads that layout to decide whether to break the line.
            binding.tvTipsText.text = content + btnText
        } else {
            binding.tvTipsText.text = content
        }

        // The colour applies only when the current background is a GradientDrawable; any other
        // background stays unchanged.
        if (adapter.has("MeetingResourceHintResourceHintFields_kStringBgColor")) {
            val bgColor = adapter.getString("MeetingResourceHintResourceHintFields_kStringBgColor")
            val drawable = binding.clTipsContent.background
            if (drawable is GradientDrawable) {
                drawable.setColor(bgColor.toColorOrDefault())
                binding.clTipsContent.background = drawable
            }
        }

        // The icon changes only when the key exists; otherwise the previous icon stays.
        if (adapter.has("MeetingResourceHintResourceHintFields_kStringIconType")) {
            binding.imTipsIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    getIconResource(adapter.getString("MeetingResourceHintResourceHintFields_kStringIconType"))
                )
            )
        }

        // When the key is absent, the close button keeps its previous visibility.
        if (adapter.has("MeetingResourceHintResourceHintFields_kBooleanCloseBtnVisible")) {
            val visible =
                adapter.getBoolean("MeetingResourceHintResourceHintFields_kBooleanCloseBtnVisible")
            ViewUtils.setVisible(binding.ivCloseTips, visible)
        }

        // Visibility depends only on content, so button text alone never shows the banner.
        val visible = content.isNotEmpty()
        heightCallback?.invoke(if (visible) height + tipsOffset else 0)
        ViewUtils.setVisible(binding.clTipsContent, visible)
    }

    private fun getIconResource(type: String): Int {
        // Unknown types use the same default icon as "info".
        return when (type) {
            "success" -> R.drawable.tmsdk_in_meeting_floating_tips_icon_ok
            "info" -> R.drawable.tmsdk_in_meeting_floating_tips_icon
            "warn" -> R.drawable.tmsdk_in_meeting_floating_tips_icon_warn
            "error" -> R.drawable.tmsdk_in_meeting_floating_tips_icon_error
            else -> R.drawable.tmsdk_in_meeting_floating_tips_icon
        }
    }


    private fun combineWithUpgradeText(
        label: String, upgradeText: String
    ) {
        var clickText = upgradeText
        val textView = binding.tvTipsText
        LoggerHolder.log(6, LogTag.DEFAULT.name, "textView: ${textView.text}", null, "unknown_file", "unknown_method", 0)
        // 检测换行后最后一行的文字字数
        var lastLineCharCount = 0 // 最后一行字符数
        // Layout is null before the first layout pass; then no line break is added. Example: with
        // button "Upgrade" (7 characters) and a last line of "ade" (3), the button moves onto its
        // own line, while a last line of 10 characters keeps it inline.
        textView.layout?.let {
            if (it.lineCount > 0) {
                lastLineCharCount =
                    it.getLineEnd(it.lineCount - 1) - it.getLineStart(it.lineCount - 1)
                if (lastLineCharCount > 0 && lastLineCharCount < clickText.length) {
                    clickText = "\n$clickText"
                }
                LoggerHolder.log(6, LogTag.DEFAULT.name, "lastLineCharCount : $lastLineCharCount", null, "unknown_file", "unknown_method", 0)
            }
        }
        val content = "$label$clickText"
        // The span starts after the label and includes any added newline: label "Hint " (5) with
        // "\nUpgrade" (8) gives the span 5..13.
        val spannable = TextSpanUtil.createClickableSpan(context, content, label.length, label.length + clickText.length) {
            spannableStringAction.invoke()
            hideTips()
        }
        // The transparent highlight hides the tap highlight, and LinkMovementMethod lets the span
        // receive clicks.
        binding.tvTipsText.highlightColor = Color.TRANSPARENT
        binding.tvTipsText.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTipsText.setText(spannable)
    }

    private fun combineWithClickableText(content: String, startPos: Int, endPos: Int) {
        val spannable = TextSpanUtil.createClickableSpan(context, content, startPos, endPos) {
            spannableStringAction.invoke()
            hideTips()
        }
        binding.tvTipsText.highlightColor = Color.TRANSPARENT
        binding.tvTipsText.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTipsText.setText(spannable)
    }

    private fun hideTips() {
        ViewUtils.setVisible(binding.clTipsContent, false)
        // Reports 0 after hiding, matching the hidden case of the update handlers.
        heightCallback?.invoke(0)
    }

    private fun createAnchorRect(): AnchorRect {
        // The anchor is the centre of this view in window coordinates with zero size: a view at
        // (0,100) measuring 400x60 yields (200,130). The 9dp value is passed through as is.
        val containerLocation = this.getLocationInWindow()
        val viewX =
            containerLocation.x + this@InMeetingFloatingTips.width / 2
        val viewY =
            containerLocation.y + this@InMeetingFloatingTips.height / 2
        return AnchorRect(
            viewX,
            viewY,
            0,
            0,
            DimenUtil.dpToPx(9)
        )
    }
}
