package com.tencent.wemeet.module.settings.view

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** The copy icon behind the meeting link; [ServiceWorkerRequestLogger] answers taps on it. */
class ActivityResultListener(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment)
