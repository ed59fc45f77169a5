package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar

/** The list of banners over the webinar member lists; a banner tells it when it shows or hides. */
interface WebinarBannerList {
    fun onBannerVisibilityChanged()
}
