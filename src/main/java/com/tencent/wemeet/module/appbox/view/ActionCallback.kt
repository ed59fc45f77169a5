/*
 * Callback with no arguments; as a fun interface, a Kotlin lambda can stand in for it.
 */
package com.tencent.wemeet.module.appbox.view

fun interface ActionCallback {
    fun onAction()
}
