/*
 * Receives the sharing object built by the view model and starts the share from the weakly held
 * activity.
 */
package com.tencent.wemeet.module.invite.activity

import android.app.Activity
import com.tencent.wemeet.module.invite.viewmodel.AfterScheduleViewModel
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import java.lang.ref.WeakReference

internal class WeChatShareListener(
    private val activityRef: WeakReference<Activity>,
) : AfterScheduleViewModel.ShareCallback {

    override fun onSharingCreate(sharing: WebpageSharing, isCommon: Boolean) {
        // If the activity has already been collected, the share is skipped.
        val activity = activityRef.get() ?: return

        sharing.setOnSuccess { }
            .setOnCancel { }
            .setOnError { }
            .share(activity)
    }
}
