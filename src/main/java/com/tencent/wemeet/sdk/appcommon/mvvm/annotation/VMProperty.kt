package com.tencent.wemeet.sdk.appcommon.mvvm.annotation

/**
 * Binds the annotated method to the view model prop [name]: it is called with each new value
 * (and the old one, when it takes two parameters).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class VMProperty(val name: Int)
