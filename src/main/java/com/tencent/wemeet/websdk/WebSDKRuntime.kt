package com.tencent.wemeet.websdk

import android.app.Application

object WebSDKRuntime {

    /**
     * Only setDelegate writes this; the getter is static for Java callers.
     */
    var delegate: WebSDKDelegate? = null
        @JvmStatic get
        private set
    val application: Application by lazy(ApplicationProvider.instance)
    //lazy加载是跨线程安全的
    private val mainProcessLazy = lazy(MainProcessCheck.instance)
    private val sdkMainProcessLazy = lazy(SdkMainProcessCheck.instance)
    private val wemeetProcessLazy = lazy(WemeetProcessCheck.instance)
    private val webProcessLazy = lazy(WebProcessCheck.instance)

    private val currentProcessNameLazy = lazy(CurrentProcessNameProvider.instance)

    /**
     * Resolved once per process and cached.
     */
    val currentProcessName: String
        get() = currentProcessNameLazy.value

    /**
     * Cached after the first check for the process lifetime.
     */
    val isMainProcess : Boolean
        get() = mainProcessLazy.value

    fun setDelegate(delegate: WebSDKDelegate) {
        this.delegate = delegate
    }
}
