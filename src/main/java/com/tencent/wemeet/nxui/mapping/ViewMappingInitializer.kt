package com.tencent.wemeet.nxui.mapping

import com.tencent.wemeet.nxui.NXViewFactory

object ViewMappingInitializer {

    private var initialized = false

    fun init() {
        // Repeat calls return here instead of registering EmptyViewMapping again.
        if (initialized) return
        val registry = NXViewFactory.DEFAULT.getViewMappingRegistry()
        registry.register(EmptyViewMapping)
        initialized = true
    }
}
