package com.tencent.wemeet.sdk.util

/** What views see of a host activity that hands its results on to them. */
interface SimpleActivityResultObservable {
    fun addObserver(observer: ActivityResultListener)

    fun removeObserver(observer: ActivityResultListener)
}
