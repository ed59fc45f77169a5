package com.tencent.wemeet.app.startup

import android.app.Application
import android.content.Context
import com.tencent.smtt.sdk.QbSdk
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Starts the web core of the process: the X5 core when one is installed and allowed, the system
 * web view otherwise. Listeners hear once the core is settled.
 */
object ProcessInitializer {
    private var application: Application? = null

    @Volatile
    private var initialized = false

    @Volatile
    private var x5Disabled = false

    /** Keeps the application the core is started for; the main process does this at launch. */
    fun init(application: Application) {
        this.application = application
    }

    /** Without a usable X5 core, web views are made on the system core from here on. */
    fun prepare() {
        if (x5Disabled || !QbSdk.isTbsCoreInited()) {
            QbSdk.forceSysWebView()
        }
    }

    /**
     * Settles the core and tells [listener]. An earlier initialisation is reused unless [force] is
     * set.
     */
    fun initialize(context: Context, force: Boolean, listener: ComponentListener) {
        if (application == null) {
            application = context.applicationContext as? Application
        }
        if (!initialized || force) {
            prepare()
            initialized = true
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "initialize, force = $force, isX5Core = ${isX5Core()}", null, "unknown_file", "unknown_method", 0)
        listener.onCoreInitFinished(isX5Core())
    }

    /** Settles the core without a listener; an earlier initialisation is reused. */
    fun initialize() {
        if (!initialized) {
            prepare()
            initialized = true
        }
    }

    /** As [initialize], handing a failure to [onError] instead of throwing it. */
    fun initialize(onError: (Exception) -> Unit) {
        try {
            initialize()
        } catch (e: Exception) {
            onError(e)
        }
    }

    fun isInitialized(): Boolean = initialized

    fun isX5Core(): Boolean = !x5Disabled && QbSdk.isTbsCoreInited()

    /** Turns the X5 core off for this process; later web views use the system core. */
    fun disableX5Core(appContext: Context) {
        x5Disabled = true
        if (application == null) {
            application = appContext.applicationContext as? Application
        }
        QbSdk.forceSysWebView()
    }

    /** Chooses the core again for the main process, after the web process has restarted. */
    fun loadStrategyForMainProcess() {
        prepare()
    }

    fun reportX5InitInfo(info: Map<String, Any?>) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "x5 init info: $info", null, "unknown_file", "unknown_method", 0)
    }
}
