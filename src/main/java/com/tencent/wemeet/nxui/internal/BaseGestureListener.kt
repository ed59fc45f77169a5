package com.tencent.wemeet.nxui.internal

import android.view.GestureDetector

/** Base of the NX gesture listeners: every gesture and double tap left unhandled by default. */
abstract class BaseGestureListener : GestureDetector.SimpleOnGestureListener()
