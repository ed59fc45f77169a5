/*
 * Single module runtime instance built from AfterMeetingModuleConfig.
 */
package com.tencent.wemeet.module.aftermeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object AfterMeetingModuleRuntime : ModuleRuntime(AfterMeetingModuleConfig)
