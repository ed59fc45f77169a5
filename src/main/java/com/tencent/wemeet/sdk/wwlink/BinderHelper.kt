package com.tencent.wemeet.sdk.wwlink

import android.view.View

/**
 * Department views the WeWork link draws for the member rows, kept under the id the core gives a
 * row ("wework_org_view"). No link is installed here, so none is ever added.
 */
object BinderHelper {
    val weworkOrgViews: MutableMap<Long, View> = HashMap()
}
