package com.tencent.wemeet.websdk

import android.app.Application

/** What the web SDK asks of the app it runs in: the application and which process this is. */
interface WebSDKDelegate {
    fun getApplication(): Application
    fun getCurrentProcessName(): String
    fun isMainProcess(): Boolean
    fun isSDKMainProcess(): Boolean
    fun isWebProcess(): Boolean
    fun isWemeetProcess(): Boolean
}
