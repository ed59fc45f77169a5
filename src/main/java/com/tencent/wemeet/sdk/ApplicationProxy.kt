/*
 * Loads an ApplicationAble implementation by reflection and forwards every callback to it.
 * createApplication must run before any forwarding call, because target is lateinit and reading it
 * earlier throws UninitializedPropertyAccessException.
 */
package com.tencent.wemeet.sdk

import android.app.Application
import android.content.Context
import android.content.res.Configuration

/**
 * Application 代理
 */
internal object ApplicationProxy : ApplicationAble {

    lateinit var target: ApplicationAble

    fun createApplication(application: Application) {
        // The named class must exist, have a public constructor taking an Application, and
        // implement ApplicationAble; otherwise forName, getConstructor or the cast below throws.
        val instance = Class.forName("com.tencent.wemeet.app.App")
            .getConstructor(Application::class.java).newInstance(application)
        target = instance as ApplicationAble
    }

    override fun onCreate() {
        target.onCreate()
    }

    override fun onLowMemory() {
        target.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        target.onTrimMemory(level)
    }

    override fun onTerminate() {
        target.onTerminate()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        target.onConfigurationChanged(newConfig)
    }

    override fun attachBaseContext(base: Context) {
        target.attachBaseContext(base)
    }

}
