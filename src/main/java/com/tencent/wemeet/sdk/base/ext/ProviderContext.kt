package com.tencent.wemeet.sdk.base.ext

import android.view.View
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.provider.ProviderCallback

/** The provider registry's key for a view: its host activity. */
fun View.providerContext(): ProviderCallback = getBaseActivity()
