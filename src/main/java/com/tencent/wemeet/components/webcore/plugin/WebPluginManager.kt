package com.tencent.wemeet.components.webcore.plugin

import android.content.Intent
import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * The plugins loaded into one browser view. Factories are registered process-wide by module name;
 * a module is loaded once per view, and messages go to the loaded plugins in load order until one
 * takes them.
 */
class WebPluginManager {
    private val plugins = LinkedHashMap<String, WebPlugin>()

    fun loadPlugin(browserView: BaseBrowserView, module: String) {
        if (plugins.containsKey(module)) {
            return
        }
        val factory = factories[module]
        if (factory == null) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "no plugin registered for $module", null, "unknown_file", "unknown_method", 0)
            return
        }
        val plugin = factory.createPlugin(browserView)
        plugins[module] = plugin
        plugin.onCreate()
    }

    fun dispatchMessage(id: Int, value: Variant.Map): Boolean {
        return plugins.values.any { it.handleMessage(id, value) }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        plugins.values.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun destroyAllPlugins() {
        plugins.values.forEach { it.onDestroy() }
        plugins.clear()
    }

    companion object {
        private val factories = ConcurrentHashMap<String, WebPluginFactory>()

        fun register(module: String, factory: WebPluginFactory) {
            factories[module] = factory
        }
    }
}
