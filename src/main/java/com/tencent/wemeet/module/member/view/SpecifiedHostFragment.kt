/*
 * Shows a bottom sheet holding the specified-host list, kept under one fixed tag in the activity's
 * fragment manager. The sheet height starts from an estimate set in onCreate. It then follows the
 * heights the list view reports through onHeightChanged, each capped to the screen size minus the
 * status bar. getSheetHeight returns the current value, and configuration changes call
 * notifyHeightChanged on the list view.
 */
package com.tencent.wemeet.module.member.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import kotlin.math.max
import kotlin.math.min

class SpecifiedHostFragment : BottomSheetFragment2(), IndexSelectListener {

    private lateinit var specifiedHostView: SpecifiedHostListFragmentView

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_fragment_specified_host
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // specifiedHostView is lateinit and set only here, so onConfigurationChanged must not run
        // before onViewCreated.
        specifiedHostView = view.findViewById(R.id.specifiedHostView)
        specifiedHostView.binding.mBack.setOnThrottleClickListener { dismiss() }
        specifiedHostView.binding.btnClose.setOnClickListener(OnViewCreatedClickListener(this))
        // Registers this fragment as the list view's height listener, which is how onHeightChanged
        // gets its values.
        specifiedHostView.setChangeHeightListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val itemHeight = DisplayUtil.dp2px(52f)
        // Initial estimate is 210dp plus two 52dp rows, i.e. 314dp in pixels, before capping.
        currentPeekHeight = calcPeekHeight(DisplayUtil.dp2px(210f) + itemHeight * 2)
    }

    override fun onHeightChanged(height: Int) {
        currentPeekHeight = calcPeekHeight(height)
        // In landscape the new height is stored for getSheetHeight but not pushed to the sheet.
        if (isLandscape()) {
            return
        }
        setSheetHeight(currentPeekHeight)
    }

    /**
     * Stays -1 until onCreate runs; calcPeekHeight leaves negative values unchanged.
     */
    private var currentPeekHeight: Int = -1

    override fun getSheetHeight(): Int {
        return currentPeekHeight
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        specifiedHostView.notifyHeightChanged()
    }

    private fun isLandscape(): Boolean {
        // Counts as landscape when the screen is wider than tall, or when a context is attached
        // and the configuration reports landscape.
        return DeviceUtil2.getScreenWidth(
        ) > DeviceUtil2.getScreenHeight() ||
                (context != null && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    private fun calcPeekHeight(height: Int): Int {
        // Negative heights skip the cap and are returned as they are.
        if (height < 0) {
            return height
        }
        // A negative status bar height is treated as 0.
        val statusBarHeight = StatusBarUtil.getStatusBarHeight().coerceAtLeast(0)
        // The cap is the screen's short side in landscape and its long side in portrait, minus the
        // status bar. For example, a 1080x2340 portrait screen with an 80px status bar caps a 2500
        // request at 2260.
        return min(
            height,
            (if (isLandscape()) min(
                DeviceUtil2.getScreenWidth(),
                DeviceUtil2.getScreenHeight()
            ) else max(
                DeviceUtil2.getScreenWidth(),
                DeviceUtil2.getScreenHeight()
            )) - statusBarHeight
        )
    }

    companion object {

        private const val TAG = "dialog_specified_host"

        /**
         * Returns false and adds nothing while a sheet with this tag is showing; if one exists
         * with its dialog not showing, that dialog is dismissed and a new fragment is added.
         */
        fun show(host: BaseBottomSheetFragment.BottomSheetHost, args: Bundle?): Boolean {
            val supportFragmentManager = host.castActivity().supportFragmentManager
            val previous = supportFragmentManager.findFragmentByTag(TAG) as? BaseBottomSheetFragment
            if (previous != null) {
                val dialog = previous.dialog
                if (dialog != null) {
                    if (dialog.isShowing) {
                        return false
                    }
                    dialog.dismiss()
                }
            }

            // Hide the topmost bottom sheet before this one is added on top of it.
            (host.castActivity().supportFragmentManager.fragments.lastOrNull { it is BaseBottomSheetFragment } as? BottomSheetFragment)?.dialog?.hide()
            // commitNowAllowingStateLoss adds the fragment synchronously and does not throw if the
            // activity state is already saved.
            val ft = supportFragmentManager.beginTransaction()
            SpecifiedHostFragment().apply {
                arguments = args
            }.also {
                ft.add(it, TAG).commitNowAllowingStateLoss()
            }
            return true
        }

        fun dismiss(host: BaseBottomSheetFragment.BottomSheetHost) {
            BaseBottomSheetFragment.dismissByTag(TAG, host)
        }
    }
}
