package com.tencent.wemeet.ipc

/**
 * Runs [block] on the UI thread for a call that arrived on a binder thread, and returns its
 * result once it has run.
 */
fun <R> crossRunOnUiBlock(block: () -> R): R = BinderHelper.call(Unit) { block() }
