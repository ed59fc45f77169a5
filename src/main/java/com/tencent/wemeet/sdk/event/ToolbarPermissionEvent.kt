package com.tencent.wemeet.sdk.event

/**
 * A permission asked for by a toolbar button was granted, with the button's action.
 */
data class ToolbarPermissionEvent(val permission: String, val action: Int)
