/*
 * Puts the pendant pay guide on screen as a wrap-content, non-fullscreen bottom sheet. The
 * companion show keys the fragment by one tag, so only one copy is added at a time. The created
 * fragment then binds its guide view, closes through PendantGuideCloseListener and refreshes that
 * view when the configuration changes.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tencent.wemeet.components.professional.view.UpgradeGuideDialogView
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

/**
 * 挂件付费引导弹窗
 */
class PendantPayGuideDialog : BottomSheetFragment2() {

    companion object {
        private const val TAG = "dialog_pendant_pay_guide"

        /**
         * 显示引导弹窗（公开 API）
         *
         * @return 弹窗已在展示时返回 false，不发起 commit；否则返回 true
         */
        fun show(host: BottomSheetHost, bundle: Bundle?): Boolean {
            // The safe cast gives null both when no fragment holds the tag and when the tagged one
            // is not a BaseBottomSheetFragment, and either case skips the clean-up below.
            val existing = host.castActivity().supportFragmentManager.findFragmentByTag(TAG) as? BaseBottomSheetFragment
            if (existing != null) {
                if (existing.dialog?.isShowing == true) return false
                // fragment 仍在 FragmentManager 中但 Dialog 未展示，先 dismiss 并移除 fragment 再重新显示
                existing.dialog?.dismiss()
                // commitNow runs the removal at once, so the add further down never meets the
                // stale fragment still attached under the same tag; the state-loss variant lets it
                // run even after the activity has saved its state.
                host.castActivity().supportFragmentManager.beginTransaction()
                    .remove(existing)
                    .commitNowAllowingStateLoss()
            }

            // 隐藏最上层 BottomSheetFragment，避免堆叠
            host.castActivity().supportFragmentManager.fragments.lastOrNull { fragment ->
                fragment is BaseBottomSheetFragment
            }?.let { previous ->
                val previousBottomSheet = previous as? BottomSheetFragment
                if (previousBottomSheet != null) {
                    // hide only stops the previous sheet's dialog from showing, while its fragment
                    // stays added, unlike dismiss.
                    previousBottomSheet.dialog?.hide()
                }
            }

            val dialog = PendantPayGuideDialog()
            dialog.arguments = bundle
            // Committing now means the new fragment has already been added by the time show
            // returns true.
            host.castActivity().supportFragmentManager.beginTransaction()
                .add(dialog, TAG)
                .commitNowAllowingStateLoss()
            return true
        }
    }

    private var guideView: UpgradeGuideDialogView? = null

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.tmsdk_wm_media_process_fragment_pendant_pay_guide

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        guideView = view.findViewById(R.id.viewPendantPayGuide)
        guideView?.setOnCloseClickListener(PendantGuideCloseListener(this))
        guideView?.requestGuide(1, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        guideView?.refreshViews()
    }

    override fun isFullScreen(): Boolean = false

    override fun getSheetHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
