package com.tencent.wemeet.module.mediaprocess.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/** Runtime of the "media_process" module, built from [MediaProcessModuleConfig]. */
internal object MediaProcessModuleRuntime : ModuleRuntime(MediaProcessModuleConfig)
