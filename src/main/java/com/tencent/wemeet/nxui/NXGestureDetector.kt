package com.tencent.wemeet.nxui

import android.content.Context
import android.view.GestureDetector

/** The gesture detector of an [NXGestureDetectorView]: the platform's, fed by the view. */
internal class NXGestureDetector(context: Context, listener: GestureDetector.OnGestureListener) :
    GestureDetector(context, listener)
