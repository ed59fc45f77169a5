/*
 * Mirrors the Application lifecycle callbacks so an Application can forward each one to an
 * implementing object.
 */
package com.tencent.wemeet.sdk

import android.content.Context
import android.content.res.Configuration

/**
 * Application 的方法接口
 */
interface ApplicationAble {

    fun onCreate()

    fun onLowMemory()

    fun onTrimMemory(level: Int)

    fun onTerminate()

    fun onConfigurationChanged(newConfig: Configuration)

    fun attachBaseContext(base: Context)

}
