/*
 * Holds process-wide SDK state: the delegate set by setDelegate and lazily computed facts about
 * the current process, each computed once on first read.
 */
package com.tencent.wemeet.websdk

import android.app.Application

object WebSDKRuntime {

    /**
     * Has no value until setDelegate runs; reading it earlier throws
     * UninitializedPropertyAccessException. Java callers reach the getter statically.
     */
    lateinit var delegate: WebSDKDelegate
        @JvmStatic get
        private set
    val application: Application by lazy(WebSDKRuntimeApplication)
    //lazy加载是跨线程安全的
    private val mainProcessLazy = lazy(WebSDKRuntimeIsMainProcess)
    private val sdkMainProcessLazy = lazy(WebSDKRuntimeIsSdkMainProcess)
    private val wemeetProcessLazy = lazy(WebSDKRuntimeIsWemeetProcess)
    private val webProcessLazy = lazy(WebSDKRuntimeIsWebProcess)

    private val currentProcessNameLazy = lazy(WebSDKRuntimeCurrentProcessName)

    val currentProcessName: String
        get() = currentProcessNameLazy.value

    val isMainProcess : Boolean
        get() = mainProcessLazy.value == true

    fun setDelegate(delegate: WebSDKDelegate) {
        this.delegate = delegate
    }
}
