/*
 * Builds the breakout room module's runtime from BreakoutRoomModuleConfig, with nothing else to
 * set up.
 */
package com.tencent.wemeet.module.breakoutroom.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object BreakoutRoomModuleRuntime : ModuleRuntime(BreakoutRoomModuleConfig)
