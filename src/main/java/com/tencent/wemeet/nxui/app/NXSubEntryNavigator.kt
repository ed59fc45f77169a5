/*
 * An interface for navigator entries hosted in fragments, with a factory that rebuilds an
 * NXViewRoot from the navigator_context argument and returns it with its route id. It works like
 * NavigatorEntry.createEntryView, but reads the Variant from a Bundle and returns null when the
 * context or argument is missing.
 */
package com.tencent.wemeet.nxui.app

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal interface NXSubEntryNavigator : NavigatorEntry {
    companion object NXSubEntryNavigatorFactory {
        fun createRootAndRouteId(context: Context?, arguments: Bundle?): Pair<NXViewRoot, Int>? {
            context ?: return null
            // Android 13 and later use the typed getParcelable, and older versions use the
            // deprecated untyped one; either way, a missing bundle or key yields null.
            val navigatorContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                        "navigator_context", Variant::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<Variant>("navigator_context")
            } ?: return null
            // route_id is read from the Variant's map before the root navigates.
            val routeId = navigatorContext.asMap().getInt("route_id")
            val root = NXViewRoot(context)
            root.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            root.navigate(navigatorContext)
            LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "view root = $root, navigatorContext = $navigatorContext",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
            )
            return Pair(root, routeId)
        }

    }
}
