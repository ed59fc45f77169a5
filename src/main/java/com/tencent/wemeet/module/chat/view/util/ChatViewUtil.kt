package com.tencent.wemeet.module.chat.view.util

import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.app.AppContextHolder

/**
 * State the chat views share beyond one panel.
 */
object ChatViewUtil {
    /**
     * Frees the decoded message images and emoji kept in memory once the chat panel is gone. Glide
     * needs the main thread for this.
     */
    fun clearAll() {
        Glide.get(AppContextHolder.getAppContext()).clearMemory()
    }
}
