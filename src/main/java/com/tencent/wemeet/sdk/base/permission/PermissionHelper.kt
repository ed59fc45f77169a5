/*
 * Lets code holding only a view start a permission request through that view's BaseActivity.
 */
package com.tencent.wemeet.sdk.base.permission

import android.view.View
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.permissionutils.PermissionCallback

/** Runs permission requests through the BaseActivity that holds a view. */
class PermissionHelper private constructor(private val activity: BaseActivity) {

    fun request(callback: PermissionCallback) {
        activity.requestPermissionFlow(callback)
    }

    companion object {
        /**
         * Throws when the view's activity is not a BaseActivity, since getBaseActivity casts it.
         */
        fun of(view: View): PermissionHelper = PermissionHelper(view.getBaseActivity())
    }
}
