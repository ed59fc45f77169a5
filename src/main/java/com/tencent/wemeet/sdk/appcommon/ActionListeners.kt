@file:JvmName("ActionListeners")

package com.tencent.wemeet.sdk.appcommon

/**
 * Reports a dialog action with its result map, or with an empty variant when there is none.
 */
fun onAction(listener: StatefulViewModel.UIActionListener, action: Int, params: Variant.Map? = null) {
    listener.onAction(action, params?.variant ?: Variant.empty())
}
