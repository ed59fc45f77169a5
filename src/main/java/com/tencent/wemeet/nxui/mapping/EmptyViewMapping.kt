/*
 * Mapping provider with no view names, so registering it adds no creators to a factory.
 */
package com.tencent.wemeet.nxui.mapping

import android.view.View
import com.tencent.wemeet.nxui.NXViewCreator
import com.tencent.wemeet.nxui.ViewMappingProvider

object EmptyViewMapping : ViewMappingProvider {
    private val emptyMapping: Map<String, NXViewCreator<out View>> = emptyMap()

    override val viewMapping: Map<String, NXViewCreator<out View>> = emptyMapping
}
