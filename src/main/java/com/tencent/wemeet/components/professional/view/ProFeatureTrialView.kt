/*
 * Banner view that shows either an in-trial strip or a trial-ended strip, filled from data its
 * view model pushes through the VMProperty-annotated methods. In the other direction, it sends the
 * page path and click actions back to the view model with handle calls. The path can be given
 * before or after a view model attaches: setPath sends it at once if one is attached, and
 * onViewModelAttached resends any stored path, so either order delivers it. The tip type stored by
 * trialUiDataUpdate decides the isClosable flag that trialViewVisibleUpdate later reports to the
 * visibility listener.
 */
package com.tencent.wemeet.components.professional.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.components.professional.R
import com.tencent.wemeet.components.professional.databinding.ProFeatureTrialBinding
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.isShow
import com.tencent.wemeet.sdk.view.isViewShown

class ProFeatureTrialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, MVVMView<StatefulViewModel> {
    override val viewModelType: Int = VM_TYPE
    /**
     * Called with (isClosable, isShow); isClosable is true only for the two trial-ended tip types.
     */
    private var visibleChangeListener: ((isClosable: Boolean, isShow: Boolean) -> Unit)? = null
    private val binding = ProFeatureTrialBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Empty means no path has been set yet, so onViewModelAttached sends nothing.
     */
    private var path: String = ""
    /**
     * Overwritten on every UI data update, including unrecognised types, and read by
     * trialViewVisibleUpdate.
     */
    private var tipType: String = "trial.using.new"
    /**
     * One span instance is reused, applied to a fresh builder on each countdown update.
     */
    private val boldSpan = StyleSpan(Typeface.BOLD)

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Covers a setPath call made before attach; setPath itself handles the already-attached
        // case.
        if (path.isNotEmpty()) {
            getViewModel().handle(
                0,
                Variant.ofMap(
                    "path" to path,
                )
            )
        }
        // Handlers are registered only here because onClick calls getViewModel, so clicks before
        // attach do nothing.
        binding.closeIv.setOnThrottleClickListener(this)
        binding.upgradeClickView.setOnThrottleClickListener(this)
        binding.endTrialBtn.setOnThrottleClickListener(this)
    }

    @VMProperty(name = 0)
    fun trialUiDataUpdate(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data:${data}", null, "unknown_file", "unknown_method", 0)
        val tipType = data.getString("tip_type")
        val content = data.getString("content")
        val contentTextColor = data.getString("content_text_color").toColorOrDefault()
        val btnText = data.getString("upgrade_btn_text")
        val btnTextColor = data.getString("upgrade_btn_text_color").toColorOrDefault()
        // A missing key hides the close button; any non-zero value shows it.
        val showCloseBtn = data.has("show_close_btn") && data.getInt("show_close_btn") != 0
        val trialStateText = data.getString("trial_state_text")
        val trialStateTvTextColor = data.getString("trial_state_text_color").toColorOrDefault()
        // Stored before branching, so an unknown type is also remembered and later visibility
        // updates then report isClosable false.
        this.tipType = tipType
        when (tipType) {
            "trial.end", "trial.activity.end" -> { // 试用结束，或活动试用已结束
                binding.inTrialCl.isShow(false)
                binding.endTrialCl.isShow(true)
                binding.endTrialTv.text = content
                binding.endTrialTv.setTextColor(contentTextColor)
                binding.closeIv.isShow(showCloseBtn)
                binding.endTrialBtn.text = btnText
                binding.endTrialBtn.setTextColor(btnTextColor)
                // Only this branch notifies the listener, reporting closable together with whether
                // the view is currently shown.
                visibleChangeListener?.invoke(true, isViewShown())
            }
            "trial.using.new", "trial.activity.using" -> { // 试用中，或活动试用中
                binding.inTrialCl.isShow(true)
                binding.endTrialCl.isShow(false)
                binding.inTrialTv.text = content
                binding.inTrialTv.setTextColor(contentTextColor)
                // The arrow stays hidden in the in-trial state whatever the data says.
                binding.arrowIv.isShow(false)
                binding.upgradeTv.text = btnText
                binding.upgradeTv.setTextColor(btnTextColor)
                binding.trialStateTv.text = trialStateText
                binding.trialStateTv.setTextColor(trialStateTvTextColor)
            }
            else -> {
                // Hides the whole view without notifying the listener; a later
                // trialViewVisibleUpdate(true) can show it again.
                visibility = GONE
            }
        }
    }

    @VMProperty(name = 1)
    fun trialViewVisibleUpdate(isShow: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isShow:${isShow}", null, "unknown_file", "unknown_method", 0)
        // Calls the view extension on this view with the Boolean parameter.
        isShow(isShow)
        visibleChangeListener?.invoke(
            tipType == "trial.end" || tipType == "trial.activity.end",
            isShow
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both the end-trial button and the in-trial upgrade area send the same action to the
            // view model.
            R.id.endTrialBtn, R.id.upgradeClickView -> {
                getViewModel().handle(2)
            }
            R.id.closeIv -> {
                getViewModel().handle(3)
            }
        }
    }

    fun setPath(path: String) {
        this.path = path
        if (isViewModelAttached()) {
            // Sent on every call, even if the path is unchanged.
            getViewModel().handle(
                0, Variant.ofMap(
                    "path" to path,
                )
            )
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setVisibleChangeListener(callback: ((isClosable: Boolean, isShow: Boolean) -> Unit)) {
        visibleChangeListener = callback
    }

    @VMProperty(name = 2)
    fun trialCountDownUpdate(data: Variant.Map) {
        val spanText = SpannableStringBuilder(data.getString("content"))
        // Bolds the first five characters of the countdown text; text inserted at the span's start
        // is also bold, text at its end is not.
        spanText.setSpan(boldSpan, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.inTrialTv.text = spanText
    }

    private companion object {
        const val VM_TYPE = 287
    }
}
