/*
 * Routes member-panel requests to the dialogs and panels in the hosting fragment's view. Menu
 * requests find a dialog by id, give it the chosen user index and show it. Nothing happens while
 * the fragment has no view. Permission requests go through the fragment's bottom-sheet navigator.
 * Panelist info is passed on to the panelist dialog.
 */
package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.BaseMenuDialogView
import com.tencent.wemeet.module.member.view.WebinarPanelistDialogView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.MembersController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class WebinarMembersController(private val fragment: WebinarMembersFragment) : MembersController {
    override fun showPanelistMenu(userIndex: Variant, firstUserIndex: Int) {
        fragment.view?.findViewById<WebinarPanelistDialogView>(R.id.panelistMenuDialog)
            ?.let { showMenu(it, userIndex, firstUserIndex) }
    }

    override fun showAttendeeMenu(userIndex: Variant) {
        fragment.view?.findViewById<BaseMenuDialogView>(R.id.attendeeMenuDialog)
            ?.let { showMenu(it, userIndex) }
    }

    /**
     * Unlike the other menus, this one is shown without setting a user index, so userIndex goes
     * unused.
     */
    override fun showSelfAttendeeMenu(userIndex: Variant) {
        fragment.view?.findViewById<BaseMenuDialogView>(R.id.selfAttendeeMenuDialog)
            ?.apply { show() } ?: return
    }

    override fun showAttendeeSearchMenu(userIndex: Variant) {
        fragment.view?.findViewById<BaseMenuDialogView>(R.id.attendeeSearchMenuDialog)
            ?.let { showMenu(it, userIndex) }
    }

    private fun showMenu(dialog: BaseMenuDialogView, userIndex: Variant, firstUserIndex: Int = -1) {
        // Every dialog passed here must also implement WebinarMenuView, or this cast throws.
        val view = dialog as WebinarMenuView
        view.setFirstUserIndex(firstUserIndex)
        view.setUserIndex(userIndex)
        // The menu opens only if userInfo is non-null right after the index was set. Otherwise the
        // missing index is logged and nothing is shown.
        if (dialog.userInfo != null) {
            dialog.show()
        } else {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "failed to show menu, because $userIndex is not exist",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
    }

    override fun showPermissions() {
        fragment.navController().navigateToPanel(R.id.panelWebinarPermissions)
    }

    override fun showPanelistInfo(map: Variant.Map) {
        val dialog = fragment.view?.findViewById<WebinarPanelistDialogView>(R.id.panelistMenuDialog) ?: return
        dialog.refreshSelfWeworkOrg(
            map.getString("self_openid"),
            map.getInteger("meeting_id"),
            map.getInteger("user_index"),
        )
    }
}
