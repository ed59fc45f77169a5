package com.tencent.wemeet.module.invite.view

import android.app.Activity
import android.widget.Toast
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.invite.activity.MeetingSharingActivity
import com.tencent.wemeet.module.invite.viewmodel.AfterScheduleViewModel
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.c.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.util.PrivateWeworkController
import java.lang.ref.WeakReference

/**
 * The share sheet of a meeting summary (share_from 7): the share buttons only; a tap shares the
 * summary to that app through the sharing view model.
 */
class MeetingSummarySharingActionSheet(
    private val view: MVVMView<*>,
    private val meetingItem: Variant.Map,
    private val from: Int
) : ShareActionSheet(view, false, false) {
    val viewModel = AfterScheduleViewModel(getActivity(view), from)

    init {
        BaseActivity.bind(getActivity(view) as BaseActivity, viewModel)
        viewModel.thisMethodIsOnlyForLegacyCodeAttached(view.getBaseActivity().navigatorContext)
        setItemClickListener { _, itemView, _, _ ->
            val item = (itemView?.tag as? ActionSheetItemViewHolder)?.item ?: return@setItemClickListener
            dismiss()
            viewModel.shareToApp(shareTypeOf(item.action), meetingItem, from,
                MeetingSummaryShareCallback(WeakReference(getActivity(view))))
        }
    }

    fun setupSharePanel() {
        setItems(PrivateWeworkController.createShareActions(getActivity(view)))
    }

    // As the meeting share sheet maps its buttons: QQ, QZone, WeChat, WeCom, the other apps.
    private fun shareTypeOf(action: Int) = when (action) {
        2 -> 4
        3 -> 2
        4 -> 3
        5 -> 8
        6 -> 11
        7 -> 10
        31 -> 14
        else -> action
    }
}

/** A shared summary: the success toast, then the sharing page closes. */
internal class MeetingSummarySharingActionSheetShareSuccessHandler(
    private val activityRef: WeakReference<Activity?>
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(AppContextHolder.appContext, R.string.tmsdk_meeting_sharing_success, Toast.LENGTH_SHORT).show()
        (activityRef.get() as? MeetingSharingActivity)?.finish()
    }
}

/** A failed share: the error toast, then the sharing page closes. */
internal class MeetingSummarySharingActionSheetShareErrorHandler(
    private val activityRef: WeakReference<Activity?>
) : (SharingException) -> Unit {
    override fun invoke(exception: SharingException) {
        Toast.makeText(AppContextHolder.appContext, R.string.tmsdk_meeting_sharing_error, Toast.LENGTH_SHORT).show()
        (activityRef.get() as? MeetingSharingActivity)?.finish()
    }
}
