/*
 * Creates a new KeyboardHelper.KeyboardResultReceiver on each invocation and returns it typed as
 * Any?.
 */
package com.tencent.wemeet.sdk.util

class KeyBoardResultReceiverProvider : () -> Any? {
    companion object {
        val instance = KeyBoardResultReceiverProvider()
    }

    override fun invoke(): Any? {
        return this.createKeyBoardResultReceiver()
    }

    private fun createKeyBoardResultReceiver(): KeyboardHelper.KeyboardResultReceiver {
        return KeyboardHelper.KeyboardResultReceiver()
    }

}
