/*
 * Listener pair for a confirm or cancel choice, taking and returning nothing.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

interface InteractiveCallback {
    fun onConfirm()
    fun onCancel()
}
