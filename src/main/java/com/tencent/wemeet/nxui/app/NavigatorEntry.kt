/*
 * A contract for a page that can close itself and report when it closes, plus a factory that
 * builds an NXViewRoot for a navigator context. The factory reads route_id from the context's map,
 * sizes the root to wrap its content, and starts navigation before returning the pair.
 */
package com.tencent.wemeet.nxui.app

import android.content.Context
import android.view.ViewGroup
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

interface NavigatorEntry {

    /**
     * 关闭实体页面。
     */
    fun pop()

    /**
     * 设置销毁（关闭）监听。
     */
    fun setOnDismissListener(listener: () -> Unit)

    companion object NavigatorEntryFactory {
        /**
         * 创建新的 NXViewRoot 以承载页面内容。
         */
        fun createEntryView(context: Context, navigatorContext: Variant): NXSubEntryView {
            val routeId = navigatorContext.asMap().getInt("route_id")
            val root = NXViewRoot(context)
            LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "view root = $root, navigatorContext = $navigatorContext",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
            )
            root.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Navigation starts before the view is returned, so callers only need to attach it.
            root.navigate(navigatorContext)
            return NXSubEntryView(root, routeId)
        }
    }
}
