/*
 * Creates the video module runtime from its config, with no extra setup.
 */
package com.tencent.wemeet.module.video.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object VideoModuleRuntime: ModuleRuntime(VideoModuleConfig)
