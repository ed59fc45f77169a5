package com.tencent.wemeet.uikit.parser

/**
 * A number read by VariantConverter from the component entry [key].
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FloatKey(val key: String)
