package com.tencent.wemeet.sdk.base.util

import android.view.View
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.base.BaseActivity

/** The screen a view is shown in; throws when that is not a BaseActivity. */
fun View.getBaseActivity(): BaseActivity = context.asActivity() as BaseActivity

@JvmName("baseActivityOfView")
fun getBaseActivity(view: View): BaseActivity = view.getBaseActivity()
