/*
 * Implements every PushListener method with an empty body. Calls made through
 * PushListenerHolder.handler therefore have no effect. That covers initialization, registration,
 * account binding, badge counts, and the cancelNotification calls from HideNotificationHandler.
 * Because nothing is stored or forwarded, the calls need no particular order.
 */
package com.tencent.wemeet.sdk.push

import android.app.Application
import android.content.Context
import com.tencent.wemeet.sdk.push.handler.PushHandler

internal object NoOpPushListener : PushListener {
    override fun initialize(application: Application?) {
        // no-op
    }

    override fun initWithHandler(context: Context, handler: PushHandler?) {
        // no-op
    }

    override fun addHideHandler(context: Context, handler: PushHandler) {
        // no-op
    }

    override fun onRegisterIdReceived(context: Context, registerId: String) {
        // no-op
    }

    override fun start(context: Context) {
        // no-op
    }

    override fun onPushRegistered(context: Context) {
        // no-op
    }

    override fun onPushUnregistered(context: Context) {
        // no-op
    }

    override fun onBadgeCountChanged(badgeCount: Int) {
        // no-op
    }

    /**
     * Null context or id is accepted, as the interface allows, and ignored like every other call.
     */
    override fun cancelNotification(context: Context?, id: Int?) {
        // no-op
    }

    override fun bindAccount(context: Context, account: String) {
        // no-op
    }

    override fun unbindAccount(context: Context) {
        // no-op
    }
}
