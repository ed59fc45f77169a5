/*
 * A view-mapping provider whose map is empty, so registering it adds no view creators.
 */
package com.tencent.wemeet.nxui.app

import android.view.View
import com.tencent.wemeet.nxui.NXViewCreator
import com.tencent.wemeet.nxui.ViewMappingProvider

internal object EmptyViewMapping : ViewMappingProvider {
    override val viewMapping: Map<String, NXViewCreator<out View>> = mapOf()
}
