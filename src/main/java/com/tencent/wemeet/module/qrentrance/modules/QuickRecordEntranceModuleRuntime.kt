/*
 * Singleton module runtime built from the qr_entrance module configuration.
 */
package com.tencent.wemeet.module.qrentrance.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object QuickRecordEntranceModuleRuntime : ModuleRuntime(QuickRecordEntranceModuleConfig)
