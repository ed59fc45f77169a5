package com.tencent.wemeet.sdk.app

import android.app.Application
import com.tencent.wemeet.sdk.util.AppNameHelper

/**
 * The application and the facts about it that screens show.
 */
object AppGlobals {
    val application: Application
        get() = AppContextHolder.application

    @get:JvmName("appNameProperty")
    val appName: String
        get() = AppNameHelper.getAppName(application)

    fun getAppName(): String = appName

    fun runOnMainThread(action: () -> Unit) = AppContextHolder.runOnMainThread(action)
}
