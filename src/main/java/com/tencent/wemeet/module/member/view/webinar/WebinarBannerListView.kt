package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.BottomSeparatorOwner
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarBannerList
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The banners over the webinar member lists (the permission request's banner), one under another.
 * Each banner placed in it reports to it, and it shows while one of them shows.
 */
@WemeetModule(name = "member")
class WebinarBannerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), WebinarBannerList {

    init {
        orientation = VERTICAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? BottomSeparatorOwner)?.bannerList = this
    }

    override fun onBannerVisibilityChanged() {
        setVisible(children.any { it.isVisible })
    }
}
