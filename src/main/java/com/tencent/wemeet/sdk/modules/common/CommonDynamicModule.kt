package com.tencent.wemeet.sdk.modules.common

import android.content.Context
import com.tencent.wemeet.sdk.module.ModuleDirectory
import com.tencent.wemeet.sdk.module.ModuleInfo
import com.tencent.wemeet.sdk.module.ModuleProvider
import java.io.File

/** Separately installed modules are package files named after them in the dynamic modules directory. */
class CommonDynamicModule : ModuleProvider {
    override fun locate(context: Context, module: ModuleInfo): String? =
        File(ModuleDirectory.getDirectory(context, 8), "${module.name}.apk").takeIf { it.isFile }?.absolutePath
}
