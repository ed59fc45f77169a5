/*
 * Hosts the join screen: a JoinView found in the layout, bottom sheets opened by fragment routes,
 * and keyboard visibility forwarded to that view. The keyboard registry is attached after initView
 * and registered only between onResume and onPause. wasPaused bridges that gap, so a resume
 * re-reads keyboard state that may have changed while unregistered. A route with the business card
 * scheme builds its target fragment as a dark bottom sheet.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.os.Bundle
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.dialog.showDialog
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.KeyboardHeightListener
import com.tencent.wemeet.sdk.util.KeyboardHeightRegistry
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.windowmanager.DialogableActivity

/**
 * The layout id comes from the constructor and defaults to the join layout when the activity is
 * built with no arguments.
 */
class JoinActivity(
    private val layoutResId: Int = R.layout.tmsdk_wm_join_meeting_activity_join,
) : DialogableActivity(), BaseBottomSheetFragment.BottomSheetHost, KeyboardHeightListener {
    companion object {
        private fun applyPendingLayout(activity: JoinActivity) {
            KeyboardHeightRegistry.attach(activity)
        }
    }

    lateinit var joinView: JoinView
    /**
     * Set in onPause, then read and cleared in onResume; it is false on the first resume, when no
     * re-sync is done.
     */
    private var wasPaused = false

    override fun castActivity(): BaseActivity {
        return this
    }

    override fun getLayoutId(): Int {
        return layoutResId
    }

    /**
     * super runs first for every route; only the business card scheme gets extra handling here,
     * and all others fall through.
     */
    override fun pushFragmentRoute(fragmentRoute: FragmentRoute) {
        super.pushFragmentRoute(fragmentRoute)
        when (fragmentRoute.scheme) {
            "wemeet://page/premeeting/join/business_card_choose" -> {
                val fragmentTarget = fragmentRoute.target
                showBusinessCardList(fragmentTarget)
            }
            else -> {}
        }
    }

    override fun initView() {
        super.initView()
        joinView = findViewById(R.id.clJoinLayoutContainer)
        // Posting defers attaching the keyboard registry to a later main-thread pass, instead of
        // running it inside initView.
        joinView.post { applyPendingLayout(this) }
    }

    override fun onResume() {
        super.onResume()
        KeyboardHeightRegistry.register(this, this)
        // After a pause, the current keyboard state is re-applied to joinView, since no height
        // change arrived while unregistered.
        if (wasPaused) {
            joinView.setKeyboardVisible(KeyboardHelper.isKeyboardVisible(this))
        }
        wasPaused = false
    }

    override fun onPause() {
        super.onPause()
        KeyboardHeightRegistry.unregister(this)
        wasPaused = true
    }

    override fun clearHostState() {
    }

    private fun showBusinessCardList(fragmentTarget: RouterFragmentTarget) {
        // The route's fragment class must be a BaseBottomSheetFragment, or this cast throws
        // ClassCastException.
        val businessCardChoose = fragmentTarget.fragment.newInstance() as BaseBottomSheetFragment
        val args = Bundle().apply {
            putBoolean("window_dark", true)
            // 530 dp is converted to pixels for the current density, for example 1590 px at a
            // density of 3.0.
            putInt("custom_height", DensityUtil.dpToPx(530f))
            putBoolean("show_back_icon", false)
            putBoolean("show_close_icon", true)
            putBoolean("show_bottom", false)
        }
        businessCardChoose.arguments = args
        businessCardChoose.showDialog(supportFragmentManager, "dialog_business_card_list")
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // Any positive height counts as a visible keyboard; a height of zero marks it hidden.
        joinView.setKeyboardVisible(height > 0)
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }
}
