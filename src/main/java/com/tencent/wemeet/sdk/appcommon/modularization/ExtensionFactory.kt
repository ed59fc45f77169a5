/*
 * Builds extension views on the Java side from a request held in a Variant.Map and returns a long
 * reference into GlobalViewRefTable. createExtension resolves the view creator through
 * ViewMapping, passes it to createExtensionInternal, and then registers or looks up the new view's
 * reference. createExtensionInternal finds the parent view group by its reference and stores a
 * copy of the params in the parent's extension lifecycle under the module name. It then inflates
 * through a MutableContextWrapper obtained from a Resolver context, and finally passes the
 * extension id or the native runtime to the new view.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.content.Context
import android.content.ContextWrapper
import android.content.MutableContextWrapper
import android.os.RemoteException
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.NXExtensionView
import com.tencent.wemeet.sdk.appcommon.mvvm._MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.getMvvmContext
import com.tencent.wemeet.sdk.appcommon.mvvm.getMvvmContextOrNull
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.resolver.Resolver
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * @zh 本地 extension 生成。
 * @en Local extension factory.
 */
open class ExtensionFactory {

    private companion object {
        @Deprecated("debugging")
        private const val INFLATE_TRACE_ENABLED = false
    }

    /**
     * Returns a nonzero reference: _MVVMViewGroup and NXExtensionView results go through getRef,
     * and any other view goes through addRef. A zero result fails the check with
     * IllegalStateException.
     */
    @Throws(RemoteException::class)
    open fun createExtension(
        params: Variant.Map,
        viewMapping: ViewMapping,
        currentModuleRuntime: ModuleRuntime
    ): Long {
        // The same "view_type" string picks the creator from ViewMapping here and is later passed
        // to NXExtensionView.init.
        val viewType = params.getString("view_type")
        val layoutId = LayoutIdImpl(viewType)
        val viewCreator = viewMapping.getTargetLayout(layoutId, params)
        val module = currentModuleRuntime.moduleName
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "viewCreator = $viewCreator, module = $module, layoutId = $layoutId",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        val view = createExtensionInternal(
            viewType,
            params,
            module,
            currentModuleRuntime,
            viewCreator,
        )
        val viewRef = if (view is _MVVMViewGroup<*, *> || view is NXExtensionView) {
            GlobalViewRefTable.getRef(view)
        } else {
            GlobalViewRefTable.addRef(view)
        }
        check(viewRef != 0L)
        return viewRef
    }

    /**
     * Requires "parent_view" to hold the reference of an _MVVMViewGroup in GlobalViewRefTable;
     * otherwise the check throws with the parent and the reference in its message.
     */
    protected fun createExtensionInternal(
        viewType: String,
        params: Variant.Map,
        currentModuleName: String,
        currentModuleRuntime: ModuleRuntime?,
        viewCreator: ViewMapping.ViewCreator,
    ): View {
        val parentViewId = params["parent_view"].asInteger()
        val parentView = GlobalViewRefTable.get(parentViewId)
        check(parentView is _MVVMViewGroup<*, *>) {
            "parent view = $parentView, ref = $parentViewId"
        }
        val extContextMap = parentView.getMvvmContext().lifecycle.requireExtensionViewLifecycle()
            .viewCreatedContexts
        // The copy is stored before inflation, so it is already in place while the view is built.
        // A second request for the same module replaces the entry.
        extContextMap[currentModuleName] = params.copy()
        SystemClock.elapsedRealtime()
        val context = parentView.context
        val inflatedView = inflate(context, viewCreator, parentView as ViewGroup)
        SystemClock.elapsedRealtime()
        val extensionId = params.getString("extension_id")
        if (inflatedView is MVVMView<*>) {
            // A remote view's view model is built later, so it may have no context yet; its
            // context takes the id from the params stored above once it is made.
            inflatedView.getMvvmContextOrNull()?.extensionId = extensionId
        } else if (inflatedView is NXExtensionView) {
            // For NXExtensionView the stored params are taken back out, so the map entry is
            // consumed here. Both non-null assertions require a module runtime and an entry that
            // is still present after inflation.
            val createdContext = extContextMap.remove(currentModuleName)!!
            inflatedView.init(
                currentModuleRuntime!!.nativeModuleRuntime,
                viewType,
                createdContext.variant,
            )
        }
        return inflatedView
    }

    /**
     * Starts from the parent's context and unwraps baseContext until it reaches a Resolver,
     * stopping at a non-wrapper or at a wrapper whose base is itself. If no Resolver is found the
     * !! throws NullPointerException. The resolved tag must be a MutableContextWrapper, or the
     * cast throws ClassCastException.
     */
    private fun inflate(
        context: Context,
        viewCreator: ViewMapping.ViewCreator,
        parentView: ViewGroup,
    ): View {
        // Walk the ContextWrapper chain until a Resolver context is found
        var current = context
        var isResolver: Boolean
        while (true) {
            isResolver = current is Resolver
            if (isResolver || current !is ContextWrapper) break
            if (current == current.baseContext) break
            current = current.baseContext
        }
        val resolver = (if (!isResolver) null else current) as Resolver?
        val mutableContext = resolver!!.resolve(R.id.tag_extension_mutable_context)
                as MutableContextWrapper
        return viewCreator.createView(mutableContext, parentView)
    }
}
