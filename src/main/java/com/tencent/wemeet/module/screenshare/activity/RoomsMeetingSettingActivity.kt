/*
 * Hosts the rooms meeting settings screen as a dialog-style activity and shows routed bottom
 * sheets over it. Each pushed fragment route is logged, and each of the two rooms pages opens as a
 * single bottom sheet tagged with its scheme. Opening one hides whichever bottom sheet was
 * topmost. The activity also serves as the cast guide dialog's listener and as the settings view's
 * delegate. Its click callbacks look up RoomsMeetingSettingView by id and forward to it, and they
 * do nothing when the view is not found.
 */
package com.tencent.wemeet.module.screenshare.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.view.RoomsCastGuideDialog
import com.tencent.wemeet.module.screenshare.view.RoomsMeetingSettingDelegate
import com.tencent.wemeet.module.screenshare.view.RoomsMeetingSettingView
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.windowmanager.DialogableActivity

class RoomsMeetingSettingActivity(private val layoutResId: Int = R.layout.tmsdk_wm_screen_share_activity_rooms_meeting_setting,) : DialogableActivity(),
    RoomsCastGuideDialog.Listener,RoomsMeetingSettingDelegate {

    override fun shouldSetDefaultOrientation(): Boolean = true

    override fun getLayoutId() = layoutResId

    /**
     * Returns this activity with its concrete type, so the fragment code below can reach
     * supportFragmentManager through the delegate method.
     */
    override fun castActivity(): RoomsMeetingSettingActivity = this@RoomsMeetingSettingActivity


    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // 布局延伸到状态栏区域
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // 透明状态栏
        setStatusBarColor(this,android.R.color.transparent)
    }

    override fun pushFragmentRoute(params: FragmentRoute) {
        super.pushFragmentRoute(params)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "push ===> ${params.scheme}", null, "unknown_file", "unknown_method", 0)
        // super.pushFragmentRoute has already run for every route. Only the two rooms schemes get
        // extra handling, and the scheme doubles as the fragment tag.
        when (params.scheme) {
            "wemeet://page/rooms_function_introduced" -> {
                showSingleBottomSheetFragment(params.scheme, params)
            }
            "wemeet://page/rooms_function_guide" -> {
                showSingleBottomSheetFragment(params.scheme, params)
            }
        }
    }

    // 同一 tag 的弹窗只保留一个，并隐藏当前最上层的底部弹窗
    private fun showSingleBottomSheetFragment(tag: String?, params: FragmentRoute) {
        val fragmentManager: FragmentManager = castActivity().supportFragmentManager
        // Only a BaseBottomSheetFragment with this tag counts. A fragment of another type yields
        // null, and a new sheet is then added alongside it.
        val existingDialog: Dialog? = (fragmentManager.findFragmentByTag(tag) as? BaseBottomSheetFragment)?.dialog
        // If the tagged sheet is visible, nothing more is done. If it exists but is hidden, it is
        // dismissed and a fresh one replaces it.
        if (existingDialog != null) {
            if (existingDialog.isShowing) {
                return
            }
            existingDialog.dismiss()
        }
        // The topmost sheet is the last BaseBottomSheetFragment in the manager's list. Its dialog
        // is hidden rather than dismissed, so it survives underneath; if it is not a
        // BottomSheetFragment, nothing is hidden.
        val topFragment: Fragment? = castActivity().supportFragmentManager.fragments.lastOrNull { it is BaseBottomSheetFragment }
        (topFragment as? BottomSheetFragment)?.dialog?.hide()
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // The route's target must produce a BottomSheetFragment, or this cast throws. The route's
        // params become the fragment's arguments.
        val fragment = params.target.fragment.newInstance() as BottomSheetFragment
        fragment.arguments = params.params
        // Committing now adds the fragment synchronously, so the next lookup by this tag finds it,
        // even after state has been saved.
        transaction.add(fragment, tag).commitNowAllowingStateLoss()
    }

    override fun clearHostState() {
        // Uses the implementation from RoomsCastGuideDialog.Listener, named explicitly with
        // super<>.
        super<RoomsCastGuideDialog.Listener>.clearHostState()
    }

    fun onCastTrialClick() {
        logInfo("cast trial click")
        findViewById<RoomsMeetingSettingView>(R.id.roomsMeetingSettingView)?.openCastGuide()
    }

    fun onCastIntroduceClick(){
        logInfo("cast introduce click")
        findViewById<RoomsMeetingSettingView>(R.id.roomsMeetingSettingView)?.openScreenShareGuide()
    }

    fun onGoOfficialWebsiteClick(){
        logInfo("cast GoOfficialWebsite click")
        findViewById<RoomsMeetingSettingView>(R.id.roomsMeetingSettingView)?.openGuideDetail()
    }

    fun onDismissAndRequestFocus(){
        logInfo("cast dismiss and request focus")
        findViewById<RoomsMeetingSettingView>(R.id.roomsMeetingSettingView)?.focusCodeInputLater()
    }
}
