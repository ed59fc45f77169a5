/*
 * A vote entry icon that takes its content and behaviour from a view model. After inflation it
 * binds its child views and sends throttled clicks to the view model as an action id. Property
 * callbacks update the title, the limit-free label and the "new" badge. A view-model call shows an
 * arrow tips bubble anchored to this view through ArrowTipsBubbleManager, and the bubble's two
 * callbacks report back to the view model. Every callback uses `binding`, so all of them depend on
 * onFinishInflate having run first.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.appbox.binding.VoteIconViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "appbox")
class VoteIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    override val viewModelMetadata get() = ViewModelMetadata(912524432)

    /**
     * Set in onFinishInflate. Any property callback that arrives before inflation finishes would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: VoteIconViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VoteIconViewBinding.bind(this)
        // The whole view is the click target. Throttling keeps rapid taps from sending a burst of
        // handle calls.
        setOnThrottleClickListener { getViewModel().handle(513124243) }
    }

    @VMProperty(name = 425722748)
    fun onTitleChanged(title: String) {
        binding.titleTv.text = title
    }

    @VMProperty(name = 127717554)
    fun onRoleChanged() {
        // A role change only clears a pending bubble. It does not update any child view.
        ArrowTipsBubbleManager.dismissPending()
    }


    @VMCall(name = 101881910)
    fun showVoteTips(data: Variant.Map): Boolean {
        // When the manager declines for this view and data, nothing is created and the call
        // reports false.
        if (!ArrowTipsBubbleManager.shouldShow(this, data)) {
            return false
        }
        // Both callbacks are wrapped in doOnAttach, so their handle calls run only once the view
        // is attached to a window.
        val tips =ArrowTipsBubbleManager.showTips(data,{
            doOnAttach {
                getViewModel().handle(263891381)
            }
        },{
            doOnAttach {
                getViewModel().handle(944725193)
                // The second callback dismisses the pending bubble only if the manager still
                // reports one shown for this view.
                if (ArrowTipsBubbleManager.isShowingFor(this)){
                    ArrowTipsBubbleManager.dismissPending()
                }
            }
        })
        ArrowTipsBubbleManager.setupArrow(tips,this)
        // The caller gets the result of showToolbarBubble, not of the earlier setup steps.
        return ArrowTipsBubbleManager.showToolbarBubble(context)
    }

    @VMProperty(name = 614903507)
    fun onLimitFreeChanged(to: Boolean) {
        binding.limitFreeTv.setVisible(to)
    }

    @VMProperty(name = 981616791)
    fun onVoteNewVisible(to: Boolean) {
        binding.newIcon.setVisible(to)
    }

    @VMProperty(name = 359256833)
    fun onLimitFreeInfoChanged(to: Variant.Map) {
        binding.limitFreeTv
            .apply {
                // Visibility, text and colour all come from the same map. The colour string goes
                // through toColorOrDefault instead of being parsed directly.
                setVisible(to.getBoolean("visible"))
                text = to.getString("limit_free_tips")
                setTextColor(to.getString("limit_free_tips_color").toColorOrDefault())
            }

    }

}
