/*
 * Marks a class, readable at runtime through reflection, with a TransitionOptions subclass given
 * as optionsClass.
 */
package com.tencent.wemeet.sdk.base.router

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RouteTransition(val optionsClass: KClass<out TransitionOptions>)
