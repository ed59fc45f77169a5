/*
 * Routes the watch_live page scheme to LivePlayerActivity, so opening that URI through the module
 * router starts the player screen. It is the only scheme this mapping declares.
 */
package com.tencent.wemeet.module.meetinglive.modules

import com.tencent.wemeet.module.meetinglive.activity.LivePlayerActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object LiveRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/watch_live" to RouterActivityTarget(
            LivePlayerActivity::class.java
        )
    )
}
