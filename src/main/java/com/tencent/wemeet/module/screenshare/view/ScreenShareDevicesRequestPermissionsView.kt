package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * The rooms-setting page's box that asks for the permissions finding nearby rooms needs. The page
 * listens to it: each time the box shows or hides, the listener hears its visibility.
 */
@WemeetModule(name = "screen_share")
class ScreenShareDevicesRequestPermissionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface StateListener {
        fun onInitUIData(permissions: List<Int>)

        fun onLocationPermissionVisible(vis: Int)

        fun onContainerVisible(vis: Int)
    }

    private var stateListener: StateListener? = null

    fun setOnContainerUIDataListener(listener: StateListener) {
        stateListener = listener
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView === this) {
            stateListener?.onContainerVisible(visibility)
        }
    }
}
