/*
 * Callbacks that let a child write its own RelativeLayout params for portrait or landscape.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.widget.RelativeLayout

interface OnInteractiveResolveParamsCallback {
    fun applyPortraitLayout(params: RelativeLayout.LayoutParams)
    fun applyLandscapeLayout(params: RelativeLayout.LayoutParams)
}
