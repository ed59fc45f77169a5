/*
 * Declares one callback, onSendClick, for reacting to a send click.
 */
package com.tencent.wemeet.module.chat.view.sendbutton

interface SendButtonCallback {
    fun onSendClick()
}
