package com.tencent.wemeet.uikit.parser

/**
 * A colour read by VariantConverter from the component entry [key]; a non-empty [opacityKey]
 * names the entry (0..1) that sets its alpha.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ColorKey(val key: String, val opacityKey: String = "")
