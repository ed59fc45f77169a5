/*
 * Open holder of transition settings; the defaults are false and zero.
 */
package com.tencent.wemeet.sdk.base.router

open class TransitionOptions(
    val sceneTransition: Boolean = false,
    val enterAnimRes: Int = 0,
    val exitAnimRes: Int = 0
)
