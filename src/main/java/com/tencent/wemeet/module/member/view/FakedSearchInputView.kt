/*
 * Wraps an inflated search-input layout and, while attached to a window, listens on the default
 * EventBus for ShowNormalSearchViewEvent. On each event it logs the event and hides the search
 * input on the main thread.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.member.binding.FakedSearchInputBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.event.ShowNormalSearchViewEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "member")
class FakedSearchInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = FakedSearchInputBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregister in onDetachedFromWindow so the bus holds no
        // reference to a detached view, and EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNormalSearchVIewEvent(event: ShowNormalSearchViewEvent) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "showNormalSearchVIewEvent: $event", null,
            "unknown_file", "unknown_method", 0
        )
        // GONE also frees the layout space, and nothing here makes the input visible again.
        binding.searchInput.visibility = GONE
    }
}
