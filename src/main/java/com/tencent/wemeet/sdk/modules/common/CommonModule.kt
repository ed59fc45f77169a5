package com.tencent.wemeet.sdk.modules.common

import android.content.Context
import com.tencent.wemeet.sdk.module.ModuleInfo
import com.tencent.wemeet.sdk.module.ModuleProvider

/** Built-in modules live in the app's own package. */
class CommonModule : ModuleProvider {
    override fun locate(context: Context, module: ModuleInfo): String? = context.applicationInfo.sourceDir
}
