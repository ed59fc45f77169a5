/*
 * Casts the view's activity to BaseActivity and throws if it is anything else.
 */
package com.tencent.wemeet.sdk.base.c

import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.base.BaseActivity

fun MVVMView<*>.getBaseActivity(): BaseActivity {
    return getActivity() as BaseActivity
}
