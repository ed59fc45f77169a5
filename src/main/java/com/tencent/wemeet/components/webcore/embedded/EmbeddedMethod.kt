package com.tencent.wemeet.components.webcore.embedded

/** Marks a method of a [TmEmbeddedElement] that the core calls by the id [name]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EmbeddedMethod(val name: Int)
