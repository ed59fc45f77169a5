/*
 * Module runtime built from LiveModuleConfig; LiveSDKManager fetches its service here.
 */
package com.tencent.wemeet.module.meetinglive.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object MeetingLiveModuleRuntime : ModuleRuntime(LiveModuleConfig)
