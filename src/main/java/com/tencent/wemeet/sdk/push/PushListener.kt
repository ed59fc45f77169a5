package com.tencent.wemeet.sdk.push

import android.app.Application
import android.content.Context
import com.tencent.wemeet.sdk.push.handler.PushHandler

/**
 * Receives push setup, registration, badge and notification events.
 */
interface PushListener {
    fun initialize(application: Application?)
    fun initWithHandler(context: Context, handler: PushHandler?)

    /** Hands the listener a handler for the core's hide-notification requests. */
    fun addHideHandler(context: Context, handler: PushHandler)
    fun onRegisterIdReceived(context: Context, registerId: String)

    /** Starts push delivery once the user has seen the push-permission dialog. */
    fun start(context: Context)

    fun onPushRegistered(context: Context)
    fun onPushUnregistered(context: Context)

    fun onBadgeCountChanged(badgeCount: Int)

    /**
     * Both arguments are nullable, so implementations must handle a null context or id.
     */
    fun cancelNotification(context: Context?, id: Int?)

    /** Ties push delivery to the signed-in account, or unties it. */
    fun bindAccount(context: Context, account: String)
    fun unbindAccount(context: Context)
}
