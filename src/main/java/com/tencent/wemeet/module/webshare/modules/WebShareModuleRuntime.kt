/*
 * Module runtime built from WebShareModuleConfig for the web-share module.
 */
package com.tencent.wemeet.module.webshare.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

internal object WebShareModuleRuntime : ModuleRuntime(WebShareModuleConfig)
