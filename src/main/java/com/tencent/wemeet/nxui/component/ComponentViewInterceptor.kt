/*
 * Hooks the component views into NX view creation: init registers ComponentViewMapping with the
 * default NXViewFactory and installs this interceptor, which hands any layout whose params set
 * nxui_extension to NXExtensionViewStub.
 */
package com.tencent.wemeet.nxui.component

import com.tencent.wemeet.nxui.NXViewFactory
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ComponentViewInterceptor : ViewMapping.Interceptor {

    private var initialized = false

    fun init() {
        // Repeat calls return here, so the mapping and the interceptor are registered only once.
        if (initialized) {
            return
        }
        NXViewFactory.DEFAULT.registerViewMapping(ComponentViewMapping)
        ViewMapping.registerInterceptor(this)
        initialized = true
    }

    override fun onGetViewCreator(layoutId: LayoutId, params: Variant.Map): ViewMapping.ViewCreator? {
        if (params.getBoolean("nxui_extension")) {
            return NXExtensionViewStub
        }
        return null
    }

}
