package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.app.Activity
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Action sheets by screen: each BaseActivity keeps the sheets made for it in its factory.
 */
object ActionSheetManager {
    /** Dismisses the screen's showing action sheets; other activities hold none. */
    fun dismissAll(activity: Activity) {
        (activity as? BaseActivity)?.actionSheet?.clear()
    }
}
