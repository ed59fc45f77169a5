/*
 * Hosts the webinar members panel as a non-expandable bottom sheet and hands the panel a
 * controller that holds this fragment. The companion show method keeps one instance per tag. It
 * refuses while one is showing, dismisses a stale one, hides the topmost sheet's dialog, then adds
 * a new fragment at once. dismiss removes the fragment by the same tag.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

internal class WebinarMembersFragment : BottomSheetFragment2() {
    override fun getLayoutId() = R.layout.tmsdk_fragment_webinar_user_list_meeting
    /**
     * This is built before any view exists; its lookups read the fragment's view, so they do
     * nothing until the view is created.
     */
    private val controller = WebinarMembersController(this)

    // Gives the members controller access to the protected navigator
    internal fun navController() = getBottomSheet()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val panel = view.findViewById<WebinarMembersView>(R.id.panel_webinar_members)
        panel.membersController = controller
        // The panel's close closes the sheet, as a panel stack joins its panels' closes.
        panel.panelCloseButton?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun isExpandable(): Boolean {
        return false
    }

    companion object {
        fun show(from: BaseBottomSheetFragment.BottomSheetHost): Boolean {
            val tag = "wemeet://page/inmeeting/webinar_members"
            val manager = from.castActivity().supportFragmentManager
            val existsFragment = manager.findFragmentByTag(tag) as? BaseBottomSheetFragment
            val existsDialog = existsFragment?.dialog
            // If the existing sheet's dialog is showing, show returns false. If that dialog is
            // hidden, it is dismissed so a new instance replaces it.
            if (existsDialog != null) {
                if (existsDialog.isShowing) return false
                existsDialog.dismiss()
            }

            // Hide the bottom sheet currently on top before adding this one
            from.castActivity().supportFragmentManager.fragments
                .lastOrNull { it is BaseBottomSheetFragment }
                ?.let { it as? BottomSheetFragment }
                ?.let { it.dialog }
                ?.let { it.hide() }

            // Committing now puts the fragment in place before show returns. Allowing state loss
            // lets this run even after state was saved.
            manager.beginTransaction()
                .add(WebinarMembersFragment(), tag)
                .commitNowAllowingStateLoss()
            return true
        }

        fun dismiss(from: BaseBottomSheetFragment.BottomSheetHost) {
            val tag = "wemeet://page/inmeeting/webinar_members"
            BaseBottomSheetFragment.dismissByTag(tag, from)
        }
    }
}
