/*
 * Renders a schedule-meeting promotion card (a checkbox, a title, info tips and upgrade tips with
 * a clickable link) from view-model data. The data arrives through onUIDataChanged. That method
 * fills the views and registers a fresh layout-change listener on the tips text view, built from
 * the combined tips text and the copied data. doUpdateTextView then compares the two internal line
 * counts to pick a layout. It either keeps the link in its own text view or merges it into the
 * tips, and it resets the counts afterwards. A single shared runnable defers requestLayout calls
 * so that at most one is queued at a time.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.schedulemeeting.binding.PromotionCardScheduleSettingBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.isVisibleOnScreen
import com.tencent.wemeet.sdk.view.setCheckBoxTextSize
import com.tencent.wemeet.sdk.view.setCheckBoxTextSizeCompat
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.widget.WMViewState

@WemeetModule(name = "schedule_meeting")
class PromotionCardScheduleSettingView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyle: Int = 0) : LinearLayout(
    context,
    attributeSet,
    defStyle
), MVVMStatefulView {

    /**
     * Kept as one instance so removeCallbacks in postRequestLayout can find and drop an already
     * queued copy before posting again.
     */
    val requestLayoutRunnable = Runnable {
        logAndRequestLayout()
    }

    /**
     * Compared with combineLineCount in doUpdateTextView; both start at zero and resetTipsLayout
     * sets both back to zero.
     */
    internal var upgradeTipsLineCount = 0

    internal var combineLineCount = 0

    /**
     * Values are stored in the tips text view's tag; resetTipsLayout clears that tag to null.
     */
    internal enum class TYPE {
        NoneType, UpgradeType, NoUpGradeType
    }

    /**
     * Set in onFinishInflate; any data or init callback arriving before inflation finishes would
     * throw on this lateinit field.
     */
    private lateinit var binding: PromotionCardScheduleSettingBinding

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(527388665)

    @VMProperty(name = 528062)
    fun onUIDataChanged(data: Variant.Map) {
        // The whole incoming map is logged, and only when the feature check passes.
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        }
        // 拷贝数据后再解析渲染，不修改原数据
        val deepCopyData = data.copy()
        binding.promotionCheckBox.isChecked = deepCopyData.getBoolean("PromotionCardScheduleUIDataFields_kBooleanPromotionCardConsumeChecked")
        binding.infoTipsView.setInfoText(deepCopyData.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardInfoTips"))
        binding.llPromotion.setVisible(deepCopyData.getBoolean("PromotionCardScheduleUIDataFields_kBooleanPromotionCardCellVisible"))
        binding.tvPromotionTitle.text = deepCopyData.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardTitle")
        // The link tips view starts hidden on every update; only the differing-line-count branch
        // of doUpdateTextView shows it again.
        binding.tvPromotionLinkTips.setVisible(false)

        val strUpgradeLinkTips = deepCopyData.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeLinkTips")
        // Upgrade tips followed directly by the link tips; for example "Upgrade now." plus "Learn
        // more" gives "Upgrade now.Learn more".
        val combineTips = deepCopyData.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeTips") + strUpgradeLinkTips
        // The previous listener is removed first, so repeated updates leave exactly one listener,
        // tied to the latest data, on the tips view.
        layoutChangeListener?.let {
            binding.tvPromotionTips.removeOnLayoutChangeListener(it)
        }
        val newLayoutChangeListener = LayoutChangeListener(this, combineTips, deepCopyData)
        layoutChangeListener = newLayoutChangeListener
        binding.tvPromotionTips.addOnLayoutChangeListener(newLayoutChangeListener)
        binding.tvPromotionTips.setVisible(deepCopyData.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeTips").isNotEmpty())
        binding.tvPromotionTips.text = deepCopyData.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeTips")
        // The relayout is posted rather than run now, so it happens after the current message and
        // any layout pass in progress.
        postRequestLayout()
        // The tag is NoUpGradeType when there is link text and NoneType otherwise; UpgradeType is
        // never assigned here.
        binding.tvPromotionTips.tag = if (strUpgradeLinkTips.isNotEmpty()) TYPE.NoUpGradeType else TYPE.NoneType
        binding.tvCheckedTitle.text = deepCopyData.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardCheckedTitle")
        // 处理禁用，样式置灰问题
        binding.promotionCheckBox.viewState = (
            if (deepCopyData.getBoolean("PromotionCardScheduleUIDataFields_kBooleanPromotionCardConsumeEnable")
            ) {
                WMViewState.STATE_NORMAL
            } else {
                WMViewState.STATE_DISABLED
            }
        )
        // 处理不可用时，分割线显示问题
        binding.dotDividerLine.setVisible(binding.tvPromotionTips.text.isNotEmpty() && binding.llPromotion.isVisibleOnScreen())
        // 处理不可用时，背景图适配问题
        with(binding.layoutBackground) {
            val left = paddingLeft
            val top = paddingTop
            val right = paddingRight
            // The link tips were hidden just above, so at this point mainly the divider decides
            // between zero and 10dp of bottom padding.
            val bottomPadding =
                if (binding.dotDividerLine.isVisibleOnScreen() || binding.tvPromotionLinkTips.isVisibleOnScreen()) {
                    0
                } else {
                    DimenUtil.dp2px(10)
                }
            setPadding(left, top, right, bottomPadding)
        }
    }

    private fun logAndRequestLayout() {
        // Logs whether the root view is currently in a layout pass when the deferred request runs.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "is in ${binding.tvPromotionTips.rootView.isInLayout}", null, "unknown_file", "unknown_method", 0)
        binding.tvPromotionTips.requestLayout()
    }

    internal fun postRequestLayout() {
        // Dropping any pending copy first keeps at most one queued runnable, however often this is
        // called.
        removeCallbacks(requestLayoutRunnable)
        post(requestLayoutRunnable)
    }

    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    /**
     * The listener is unregistered on detach so the tips view no longer holds this view and the
     * copied data through it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        layoutChangeListener?.let {
            binding.tvPromotionTips.removeOnLayoutChangeListener(it)
        }
        layoutChangeListener = null
    }

    /**
     * Chooses between two layouts depending on whether the stored line counts differ. When they
     * differ, the tips show plain upgrade text and the link goes into its own view. When they
     * match, the link is merged into the tips view.
     */
    internal fun doUpdateTextView(data: Variant.Map, combineTips: String) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "${binding.tvPromotionTips.lineCount} combineLineCount: $combineLineCount, upgradeTipsLineCount:$upgradeTipsLineCount",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if (upgradeTipsLineCount != combineLineCount) {
            // The click range comes straight from the map and applies to the link text alone; the
            // click sends the same handle call as the merged branch.
            val spannable = TextSpanUtil.buildSpannable(
                context,
                data.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeLinkTips"),
                data.getInt("PromotionCardScheduleUIDataFields_kIntegerPromotionCardUpgradeTipsClickStart"),
                data.getInt("PromotionCardScheduleUIDataFields_kIntegerPromotionCardUpgradeTipsClickEnd"),
                onClick = {
                    this.getViewModel()
                        .handle(281579)
                },
            )
            binding.tvPromotionTips.text = data.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeTips")
            postRequestLayout()
            binding.tvPromotionLinkTips.setVisible(true)
            binding.tvPromotionLinkTips.text = spannable
            binding.tvPromotionLinkTips.movementMethod = LinkMovementMethod.getInstance()
            binding.tvPromotionLinkTips.highlightColor = Color.TRANSPARENT
            with(binding.tvPromotionLinkTips) {
                val left = paddingLeft
                val top = paddingTop
                val right = paddingRight
                // Bottom padding is 10dp unless the divider is on screen, in which case it is
                // zero.
                val bottomPadding = if (binding.dotDividerLine.isVisibleOnScreen()) {
                    0
                } else {
                    DimenUtil.dp2px(10)
                }
                setPadding(left, top, right, bottomPadding)
            }
            // Relayouts this container as well, because the link tips view has just been shown.
            requestLayout()
        } else {
            binding.tvPromotionLinkTips.setVisible(false)
            // Click offsets are shifted by the upgrade tips length to land inside the combined
            // string; tips "Upgrade now." (12 chars) with start 0 and end 4 gives range 12..16.
            val spannable = TextSpanUtil.buildSpannable(
                context,
                combineTips,
                data.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeTips").length +
                    data.getInt("PromotionCardScheduleUIDataFields_kIntegerPromotionCardUpgradeTipsClickStart"),
                data.getString("PromotionCardScheduleUIDataFields_kStringPromotionCardUpgradeTips").length +
                    data.getInt("PromotionCardScheduleUIDataFields_kIntegerPromotionCardUpgradeTipsClickEnd"),
                onClick = {
                    this.getViewModel()
                        .handle(281579)
                },
            )
            binding.tvPromotionTips.text = spannable
            // LinkMovementMethod is needed for the clickable span to receive taps; the transparent
            // highlight hides the pressed-state colour.
            binding.tvPromotionTips.movementMethod = LinkMovementMethod.getInstance()
            binding.tvPromotionTips.highlightColor = Color.TRANSPARENT
        }
        resetTipsLayout()
    }

    // 调整背景底部间距并重置行数记录
    private fun resetTipsLayout() {
        with(binding.layoutBackground) {
            val left = paddingLeft
            val top = paddingTop
            val right = paddingRight
            val bottom = if (binding.dotDividerLine.isVisibleOnScreen() || binding.tvPromotionLinkTips.isVisibleOnScreen()) {
                0
            } else {
                DimenUtil.dp2px(10)
            }
            setPadding(left, top, right, bottom)
        }
        // With both counts back at zero, a later doUpdateTextView call made before new counts are
        // recorded sees them as equal and takes the merged branch.
        combineLineCount = 0
        upgradeTipsLineCount = 0
        binding.tvPromotionTips.tag = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = PromotionCardScheduleSettingBinding.bind(this)
        // checkChangedListenerInvokeWhenDisable makes the listener fire even while the checkbox is
        // in the disabled state set by onUIDataChanged.
        binding.promotionCheckBox.checkedChangedListener = NoDoubleClickCheckedChangeListener(this)
        binding.promotionCheckBox.checkChangedListenerInvokeWhenDisable = true
        // The same 16dp size is applied through both the regular and the compat helper.
        binding.promotionCheckBox.setCheckBoxTextSize(DensityUtil.dp2px(R.dimen.tmsdk_textSize16dp))
        binding.promotionCheckBox.setCheckBoxTextSizeCompat(DensityUtil.dp2px(R.dimen.tmsdk_textSize16dp))
        binding.overlay.setVisible(false)
    }

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)
        val drawable = binding.layoutBackground.background
        // Only a GradientDrawable background is recoloured; any other drawable type is left
        // unchanged.
        if (drawable is GradientDrawable) {
            drawable.setColor(value.getString("bg_color").toColorOrDefault())
        }
    }
}
