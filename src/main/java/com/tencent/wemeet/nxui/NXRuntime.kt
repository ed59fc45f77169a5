/*
 * Process-wide bridge between Kotlin views and native NX views over JNI. A wrapper around the
 * NXViewFactory is handed to native code, and its methods create or destroy views given native
 * handles, registering each view in GlobalViewRefTable and passing around its Long ref. The
 * inflate functions pass the root's native view as parent and turn the returned ref back into an
 * NXView. contextRef holds the root's context only for the span of one native creation call, so
 * factory-created views pick it up.
 */
package com.tencent.wemeet.nxui

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.util.log.logFault
import java.lang.ref.WeakReference

object NXRuntime {
    /**
     * Reading this before initialize throws, because it is lateinit.
     */
    lateinit var application: Application
    var isInitialized = false
    private var contextRef: WeakReference<Context>? = null

    fun initialize(application: Application) {
        // A second call fails this check with IllegalStateException.
        check(!this::application.isInitialized)
        this.application = application
    }

    fun setViewFactory(factory: NXViewFactory) {
        nativeSetFactory(
            NXViewFactoryWrapper(
                factory
            )
        )
    }

    fun getNXViewByRef(viewRef: Long): NXView<*> {
        return GlobalViewRefTable.getOrThrow(viewRef).requireNXView()
    }

    fun inflateNXViewFromNavigatorContext(root: NXViewRoot, navigatorContext: Variant) {
        inflate(
            root,
            {
                "cannot create NXView from navigator context: " +
                        navigatorContext
            }
        ) { parentRef ->
            nativeCreateNxViewFromNavigatorContext(
                navigatorContext.nativePtr(),
                parentRef
            )
        }
    }


    fun inflateNXViewForName(root: NXViewRoot, name: String, params: Variant) {
        inflate(root, { "cannot create NXView from name: $name" }) { parentRef ->
            nativeCreateNxViewFromName(
                name,
                parentRef,
                params.nativePtr(),
            )
        }
    }

    /**
     * The message lambda is called only on failure, so the string is never built when inflation
     * succeeds.
     */
    private fun inflate(root: NXViewRoot, message: () -> String, function: (Long) -> Long) {
        if (inflateNXView(root, function) == null) {
            logFault(message())
        }
    }

    private fun inflateNXView(root: NXViewRoot, function: (Long) -> Long) : NXView<*>? {
        // The context is set only around the native call. Afterwards it is cleared, and
        // createNXView falls back to the parent view's context.
        contextRef = WeakReference(root.context)
        val result = function(root.nativeView)
        contextRef?.clear()
        // A ref of 0 means native code created no view.
        if (result == 0L) return null

        return getNXViewByRef(result)
    }

    fun createNativeViewRoot(viewRef: Long) = nativeCreateNativeViewRoot(viewRef)

    @JvmStatic
    private external fun nativeSetFactory(factory: NXViewFactoryWrapper)

    @JvmStatic
    private external fun nativeCreateNxViewFromName(
        name: String,
        parent: Long,
        params: Long
    ): Long

    @JvmStatic
    private external fun nativeCreateNxViewFromNavigatorContext(
        navigatorContext: Long,
        parent: Long
    ): Long

    @JvmStatic
    private external fun nativeCreateNativeViewRoot(viewRef: Long) : Long

    @JvmStatic
    private external fun nativeGetViewReference(nativeViewPointer: Long) : Long

    @JvmStatic
    private external fun nativeGetJniMeasurement() : IntArray

    private class NXViewFactoryWrapper(private val factory: NXViewFactory) {


        /**
         * Order matters: the view is created, gets its properties from params and its parent, is
         * bound to the native pointer, and only then gets a ref in the table.
         */
        fun createNXView(
            nativeNxView: Long,
            viewType: String,
            parentRef: Long,
            paramsPtr: Long
        ): Long {
            val params: Variant = Variant.fromNative(paramsPtr, false)
            val (result, parentNXView) = createNXView(viewType, parentRef, params)
            result.applyProperties(params, parentNXView)
            result.bindNativePtr(nativeNxView)

            // the ref stays in the table until destroyNXView removes it
            return GlobalViewRefTable.addRef(result.view)
        }

        /**
         * The reverse of createNXView: the ref is removed from the table, the view is unbound and
         * detached from its parent, and it goes back to the factory with its viewType for
         * recycling.
         */
        fun destroyNXView(viewRef: Long) {
            val view = GlobalViewRefTable.removeRef(viewRef)
            val nxView = view.requireNXView()
            nxView.unbind()
            val parent = view.parent
            (parent as? ViewGroup)?.removeView(view)
            factory.recycleView(view, nxView.viewType, nxView)
        }

        private fun createNXView(
            viewName: String,
            parentViewRef: Long,
            params: Variant,
        ): CreateResult {
            // getOrThrow throws if the parent ref is not in the table.
            val parentView: View = GlobalViewRefTable.getOrThrow(parentViewRef)
            val context = contextRef?.get() ?: parentView.context
            val parentNXView = parentView.findNXView()
            // The parent NXView's createChildView hook is tried first. If there is no parent
            // NXView or the hook gives null, the factory builds the view directly, and the cast
            // throws if the parent is not a ViewGroup.
            return CreateResult(
                (parentNXView?.createChildView {
                    factory.createView<View>(
                        context,
                        viewName,
                        it as ViewGroup,
                        params
                    )
                }
                    ?: factory.createView<View>(context, viewName, parentView as ViewGroup, params)).apply {
                    // Records the requested name so destroyNXView can recycle the view under the
                    // same type.
                    viewType = viewName
                }, parentNXView
            )
        }

        data class CreateResult(val nxView: NXView<*>, val parentNXView: NXView<*>?)

    }
}
