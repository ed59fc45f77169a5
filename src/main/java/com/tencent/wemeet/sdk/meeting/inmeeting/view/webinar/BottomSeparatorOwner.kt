package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar

/** A banner placed in a [WebinarBannerList], which it reports its visibility to. */
interface BottomSeparatorOwner {
    var bannerList: WebinarBannerList?
}
