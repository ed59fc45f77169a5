package com.tencent.wemeet.sdk.event

import android.content.Intent

/**
 * An activity result handed on to the views that asked for it.
 */
data class ActivityResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)
