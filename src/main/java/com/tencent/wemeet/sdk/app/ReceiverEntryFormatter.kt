package com.tencent.wemeet.sdk.app

import android.content.BroadcastReceiver

/**
 * @suppress
 */
internal object ReceiverEntryFormatter : (Pair<BroadcastReceiver, ReceiverCanary.ReceiverInfo>) -> CharSequence {

    /**
     * Uses both objects' toString, giving "[receiver]: info".
     */
    override fun invoke(it: Pair<BroadcastReceiver, ReceiverCanary.ReceiverInfo>): CharSequence {
        return "[${it.first}]: ${it.second}"
    }
}
