package com.tencent.wemeet.sdk.base.extensions

import android.view.View
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.util.getBaseActivity

/** The screen a view is shown in, in the property form; throws when that is not a BaseActivity. */
val View.baseActivity: BaseActivity
    get() = getBaseActivity()
