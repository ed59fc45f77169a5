package com.tencent.wemeet.module.settings.view

/**
 * Told by the trial video card when its play button is tapped, before the card plays or pauses.
 */
fun interface ConnectionManager {
    fun onPlayClicked()
}
