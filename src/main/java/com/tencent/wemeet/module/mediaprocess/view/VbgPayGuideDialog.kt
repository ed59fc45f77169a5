/*
 * Puts the VbgPayGuideDialog guide on screen as a wrap-content, non-fullscreen bottom sheet. The
 * companion show admits one fragment per tag. It returns false while that fragment's dialog is
 * visible, and otherwise replaces any stale copy, hides the newest earlier sheet and adds a fresh
 * fragment synchronously. After its view is created, the fragment binds the guide view, closes
 * through VbgGuideCloseListener and refreshes the view on configuration changes.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

/**
 * 虚拟背景付费引导弹窗
 */
class VbgPayGuideDialog : BottomSheetFragment2() {

    companion object {
        private const val TAG = "dialog_vbg_pay_guide"

        /**
         * 显示引导弹窗（公开 API）
         *
         * @return 弹窗已在展示时返回 false，不发起 commit；否则返回 true
         */
        fun show(host: BottomSheetHost, bundle: Bundle?): Boolean {
            val existing = host.castActivity().supportFragmentManager.findFragmentByTag(TAG) as? BaseBottomSheetFragment
            if (existing != null) {
                if (existing.dialog?.isShowing == true) return false
                // The fragment is still added but its dialog is not showing, so dismiss and remove
                // it before adding a fresh one.
                existing.dialog?.dismiss()
                // commitNow applies the removal before the add below, so the tag never points at
                // two fragments; the state-loss variant still runs after the activity has saved
                // its state.
                host.castActivity().supportFragmentManager.beginTransaction()
                    .remove(existing)
                    .commitNowAllowingStateLoss()
            }

            // lastOrNull picks the most recently added BaseBottomSheetFragment, which is no longer
            // the stale copy removed above; only a BottomSheetFragment has its dialog hidden, and
            // any other match is left as it is.
            host.castActivity().supportFragmentManager.fragments.lastOrNull { fragment ->
                fragment is BaseBottomSheetFragment
            }?.let { previous ->
                val previousBottomSheet = previous as? BottomSheetFragment
                if (previousBottomSheet != null) {
                    previousBottomSheet.dialog?.hide()
                }
            }

            val dialog = VbgPayGuideDialog()
            dialog.arguments = bundle
            host.castActivity().supportFragmentManager.beginTransaction()
                .add(dialog, TAG)
                .commitNowAllowingStateLoss()
            return true
        }
    }

    /**
     * This stays null until onViewCreated runs, or if the layout lacks the id, so every use goes
     * through a safe call.
     */
    private var guideView: VbgUpgradeGuideDialogView? = null

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.tmsdk_wm_media_process_fragment_vbg_pay_guide

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        guideView = view.findViewById(R.id.viewVbgPayGuide)
        guideView?.setOnCloseClickListener(VbgGuideCloseListener(this))
        guideView?.requestGuide(5, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change that comes before the view exists skips the refresh, because
        // guideView is still null.
        guideView?.refreshViews()
    }

    override fun isFullScreen(): Boolean = false

    override fun getSheetHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
