package com.tencent.wemeet.module.invite.modules

import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.activity.CloudRecordShareSheetActivity
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "invite" module that invite's views name in @WemeetModule. Its one route is the cloud-record
 * share sheet that the web page asks for ("wemeet://page/cloud_record_share_sheet"); its one
 * extension layout is the toolbar's invite button.
 */
internal object InviteModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
            "wemeet://page/cloud_record_share_sheet" to RouterActivityTarget(CloudRecordShareSheetActivity::class.java),
        )
    }

    override val viewMapping: ViewMapping = object : ViewMapping() {
        override val viewMapping: Map<LayoutId, Int> = mapOf(
            LayoutId.of("extension:invite") to R.layout.tmsdk_toolbar_invite_view,
        )
    }

    override val moduleName: String = "invite"
}

internal object InviteModuleRuntime : ModuleRuntime(InviteModuleConfig)
