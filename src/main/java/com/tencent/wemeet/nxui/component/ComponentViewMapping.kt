/*
 * Lists the component views that ComponentViewInterceptor.init registers with the default NX
 * factory, each layout name mapped to a creator that builds the view by constructor and attaches
 * its bindings factory.
 */
package com.tencent.wemeet.nxui.component

import android.view.View
import com.tencent.wemeet.components.pag.view.WemeetPAGView
import com.tencent.wemeet.nxui.NXViewCreator
import com.tencent.wemeet.nxui.ViewMappingProvider
import com.tencent.wemeet.nxui.viewCreator

internal object ComponentViewMapping : ViewMappingProvider {

    override val viewMapping: Map<String, NXViewCreator<out View>> =
        mapOf(
            "component.check_for_updates" to viewCreator(::CheckForUpdatesView, CheckForUpdatesBindings::create),
            "component.pag_view" to viewCreator(::WemeetPAGView, PagViewBinding::create)
        )

}
