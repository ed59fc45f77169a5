package com.tencent.wemeet.sdk.util

import android.content.Intent

/** Hears the results that its host activity receives (see [ActivityResultObservable]). */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
