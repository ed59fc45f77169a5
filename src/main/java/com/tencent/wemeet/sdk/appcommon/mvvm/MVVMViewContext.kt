/*
 * Holds an MVVM view's lifecycle, navigator context and creation context, stored as a view tag.
 * attach builds the context, choosing the group subclass for _MVVMViewGroup views, and moves the
 * creation-context tag into it; detach clears the tag. A second attach on the same view throws.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.internal.getTag
import com.tencent.wemeet.sdk.appcommon.mvvm.internal.setTag
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.R

open class MVVMViewContext protected constructor(
    val lifecycle: MVVMLifecycle,
    val navigatorContext: Variant,
    val viewCreatedContext: Variant.Map
) {

    companion object {

        fun attach(
            view: MVVMView<*>,
            lifecycle: MVVMLifecycle
        ) {
            if (BaseSDKContext.isVerboseLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "view: $view, lifecycle: $lifecycle", null, "unknown_file", "unknown_method", 0)
            }
            // Refuses to overwrite an existing context.
            if (view.mvvmContextOrNull != null) throw IllegalMVVMContextStateException(
                view,
                "view already has a MVVMViewContext: $view"
            )
            // An empty map is used when the view has no creation tag or the tag is not a map.
            val viewCreatedContext = (view.getTag(R.id.tag_view_created_context) as? Variant.Map)
                ?: Variant.newMap()
            // Clears the creation tag once it has been moved into the context.
            view.setTag(R.id.tag_view_created_context,  null)
            view.setTag(R.id.tag_view_context, if (view !is _MVVMViewGroup<*, *>) {
                MVVMViewContext(
                    lifecycle,
                    lifecycle.owner.navigatorContext,
                    viewCreatedContext
                )
            } else MVVMViewGroupContext(
                lifecycle,
                lifecycle.owner.navigatorContext,
                viewCreatedContext
            ))
        }

        /**
         * Throws when no context tag is set.
         */
        fun detach(view: MVVMView<*>) {
            (view.getTag(R.id.tag_view_context)
                ?: throw view.noMVVMContextForView()).also {
                view.setTag(R.id.tag_view_context, null)
            }
        }
    }

    var extensionId = ""
}
