package com.tencent.wemeet.sdk.base

import android.view.KeyEvent

/**
 * Told of every key that reaches a [BaseActivity]; the activity ignores the result.
 */
fun interface KeyEventListener {
    fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean
}
