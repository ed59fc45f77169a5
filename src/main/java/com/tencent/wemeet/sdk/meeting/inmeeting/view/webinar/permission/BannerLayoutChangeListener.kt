package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.view.View

/**
 * Once the banner's description is laid out, its width is the widest a name may be shown inline;
 * a name and description that waited for it are shown again, split or joined by that width.
 */
class BannerLayoutChangeListener(private val banner: WebinarPermissionBanner) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        banner.maxNameWidth = right - left
        val pending = banner.pendingNameAndDesc ?: return
        if (banner.maxNameWidth <= 0) return
        banner.pendingNameAndDesc = null
        banner.renderNameAndDesc(pending, requestLayout = true)
    }
}
