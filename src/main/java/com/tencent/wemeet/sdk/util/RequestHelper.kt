package com.tencent.wemeet.sdk.util

import android.content.Context

object RequestHelper {
    fun request(
        context: Context,
        url: String?,
        onSuccess: (requestUrl: String, result: String, isHit: String?) -> Unit,
        onError: (code: Int, message: String) -> Unit,
        onComplete: (() -> Unit)? = null,
        diff_type: Int = 0,
    ) = Unit
}
