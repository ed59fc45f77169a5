/*
 * Module runtime built from DocsModuleConfig's name and mappings.
 */
package com.tencent.wemeet.module.docs.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object DocsModuleRuntime : ModuleRuntime(DocsModuleConfig)
