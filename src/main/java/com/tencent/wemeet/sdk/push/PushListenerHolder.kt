/*
 * Exposes the one PushListener used for push calls, fixed to NoOpPushListener.
 */
package com.tencent.wemeet.sdk.push

object PushListenerHolder {
    val handler: PushListener = NoOpPushListener
}
