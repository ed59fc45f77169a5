/*
 * Registers the empty view mapping with the default NX view factory. Calls after the first one
 * return at once.
 */
package com.tencent.wemeet.nxui.mapping

import com.tencent.wemeet.nxui.NXViewFactory

object ViewMappingInitializer {

    private var initialized = false

    fun init() {
        if (initialized) return
        NXViewFactory.DEFAULT.registerViewMapping(EmptyViewMapping)
        initialized = true
    }
}
