package com.tencent.wemeet.ktextensions

import android.app.Activity
import android.graphics.Rect
import android.view.View

/** How many pixels of the activity's content view lie below the window's visible frame (under the soft keyboard). */
fun getContentViewInvisibleHeight(activity: Activity): Int {
    val content = activity.findViewById<View>(android.R.id.content) ?: return 0
    val visible = Rect()
    content.getWindowVisibleDisplayFrame(visible)
    val location = IntArray(2)
    content.getLocationOnScreen(location)
    return (location[1] + content.height - visible.bottom).coerceAtLeast(0)
}
