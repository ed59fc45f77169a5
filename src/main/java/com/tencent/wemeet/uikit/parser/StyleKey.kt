package com.tencent.wemeet.uikit.parser

/**
 * A Typeface style read by VariantConverter from the component entry [key]: a weight of 600 or
 * more, or "bold", is Typeface.BOLD, anything else Typeface.NORMAL.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class StyleKey(val key: String = "font-weight")
