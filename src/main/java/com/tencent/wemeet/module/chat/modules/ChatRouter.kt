package com.tencent.wemeet.module.chat.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.modules.navigate

/**
 * Opens a chat page by its scheme; the chat module's routes are in ChatRouterMapping.
 */
fun routeTo(context: Context, path: String, extras: Bundle = Bundle()) {
    context.navigate(path, extras)
}
