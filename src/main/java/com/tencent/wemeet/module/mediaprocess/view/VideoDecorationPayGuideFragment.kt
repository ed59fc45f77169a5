/*
 * Bottom sheet that shows the video-decoration upgrade guide. show() keeps at most one showing
 * instance under its tag: it returns false if one is already visible, clears a stale one, hides
 * the dialog of the topmost parent sheet, and adds a fresh fragment synchronously. Once its view
 * exists, the guide view gets a close listener that dismisses this fragment and then requests its
 * content. Configuration changes refresh the guide view.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

class VideoDecorationPayGuideFragment : BottomSheetFragment2() {
    companion object {
        fun show(host: BaseBottomSheetFragment.BottomSheetHost, args: Bundle?): Boolean {
            val fragmentManager = host.castActivity().supportFragmentManager
            val existFragment =
                fragmentManager.findFragmentByTag("dialog_video_decoration_pay_guide")
            if (existFragment is BaseBottomSheetFragment) {
                if (existFragment.dialog?.isShowing == true) {
                    return false
                }
                // An existing instance whose dialog is not showing is dismissed and removed before
                // a new one is added under the same tag.
                existFragment.dialog?.dismiss()
                // The removal is committed immediately, so the parent-sheet search below cannot
                // find the stale pay guide.
                fragmentManager.beginTransaction().remove(existFragment).commitNowAllowingStateLoss()
            }

            //  隐藏父级弹窗
            val pFragment = host.castActivity().supportFragmentManager.fragments
                .findLast { it is BaseBottomSheetFragment }
            (pFragment as? BottomSheetFragment)?.dialog?.hide()

            // commitNow attaches the fragment before true is returned, and allowing state loss
            // keeps the call from throwing after the activity has saved its state.
            fragmentManager.beginTransaction()
                .add(VideoDecorationPayGuideFragment().apply {
                    arguments = args
                }, "dialog_video_decoration_pay_guide")
                .commitNowAllowingStateLoss()
            return true
        }
    }

    override fun getLayoutId(): Int
        = R.layout.tmsdk_media_process_fragment_video_decoration_pay_guide

    override fun getSheetHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun isDraggable(): Boolean {
        return false
    }

    /**
     * Stays null until onViewCreated, so a configuration change before that skips the refresh.
     */
    private var payGuideView: VideoDecorationUpgradeGuideDialogView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        payGuideView = view.findViewById(R.id.viewVideoDecorationPayGuide)
        // The close listener is attached before the guide request is made.
        payGuideView?.setOnCloseClickListener(PayGuideCloseListener(this))
        payGuideView?.requestGuide(7, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        payGuideView?.refreshViews()
    }
}
