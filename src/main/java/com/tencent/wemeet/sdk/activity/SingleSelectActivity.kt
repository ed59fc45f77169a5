/*
 * Hosts a single-select layout. The constructor parameter swaps the layout, and it defaults to the
 * common single-select resource.
 */
package com.tencent.wemeet.sdk.activity

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity

class SingleSelectActivity(private val layoutRes: Int = R.layout.tmsdk_activity_common_single_select) : BaseActivity() {
    override fun getLayoutId(): Int = layoutRes
}
