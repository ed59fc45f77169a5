/*
 * A ConstraintLayout tied to a view model: after inflation it binds its child views and turns
 * throttled clicks on itself into a view-model event. The view model pushes the title through a
 * property and asks for a tip bubble through a call. The bubble is built by ArrowTipsBubbleManager
 * only when the manager agrees and the params request it. Its dismiss and click callbacks go
 * through companion helpers that wait until the view is attached before notifying the view model.
 * The binding is lateinit and set in onFinishInflate, so onUpdateUI must not run before inflation
 * finishes.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.binding.SafetyIconBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
internal class SafetyIconView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet,
    defStyle), MVVMStatefulView {
    /**
     * Builds a new metadata object on every access.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(R.id.stateful_rename_id)
    private lateinit var binding: SafetyIconBinding
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding must exist before the view model pushes the title, or onUpdateUI fails on
        // the uninitialized lateinit field.
        binding = SafetyIconBinding.bind(this)
        setOnThrottleClickListener {
            getViewModel().handle(R.id.pev_safetyicon_click)
        }
    }

    @VMProperty(name = R.id.pea_safetyicon_title)
    fun onUpdateUI(params: Variant.Map) {
        binding.tvTitle.text = params["title"].asString()
    }

    @VMCall(name = R.id.eca_safetyicon_tipbubble)
    fun showBalloonTips(params: Variant.Map): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "safety_icon: $params", null, "unknown_file", "unknown_method", 0)
        // When the manager declines, nothing is shown and the call reports false.
        if (!ArrowTipsBubbleManager.shouldShow(this, params)) {
            return false
        }
        // A missing "tips_show" key counts as false, so no bubble is built.
        if (params.has("tips_show") && params.getBoolean("tips_show")) {
            // The bubble built by showTips is handed to setupArrow together with this view.
            ArrowTipsBubbleManager.setupArrow(
                ArrowTipsBubbleManager.showTips(params,
                    dismissListener = {
                        notifyViewModelOnAttach(this)
                    },
                    clickListener = { anchorView ->
                        notifyViewModelOnAttachWithView(this, anchorView)
                    },
                    autoDismissDelay = 0L,
                    rightIcon = if (params.has("tips_with_close_btn") && params.getBoolean("tips_with_close_btn")) {
                        // The close icon is used only when "tips_with_close_btn" is present and
                        // true; otherwise -1 is passed as rightIcon.
                        com.tencent.wemeet.module.base.R.drawable.tmsdk_icon_tips_close
                    } else {
                        -1
                    }), this)
            // The call's result comes from showToolbarBubble, not from showTips.
            return ArrowTipsBubbleManager.showToolbarBubble(context)
        } else {
            return false
        }
    }

    /**
     * 提示气泡回调：等View attach后再通知ViewModel
     */
    companion object {
        private fun notifyViewModelOnAttach(view: SafetyIconView) {
            view.doOnAttach {
                view.getViewModel().handle(829306064)
            }
        }

        /**
         * The click path sends the same event as the dismiss path.
         */
        private fun notifyViewModelOnAttachWithView(view: SafetyIconView, anchorView: View) {
            view.doOnAttach {
                view.getViewModel().handle(829306064)
                // After notifying, a pending dismiss is triggered only while the manager is
                // showing a bubble for this view.
                if (ArrowTipsBubbleManager.isShowingFor(view)) {
                    ArrowTipsBubbleManager.dismissPending()
                }
            }
        }
    }
}
