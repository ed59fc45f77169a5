package com.tencent.wemeet.module.caption.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.modules.navigate

/**
 * Opens a caption page by its scheme; the caption module's routes are in CaptionRouterMapping.
 */
fun routeTo(context: Context, path: String, extras: Bundle = Bundle()) {
    context.navigate(path, extras)
}
