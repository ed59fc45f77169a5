package com.tencent.wemeet.sdk.appcommon.mvvm.annotation

/**
 * Answers the view model call [name] with the annotated method: it gets the call's params and
 * its result is returned to the view model.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class VMCall(val name: Int)
