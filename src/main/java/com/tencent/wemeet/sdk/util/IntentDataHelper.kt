package com.tencent.wemeet.sdk.util

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Intents whose sender allows it (the boolean extra EXTRA_HANDLE_BIG_DATA) may lose their largest
 * extras before launch, so an oversized bundle doesn't fail the transaction.
 */
object IntentDataHelper {
    const val EXTRA_HANDLE_BIG_DATA = "com.tencent.meeting.workaround.intent.handle_big_data"
    // An extra whose parcel is at least this many bytes is dropped.
    private const val ITEM_LIMIT = 100 * 1024

    fun hasHandleBigDataFlag(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_HANDLE_BIG_DATA, false)

    /** Without the flag the intent is left as it is. */
    fun handleBigData(intent: Intent) {
        if (!hasHandleBigDataFlag(intent)) {
            return
        }
        val extras = intent.extras ?: return
        for (key in extras.keySet().toList()) {
            val size = parcelSize(Bundle().apply { putAll(extras); keySet().retainAll(setOf(key)) })
            if (size >= ITEM_LIMIT) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "drop big intent extra $key, size = $size", null, "unknown_file", "unknown_method", 0)
                intent.removeExtra(key)
            }
        }
    }

    private fun parcelSize(bundle: Bundle): Int {
        val parcel = Parcel.obtain()
        try {
            bundle.writeToParcel(parcel, 0)
            return parcel.dataSize()
        } finally {
            parcel.recycle()
        }
    }
}
