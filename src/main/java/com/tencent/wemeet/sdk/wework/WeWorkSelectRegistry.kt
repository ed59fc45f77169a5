/*
 * Passes a selection callback to WeWorkSelectActivity by request id, because a callback object
 * cannot travel in an Intent. launch stores the callback weakly under a new id and starts the
 * activity with that id as an extra. getRequestId reads the id back, getCallback fetches the
 * callback, and removeCallback drops the entry.
 */
package com.tencent.wemeet.sdk.wework

import android.content.Context
import android.content.Intent
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.base.WeworkSdk
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

object WeWorkSelectRegistry {
    /**
     * Ids start at 0 and come from an atomic counter, so two launches never share an id.
     */
    private val requestIdCounter = AtomicInteger(0)
    private fun nextRequestId(): Int = requestIdCounter.getAndIncrement()

    /**
     * Weak references let the caller's callback be garbage collected, after which getCallback
     * returns null; entries stay in the map until removeCallback.
     */
    private val callbacks = mutableMapOf<Int, WeakReference<WeworkSdk.TypeSelectCallback>>()

    fun launch(context: Context, callback: WeworkSdk.TypeSelectCallback) {
        val requestId = nextRequestId()
        callbacks[requestId] = WeakReference(callback)
        val intent = Intent(context, WeWorkSelectActivity::class.java).apply {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context.
            if (context.asActivity() == null) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            putExtra("request_id", requestId)
        }
        context.startActivity(intent)
    }

    fun getRequestId(intent: Intent): Int {
        // Returns -1 when the extra is missing, which isValidRequestId rejects.
        return intent.getIntExtra("request_id", -1)
    }

    fun getCallback(requestId: Int): WeworkSdk.TypeSelectCallback? {
        return callbacks[requestId]?.get()
    }

    fun removeCallback(requestId: Int) {
        callbacks.remove(requestId)
    }

    fun isValidRequestId(requestId: Int): Boolean {
        return requestId >= 0
    }
}
