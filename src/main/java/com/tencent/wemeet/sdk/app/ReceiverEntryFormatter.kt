/*
 * Formats a receiver and its ReceiverInfo as "[receiver]: info" text, using each object's
 * toString.
 */
package com.tencent.wemeet.sdk.app

import android.content.BroadcastReceiver

/**
 * @suppress
 */
internal object ReceiverEntryFormatter : (Pair<BroadcastReceiver, ReceiverCanary.ReceiverInfo>) -> CharSequence {

    override fun invoke(entry: Pair<BroadcastReceiver, ReceiverCanary.ReceiverInfo>): CharSequence {
        return "[${entry.first}]: ${entry.second}"
    }
}
