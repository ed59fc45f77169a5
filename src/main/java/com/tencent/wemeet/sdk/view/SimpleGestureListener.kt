package com.tencent.wemeet.sdk.view

import android.view.GestureDetector

/**
 * Base for gesture callbacks handed to ViewGestureListener; every callback defaults to
 * "not consumed", subclasses override only the gestures they handle.
 */
open class SimpleGestureListener : GestureDetector.SimpleOnGestureListener()
