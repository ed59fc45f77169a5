/*
 * Turns player state pushed from the view model into LivePlayerActivity's loading, finish and
 * retry UI, and sends a retry action back on request. Each state carries an integer state plus an
 * optional data map whose describe text is used as the message.
 */
package com.tencent.wemeet.module.meetinglive.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.meetinglive.activity.LivePlayerActivity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "meeting_live")
class LivePlayerVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {

    override val viewModelType = 595474458;

    private var playerActivity: LivePlayerActivity? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The view must be inflated inside a LivePlayerActivity, or this cast throws.
        playerActivity = getActivity() as LivePlayerActivity
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
    }

    fun retryPlayback() {
        val vm = getViewModel()
        // Sends a fixed action id to the view model with no payload.
        vm.handle(841059)
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        val activity = getActivity() as? LivePlayerActivity ?: return
        activity.run {
            if (BaseSDKContext.isDebug()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "isFinishing = ${isFinishing()}", null, "unknown_file", "unknown_method", 0)
            }
            // While the activity is finishing, incoming states are dropped so no finish or retry
            // UI is shown on a closing screen.
            if (isFinishing()) {
                return
            }
            val state = value.getInt("state")
            val info = value.getMap("data")
            val msg = info?.getString("describe")

            LoggerHolder.log(6, LogTag.DEFAULT.name, "state changed: $state", null, "unknown_file", "unknown_method", 0)
            when (state) {
                -1 -> {
                    playerActivity?.stopLoading()
                    playerActivity?.setPlayerState(4)
                    val btnTxt = info?.getString("button_title")
                    playerActivity?.showFinishView(msg, btnTxt)
                }
                3 -> {
                    playerActivity?.stopLoading()
                }
                // State 2 shows describe as an error only when it is non-empty, then always offers
                // retry. Other states are only logged.
                2 -> {
                    if (!msg.isNullOrEmpty()){
                        playerActivity?.showErrorMessage(msg)
                    }
                    playerActivity?.showRetryView()
                }
            }
        }

    }
}
