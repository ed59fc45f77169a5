/*
 * Dispatches NXUI router pushes and pops by the target URI stored in the route data. Five overlay
 * URIs become sub entries (popup window, dialog or bottom-sheet fragment) built on the NXViewRoot
 * found through native_view_context and tracked in activeEntries by route id. Other URIs,
 * including a missing one, are forwarded to the activity router with NXUIHostActivity as target.
 * An entry leaves the table when it is dismissed, when a pop names its route id, or when its host
 * root is destroyed.
 */
package com.tencent.wemeet.nxui.app

import android.util.SparseArray
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.CustomRouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterNavigator
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Routes NXUI pages. Tips, popover, alert, toast and bottom_sheet are shown as
 * sub entries anchored to the source view's host; every other target is opened
 * in [NXUIHostActivity].
 */
object NXUIRouterTarget : CustomRouterTarget() {

    override suspend fun onPush(push: RouterNavigator.NavigatorPush) {
        val uri = getTargetUri(push.navigatorContext.asMap())
        when (uri) {
            "wemeet://page/nxui/tips" -> pushPopupWindow(push)
            "wemeet://page/nxui/popover" -> pushPopupWindow(push)
            "wemeet://page/nxui/alert" -> pushDialog(push)
            "wemeet://page/nxui/toast" -> pushDialog(push)
            "wemeet://page/nxui/bottom_sheet" -> pushFragment(push)
            else -> {
                WeMeetRouterNavigator.navigatePush(
                    push.copy(target = RouterActivityTarget(NXUIHostActivity::class.java))
                )
            }
        }
    }

    override suspend fun onPop(pop: RouterNavigator.NavigatorPop) {
        // Pops read the URI from the pop params rather than from a navigator context.
        val uri = getTargetUri(pop.params)
        when (uri) {
            "wemeet://page/nxui/tips" -> popSubEntry(pop)
            "wemeet://page/nxui/popover" -> popSubEntry(pop)
            "wemeet://page/nxui/alert" -> popSubEntry(pop)
            "wemeet://page/nxui/toast" -> popSubEntry(pop)
            "wemeet://page/nxui/bottom_sheet" -> popSubEntry(pop)
            else -> {
                WeMeetRouterNavigator.navigatePop(
                    pop.copy(target = RouterActivityTarget(NXUIHostActivity::class.java))
                )
            }
        }
    }

    private fun pushFragment(push: RouterNavigator.NavigatorPush) {
        // Whatever show returns becomes the entry; a null result means nothing is registered.
        pushSubEntry(push) { root ->
            NXBottomSheetFragment.show(root, push.navigatorContext)
        }
    }

    private fun pushDialog(push: RouterNavigator.NavigatorPush) {
        pushSubEntry(push) { root ->
            NXUIHostDialog(root.context).apply {
                init(push.navigatorContext)
                show()
            }
        }
    }

    private fun pushPopupWindow(push: RouterNavigator.NavigatorPush) {
        pushSubEntry(push) { root ->
            NXUIHostPopupWindow(root.context, root).apply {
                init(push.navigatorContext)
                show()
            }
        }
    }

    /** Resolve the host view from native_view_context and register the entry created for it under its route id. */
    private fun pushSubEntry(
        push: RouterNavigator.NavigatorPush,
        createEntry: (NXViewRoot) -> NavigatorEntry?,
    ) {
        // native_view_context is an id looked up in GlobalViewRefTable; the push is dropped with a
        // log line when it does not resolve to an NXViewRoot.
        val viewContext = push.routerParams.asMap().getInteger("native_view_context")
        val view = GlobalViewRefTable.get(viewContext)
        val nxui = view as? NXViewRoot
        if (nxui == null) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "cannot find sub entry host: $viewContext, view = $view",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }

        val routeId = push.navigatorContext.asMap().getInt("route_id")
        // A null entry ends the push with nothing registered.
        val entry = createEntry(nxui) ?: return

        // Pops the entry if the host root is destroyed first.
        val delegate = RootDestroyListener(entry)
        var completed = false
        // On dismiss the entry unregisters itself and stops watching the host, so neither the
        // table nor the root keeps it.
        entry.setOnDismissListener {
            completed = true
            activeEntries.remove(routeId)
            nxui.removeLifecycleCallback(delegate)
        }
        // If the listener already fired while being set, registering now would leave a stale
        // entry, so registration is skipped.
        if (!completed) {
            // A reused route id replaces the earlier entry in the table.
            activeEntries.put(routeId, entry)
            nxui.addLifecycleCallback(delegate)
        }
    }

    private fun popSubEntry(pop: RouterNavigator.NavigatorPop) {
        val routeId = pop.params.getInt("route_id")
        // An unknown or already removed route id is ignored.
        val entry = activeEntries[routeId] ?: return
        entry.pop()
        // Removing an id that the dismiss listener already removed does nothing.
        activeEntries.remove(routeId)
    }

    /**
     * Keys are route ids taken from push navigator contexts and pop params.
     */
    private val activeEntries = SparseArray<NavigatorEntry>()

    /**
     * Returns null when the key is absent, which sends both dispatchers to their activity branch.
     */
    fun getTargetUri(context: Variant.Map): String? =
        context.getString("__nxui_target_uri__")
}
