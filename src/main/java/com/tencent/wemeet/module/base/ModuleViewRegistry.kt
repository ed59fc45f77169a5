/*
 * Maps view class names to layout resource ids so that ModuleViewInflater can inflate a view by
 * name.
 */
package com.tencent.wemeet.module.base

import android.view.View
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object ModuleViewRegistry {

    private val viewRegistry = mutableMapOf<String, Int>()

    /**
     * The key is Class.name, so lookups must pass that exact name; registering the same class
     * again logs a message and overwrites the id.
     */
    fun <T : View> registerView(viewClass: Class<T>, viewId: Int) {
        if (viewRegistry.containsKey(viewClass.name)) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "ModuleView[${viewClass.name}] already register.", null, "unknown_file", "unknown_method", 0)
        }
        viewRegistry[viewClass.name] = viewId
    }

    fun findViewResId(viewName: String): Int? {
        return viewRegistry[viewName]
    }
}
