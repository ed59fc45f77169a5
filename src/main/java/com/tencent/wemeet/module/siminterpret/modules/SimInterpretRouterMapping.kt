package com.tencent.wemeet.module.siminterpret.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

internal object SimInterpretRouterMapping : RouterMapping() {
    /**
     * Empty: the module's panels are extension views; its sink channel pick is a dialog.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()
}
