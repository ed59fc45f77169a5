/*
 * Carries a navigator context Variant through an Android Bundle in one of two forms. BY_BUNDLE
 * parcels the Variant directly into the bundle. IN_MEMORY stores a copy in a process-wide map and
 * puts only an integer id in the bundle. getFromBundle reads back whichever form was used, and
 * in-memory entries stay in the map until removeNavigatorContext is called.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object NavigatorContexts {
    private const val NAVIGATOR_CONTEXT = "navigator_context"
    private const val NAVIGATOR_CONTEXT_ID = "navigator_context_id"
    /**
     * Ids start at 1, so a null bundle or a missing key, which both read as 0, never matches a
     * stored entry.
     */
    private val nextNavigatorContextId = AtomicInteger(1)
    private val remoteNavigatorContexts = ConcurrentHashMap<Int, Variant>()

    fun getNavigatorContext(id: Int): Variant? {
        return remoteNavigatorContexts[id]
    }

    fun removeNavigatorContext(id: Int): Variant? {
        return remoteNavigatorContexts.remove(id)
    }

    fun getNavigatorContextIdFromBundle(extras: Bundle?): Int = extras?.getInt(NAVIGATOR_CONTEXT_ID) ?: 0

    fun putInBundle(extras: Bundle, navigatorContext: Variant, parcelingType: NavigatorContextParceling) {
        when (parcelingType) {
            NavigatorContextParceling.BY_BUNDLE -> extras.putVariant(NAVIGATOR_CONTEXT, navigatorContext)
            NavigatorContextParceling.IN_MEMORY -> {
                val id = nextNavigatorContextId.getAndIncrement()
                extras.putInt(NAVIGATOR_CONTEXT_ID, id)
                // The map keeps navigatorContext.copy() rather than the caller's instance.
                remoteNavigatorContexts[id] = navigatorContext.copy()
            }
            else -> {
            }
        }
    }

    fun getFromBundle(extras: Bundle): Variant? {
        return when {
            // The parceled form is checked first, so when a bundle has both keys the id is
            // ignored.
            extras.containsKey(NAVIGATOR_CONTEXT) -> extras.getParcelable<Variant>(NAVIGATOR_CONTEXT)
            extras.containsKey(NAVIGATOR_CONTEXT_ID) -> remoteNavigatorContexts[getNavigatorContextIdFromBundle(extras)]
            else -> null
        }
    }
}
