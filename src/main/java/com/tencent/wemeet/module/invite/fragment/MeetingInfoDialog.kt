/*
 * Shows meeting details in a web view inside a bottom sheet and keeps the web view's margins
 * matched to the screen orientation. createContentView inflates the layout and applies the first
 * margins, onActivityCreated loads the page from the "url" argument, and onConfigurationChanged
 * reapplies the margins after a rotation.
 */
package com.tencent.wemeet.module.invite.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.binding.InviteRichTextMeetingInfoBinding
import com.tencent.wemeet.module.invite.view.MeetingInfoWebView
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

class MeetingInfoDialog : BottomSheetFragment() {

    private lateinit var binding: InviteRichTextMeetingInfoBinding

    private lateinit var mInmeetingMeetingInfoWebView: MeetingInfoWebView

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // -1 is MATCH_PARENT, so the web view fills its container in both directions. Its
        // reference is kept for loading the page later.
        binding = InviteRichTextMeetingInfoBinding.inflate(inflater)
            .also { it.infoWebView.layoutParams = FrameLayout.LayoutParams(-1, -1) }
            .also { mInmeetingMeetingInfoWebView = it.infoWebView }
        binding.infoWebView.updateMargins()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Nothing is loaded when the arguments or the "url" entry are missing.
        arguments?.getString("url")?.let {
            mInmeetingMeetingInfoWebView.loadMeetingInfo(it)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.findViewById<View>(R.id.infoWebView)?.updateMargins()
    }

    /**
     * Portrait puts the dimension on the top margin and zero on the left, and landscape swaps
     * them, so the same spacing moves from the top to the side.
     */
    private fun View.updateMargins() {
        val isPortrait =
            this@MeetingInfoDialog.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val hMargin = if (isPortrait) 0 else this@MeetingInfoDialog.resources.getDimensionPixelOffset(
            R.dimen.tmsdk_invite_rich_text_meeting_info_margin
        )
        val vMargin =
            if (isPortrait) this@MeetingInfoDialog.resources.getDimensionPixelOffset(R.dimen.tmsdk_invite_rich_text_meeting_info_margin) else 0
        // Views whose params cannot hold margins are left as they are.
        val lp = this.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // requestLayout is skipped when both margins already match, so a configuration change that
        // keeps the orientation causes no extra layout pass.
        if (lp.topMargin == vMargin && lp.leftMargin == hMargin) {
            return
        }
        lp.topMargin = vMargin
        lp.leftMargin = hMargin
        this.requestLayout()
    }

    override fun getMargin(): Int {
        return resources.getDimensionPixelOffset(R.dimen.tmsdk_invite_rich_text_meeting_dialog_margin)
    }
}
