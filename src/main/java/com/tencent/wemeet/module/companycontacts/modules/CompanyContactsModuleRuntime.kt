package com.tencent.wemeet.module.companycontacts.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "company_contacts" module that the contact views name in @WemeetModule, on whose runtime
 * their view models are built. The tree names no routes or extension layouts for it (its pages
 * open by class name).
 */
internal object CompanyContactsModuleRuntime : ModuleRuntime(object : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()
    }
    override val viewMapping: ViewMapping = object : ViewMapping() {}
    override val moduleName: String = "company_contacts"
})
