package com.tencent.wemeet.sdk.view

/** The name the meeting's speaker view gives the gesture listener of one view. */
typealias TouchHelper = ViewGestureListener
