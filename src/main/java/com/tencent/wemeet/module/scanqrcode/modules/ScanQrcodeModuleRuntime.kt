/*
 * Runtime object for this module, built from ScanQrcodeModuleConfig's name and mappings.
 */
package com.tencent.wemeet.module.scanqrcode.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object ScanQrcodeModuleRuntime : ModuleRuntime(ScanQrcodeModuleConfig)
