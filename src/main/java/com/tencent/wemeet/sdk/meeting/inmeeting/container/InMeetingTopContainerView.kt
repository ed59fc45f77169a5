/*
 * Keeps a reference to a child view that implements WaitingRoomHost and forwards waiting-room
 * visibility requests to it. Adding such a child also sets currentView to "waiting_room". Removing
 * the child clears the host reference but leaves currentView unchanged.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.tencent.wemeet.module.api.WaitingRoomHost
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class InMeetingTopContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) :
    FrameLayout(context, attrs, style),
    MVVMViewGroup {

    val WAITINGROOM = "waiting_room"

    var currentView: String? = null
        private set

    var waitingRoomProvider: WaitingRoomHost? = null
        private set


    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(262)

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child is WaitingRoomHost) {
            // A later WaitingRoomHost child replaces the earlier one.
            waitingRoomProvider = child
            currentView = WAITINGROOM
        }
    }

    fun clearWaitingRoomProvider() {
        waitingRoomProvider = null
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        // Every removed child is logged, not only waiting-room hosts.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "top container: $child is removed", null, "unknown_file", "unknown_method", 0)
        if (child is WaitingRoomHost) {
            clearWaitingRoomProvider()
        }
    }

    /**
     * Maps false to GONE rather than INVISIBLE, so the hidden container takes up no layout space.
     */
    fun setVisibility(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        setVisibility(visibility)
    }

    fun setWaitingRoomVisible() {
        // Does nothing when no waiting-room host is attached.
        waitingRoomProvider?.setWaitingRoomVisible()
    }
}
