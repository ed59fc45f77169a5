package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

/**
 * The webinar's permission requests (WebinarPermissionRecyclerView) in a bottom sheet of the
 * meeting page, one at a time.
 */
class WebinarPermissionFragment : BottomSheetFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.tmsdk_webinar_permission_panel, container, false)

    companion object {
        private const val TAG = "dialog_webinar_permission"

        /** Opened by the permission banner's tap (the meeting page's "permissions" extra). */
        fun showUpgradePermissionByEvent(host: BaseBottomSheetFragment.BottomSheetHost) {
            val fragmentManager = host.castActivity().supportFragmentManager
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            WebinarPermissionFragment().show(fragmentManager, TAG)
        }
    }
}
