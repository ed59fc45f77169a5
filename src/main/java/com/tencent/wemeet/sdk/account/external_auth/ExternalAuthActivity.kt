/*
 * Activity that only supplies a layout id to BaseActivity, defaulting to the external-auth layout.
 */
package com.tencent.wemeet.sdk.account.external_auth

import androidx.annotation.LayoutRes
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class ExternalAuthActivity(@LayoutRes private val layoutId : Int = R.layout.tmsdk_activity_exter_auth) : BaseActivity() {

    override fun getLayoutId(): Int {
        return layoutId
    }
}
