/*
 * Runs the pre-pair screen: it draws under a transparent status bar, passes guide actions to the
 * pair view in its layout, and adds the pre-pair guide bottom sheet itself when that route is
 * pushed. Each action method looks up the pair view by id and does nothing if the view is absent.
 * Route handling runs the base push, logs the scheme, and then, for the guide scheme only, keeps
 * at most one visible copy of the sheet. It hides the topmost sheet dialog and adds a new instance
 * tagged with the scheme.
 */
package com.tencent.wemeet.module.roomscontroller.activity

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.roomscontroller.R
import com.tencent.wemeet.module.roomscontroller.view.RoomsControllerGuideBottomSheet
import com.tencent.wemeet.module.roomscontroller.view.RoomsControllerPairView
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo

/**
 * Because the layout id has a default, Kotlin also generates the no-argument constructor that
 * Android uses to create activities.
 */
internal class RoomsControllerActivity(
    private val layoutId: Int = R.layout.tmsdk_activity_rooms_controller
) : BaseActivity(),
    RoomsControllerGuideBottomSheet.GuideListener {

    override fun getLayoutId() = layoutId

    override fun onCreated(savedInstanceState: Bundle?) {
        // The base setup runs first, so the window exists before its flags are changed.
        super.onCreated(savedInstanceState)
        // 布局延伸到顶部状态栏
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The status bar turns transparent, so the content laid out under it shows through.
        setStatusBarColor(android.R.color.transparent)
    }

    fun onInstallRoomsClick() {
        logInfo("cast onClickInstallRoomsClick click")
        // Looking up a nullable type means a layout without this view yields null, and the click
        // is then ignored.
        val pairView = findViewById<RoomsControllerPairView?>(R.id.roomsControllerPairView)
        pairView?.onJoinClicked()
    }

    fun showIntroduction() {
        logInfo("cast introduce click")
        val pairView = findViewById<RoomsControllerPairView?>(R.id.roomsControllerPairView)
        pairView?.onUnpairClicked()
    }

    fun dismissAndRequestFocus() {
        logInfo("cast dismiss and request focus")
        val pairView = findViewById<RoomsControllerPairView?>(R.id.roomsControllerPairView)
        pairView?.showPairCodeKeyboard()
    }

    /**
     * Route handling below gets its fragment manager through this, so the guide sheet is attached
     * to this activity.
     */
    override fun castActivity(): BaseActivity {
        return this
    }

    override fun pushFragmentRoute(params: FragmentRoute) {
        // The base handling runs before the scheme check, and the guide branch only adds work
        // after it.
        super.pushFragmentRoute(params)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "push ===> ${params.scheme}", null, "unknown_file", "unknown_method", 0)
        params.let { data ->
            when (data.scheme) {
                // 引导弹窗在当前页面上添加
                "wemeet://page/rooms_controller/pre_pair_guide" -> {
                    // The scheme doubles as the fragment tag, so a later push of the same route
                    // finds the existing sheet.
                    val tag = data.scheme
                    val fragmentManager = castActivity().supportFragmentManager
                    // 同一弹窗正在显示时不再重复添加
                    val shownDialog = (fragmentManager.findFragmentByTag(tag) as? BaseBottomSheetFragment)?.dialog
                    // A sheet that is still showing ends the push early, while one that exists but
                    // is hidden is dismissed and replaced.
                    if (shownDialog != null) {
                        if (shownDialog.isShowing) {
                            return
                        }
                        shownDialog.dismiss()
                    }
                    // 隐藏最上层的底部弹窗
                    val topFragment = castActivity().supportFragmentManager.fragments
                        .lastOrNull { it is BaseBottomSheetFragment }
                    (topFragment as? BottomSheetFragment)?.dialog?.hide()
                    // The previous top sheet was only hidden, not dismissed, and the new sheet is
                    // created reflectively, so the target needs a no-argument constructor and must
                    // be a BottomSheetFragment, or the cast throws.
                    val fragment = data.target.fragment.newInstance() as BottomSheetFragment
                    // The route's params become the fragment arguments, so the sheet reads them
                    // from its arguments.
                    fragment.arguments = data.params
                    // The commit runs at once, so the tag can be found right away, and it does not
                    // throw if the activity state is already saved.
                    fragmentManager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss()
                }

                else -> {}
            }
        }
    }
}
