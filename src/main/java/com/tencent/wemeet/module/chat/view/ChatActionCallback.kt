/*
 * A single-method callback for reacting to a chat action.
 */
package com.tencent.wemeet.module.chat.view

interface ChatActionCallback {
    fun onAction()
}
