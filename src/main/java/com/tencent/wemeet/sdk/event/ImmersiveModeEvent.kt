package com.tencent.wemeet.sdk.event

/**
 * The meeting screen entered or left immersive mode.
 */
data class ImmersiveModeEvent(val isImmersive: Boolean, val isEntering: Boolean = isImmersive)
