/*
 * Base for sharing flows that run a subclass-supplied launch after an install check and report
 * through optional callbacks. Setters store a callback and return this, so they can be chained
 * before share is called. share itself fires only onLaunched or onError; onSuccess, onCancel and
 * the result codes are left to subclasses and callers through the getters.
 */
package com.tencent.wemeet.sdk.sharing

import android.app.Activity
import android.content.Context
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

abstract class WebpageSharing {

    /**
     * Every code defaults to -1; the success and failure getters also log at level 6 on each read.
     */
    open val successCode: Int get() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "sharing toast success", null, "unknown_file", "unknown_method", 0)
        return -1
    }

    open val cancelCode: Int get() {
        return -1
    }

    open val failureCode: Int get() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "sharing toast error", null, "unknown_file", "unknown_method", 0)
        return -1
    }

    private var onSuccess: (() -> Unit)? = null
        private set

    fun getOnSuccess(): (() -> Unit)? {
        return onSuccess
    }

    private var onCancel: (() -> Unit)? = null
        private set

    fun getOnCancel(): (() -> Unit)? {
        return onCancel
    }

    private var onError: ((SharingException) -> Unit)? = null
        private set

    fun getOnError(): ((SharingException) -> Unit)? {
        return onError
    }

    private var onLaunched: (() -> Unit)? = null

    fun share(activity: Activity) {
        // isAppInstalled defaults to true, so only an override reaches this branch; it then
        // reports error code 3 and skips launch.
        if (!isAppInstalled(activity)) {
            onError?.invoke(
                SharingException(
                    this,
                    errorCode = 3,
                    "app not installed"
                )
            )
            return
        }
        launch(activity)
        onLaunched?.invoke()
    }

    fun setOnSuccess(callback: (() -> Unit)): WebpageSharing {
        this.onSuccess = callback
        return this
    }

    fun setOnCancel(callback: (() -> Unit)): WebpageSharing {
        this.onCancel = callback
        return this
    }

    fun setOnError(callback: ((SharingException) -> Unit)): WebpageSharing {
        this.onError = callback
        return this
    }

    fun setOnLaunched(callback: (() -> Unit)): WebpageSharing {
        this.onLaunched = callback
        return this
    }

    protected open fun isAppInstalled(context: Context): Boolean {
        return true
    }

    protected abstract fun launch(activity: Activity)
}
