/*
 * Hosts the face-beauty preview screen around an AiSettingsView that owns the view binding and
 * view model. Seek bar changes are debounced through mainHandler before they reach the view, and
 * camera updates start the render preview, with a delay for the first one. Preview and UI data
 * from the view model drive mirroring and the mirror switch panel, and orientation changes
 * relayout the immersive tools box and the control list. The msgProgress, msgMirror and
 * msgCameraUpdate messages carry the deferred work, and needResumeCamera restarts the camera after
 * a pause but not after a stop.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.tencent.wemeet.components.reddot.CommonRedDotView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.view.ImmersiveToolsController
import com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel
import com.tencent.wemeet.module.mediaprocess.view.PendantPayGuideDialog
import com.tencent.wemeet.module.mediaprocess.view.VideoDecorationPayGuideFragment
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.util.CameraOrientationController
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.SensorOrientationController
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.xcast.IRenderControl
import com.tencent.xcast.XCRootView
import org.greenrobot.eventbus.EventBus

/**
 * The layout id is a constructor parameter with a default, and getLayoutId hands it to the base
 * class, so a subclass or caller can swap the layout.
 */
class UserFaceBeautyActivity(
    private val layoutId: Int = R.layout.tmsdk_wm_media_process_activity_user_face_beauty
) : BaseActivity(), SeekBar.OnSeekBarChangeListener,
    VirtualBackgroundCallback, BaseBottomSheetFragment.BottomSheetHost {


    /**
     * Must be assigned before initView, initData or any callback runs; every method here reads it
     * without a check, and only onResume wraps its access in try/catch.
     */
    lateinit var mActivityUserFaceBeauty: AiSettingsView
    /**
     * Created in initImmersiveToolsBox and reset on each configuration change; it stays null
     * before that, hence the safe call.
     */
    private var toolBoxAnimator: ImmersiveToolsController? = null

    /**
     * 断开摄像头后是否需要恢复
     */
    private var needResumeCamera = false
    /**
     * Created in onCreated and released with unsubscribeAll in onDestroy.
     */
    private var subscriptions: SensorOrientationController? = null

    /**
     * Last value of render_mirror_with_perspective from onPreviewDataUpdate; the delayed msgMirror
     * handling reads it so the mirror state reapplied after a camera switch uses the newest value.
     */
    private var renderMirrorWithPerspective = false


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun castActivity(): BaseActivity {
        return activityInstance
    }

    val activityInstance: UserFaceBeautyActivity
        get() = this

    override fun onPreCreate(savedInstanceState: Bundle?) {
        // Paired with the unregister call in onDestroy.
        ScreenUtil.lifecycleHelper.register(this)
        super.onPreCreate(savedInstanceState)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setStatusBarColor(this, android.R.color.transparent)
        StatusBarUtil.applyStatusBarStyle(this, true)
        // Applies the layout for the starting orientation, because onConfigurationChanged only
        // reports later changes.
        updateImmersiveLayout(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        subscriptions = SensorOrientationController(this, false)
    }

    override fun initView() {
        super.initView()
        mActivityUserFaceBeauty.binding.apply {
            // All three seek bars share this activity as listener; onProgressChanged tells them
            // apart by view id.
            beautySeekBars.beautySeekBar.setOnSeekBarChangeListener(this@UserFaceBeautyActivity)
            beautySeekBars.filterSeekBar.setOnSeekBarChangeListener(this@UserFaceBeautyActivity)
            pendantSeekBars.pendantSeekBar.setOnSeekBarChangeListener(this@UserFaceBeautyActivity)
        }
        initImmersiveToolsBox()
    }

    override fun initData() {
        super.initData()
        mActivityUserFaceBeauty.binding.headerView.apply {
            setLeftImage(
                R.drawable.tmsdk_wm_media_process_user_beauty_activity_back_bg,
                com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back
            )
            setLeftClickListener {
                // 返回事件
                mActivityUserFaceBeauty.viewModel.handle(38)
            }
        }
    }

    override fun onBackPressed() {
        // Does not call super, so closing is left to whatever the view model does with the same
        // action the header's back button sends.
        mActivityUserFaceBeauty.viewModel.handle(38)
    }

    /**
     * Distinct message codes on mainHandler so removeMessages can cancel one kind of pending work
     * without touching the others.
     */
    private val msgProgress = 1001
    private val msgMirror = 1002
    private val msgCameraUpdate = 1003
    private val msgReserved = 1004
    /**
     * Delay before the first camera's preview starts; later camera changes render at once.
     */
    private val cameraDelayMillis = 500L
    private val delayMillis = 3000L

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        mActivityUserFaceBeauty.binding.apply {
            if (msg.what == msgProgress) {
                val progress = msg.arg1
                // arg1 holds the latest debounced progress value posted by onProgressChanged.
                LoggerHolder.log(6, LogTag.DEFAULT.name, "progress = $progress", null, "unknown_file", "unknown_method", 0)
                activityUserFaceBeauty.onSeekLevelChanged(progress)
            } else if (msg.what == msgMirror) {
                // Recomputed when the message arrives, so a camera that is no longer front-facing
                // is never mirrored even if it was when the message was posted.
                val mirrorX =
                    if (activityUserFaceBeauty.isCameraFrontEnable()) renderMirrorWithPerspective else false
                videoView.setVideoViewMirrored(mirrorX)
            } else if (msg.what == msgCameraUpdate) {
                startRenderPreview()
            }
        }
    }


    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * The beauty and pendant bars are both shown as BeautyType.Beauty, and only the filter bar as
     * Filter. For user drags, each call removes the pending msgProgress and posts a new one 100 ms
     * later. If progress goes 40, 42 and 45 within 100 ms, only 45 reaches onSeekLevelChanged.
     * Programmatic changes only update the shown value.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        mActivityUserFaceBeauty.binding.apply {
            val beautychange =
                seekBar.id == beautySeekBars.beautySeekBar.id || seekBar.id == pendantSeekBars.pendantSeekBar.id
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "progress = $progress  fromuser = $fromUser  beautychange = $beautychange",
                null, "unknown_file", "unknown_method", 0
            )
            mActivityUserFaceBeauty.showSeekValue(progress, if (beautychange) BeautyType.Beauty else BeautyType.Filter)
            if (fromUser) {
                mainHandler.removeMessages(msgProgress)
                val msg = Message.obtain()
                msg.what = msgProgress
                msg.arg1 = progress
                mainHandler.sendMessageDelayed(msg, 100)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies center-inside scaling on every focus change, gained or lost.
        mActivityUserFaceBeauty.binding.videoView.setVideoViewScale(
            XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_INSIDE
        )
    }

    /**
     * Empty until the first camera update; handleCameraUpdate compares against it to skip repeats.
     */
    private var mCameraId = ""

    /**
     * 是否为首次摄像头更新，首次更新时延迟开始渲染
     */
    private var isFirstCameraUpdate = true

    /**
     * A repeated id does nothing. For ids "0", "0", "1", the first schedules a render after 500
     * ms, the second is ignored, and the third renders at once if the delayed start already ran.
     * If "1" arrives within those 500 ms, the flag is still set and another delayed start is
     * posted. startRenderPreview reads mCameraId when it runs, so it binds the newest id.
     */
    override fun handleCameraUpdate(cameraID: String) {
        if (cameraID != mCameraId) {
            mCameraId = cameraID
            if (isFirstCameraUpdate) {
                mainHandler.sendEmptyMessageDelayed(msgCameraUpdate, cameraDelayMillis)
            } else {
                startRenderPreview()
            }
        }
    }

    /**
     * Leaves immersive mode with the chosen tab, records the selection, and sends the tab to the
     * view model. A pendant tab sends an extra action before the tab action, then the change is
     * reported.
     */
    private fun applyBeautyType(beautyType: BeautyType) {
        val userFaceBeautyToolsView = mActivityUserFaceBeauty.binding
        userFaceBeautyToolsView.activityUserFaceBeauty.notifyImmersiveChanged(false, beautyType.type)
        userFaceBeautyToolsView.activityUserFaceBeauty.selectBeautyType = beautyType
        if (beautyType == BeautyType.Pendant) {
            userFaceBeautyToolsView.activityUserFaceBeauty.viewModel.handle(27)
        }
        userFaceBeautyToolsView.activityUserFaceBeauty.viewModel.handle(28, Variant.ofInt(beautyType.type))
        reportTabChange(beautyType)
    }

    private fun reportTabChange(beautyType: BeautyType) {
        // Maps the type to a report title; an unmatched type is reported with an empty title.
        val tabTitle = when (beautyType.type) {
            0 -> "tab_beauty"
            1 -> "tab_filter"
            2 -> "tab_pendant"
            BeautyType.VideoDecoration.type -> "tab_video_decoration"
            else -> ""
        }
        val map = Variant.newMap()
        map.set("tab_type", beautyType.type)
        map.set("tab_title", tabTitle)
        mActivityUserFaceBeauty.binding.activityUserFaceBeauty.viewModel.handle(29, map)
    }


    /**
     * Starts in non-immersive mode, with the non-immersive box shown and the immersive box hidden.
     * Each immersive tab applies its type, sets pendant visibility (shown for beauty and filter,
     * hidden for pendant and video decoration) and then clears that tab's red dot.
     */
    private fun initImmersiveToolsBox() {
        val inToolsBox = findViewById<View>(R.id.inImmersiveToolsBox)
        mActivityUserFaceBeauty.binding.apply {
            flNonImmersiveToolsBox.visibility = View.VISIBLE
            inToolsBox.visibility = View.GONE
            toolBoxAnimator = ImmersiveToolsController(inToolsBox, flNonImmersiveToolsBox)
            onCameraStateChanged(activityUserFaceBeauty.immersive)
            toolBoxButton.setOnClickListener {
                // 开启沉浸模式并不进行切换tab
                activityUserFaceBeauty.notifyImmersiveChanged(true, -1)
            }
            inImmersiveToolsBox.acolBeautyToolBox.setOnThrottleClickListener {
                //沉浸模式下tab点击
                applyBeautyType(BeautyType.Beauty)
                mActivityUserFaceBeauty.setPendantVisible(true)
                hideRedDot(inImmersiveToolsBox.beautyRedDot)
            }
            inImmersiveToolsBox.acolFilterToolBox.setOnThrottleClickListener {
                applyBeautyType(BeautyType.Filter)
                mActivityUserFaceBeauty.setPendantVisible(true)
                hideRedDot(inImmersiveToolsBox.filterRedDot)
            }
            inImmersiveToolsBox.acolPendantToolBox.setOnThrottleClickListener {
                applyBeautyType(BeautyType.Pendant)
                mActivityUserFaceBeauty.setPendantVisible(false)
                hideRedDot(inImmersiveToolsBox.pendantRedDot)
            }
            inImmersiveToolsBox.acolVideoDecorationToolBox.setOnThrottleClickListener {
                applyBeautyType(BeautyType.VideoDecoration)
                mActivityUserFaceBeauty.setPendantVisible(false)
                hideRedDot(inImmersiveToolsBox.videoDecorationRedDot)
            }
        }
    }

    /**
     * Clearing the dot is delegated to the red dot view's updateViewTouchState.
     */
    private fun hideRedDot(redDot: CommonRedDotView) {
        redDot.updateViewTouchState()
    }


    /**
     * Clears isFirstCameraUpdate so later camera ids render directly. It syncs beauty settings,
     * binds the video view to the current camera id and fixes its rotation. It then replaces any
     * pending mirror message with one 100 ms later, so mirroring is applied once after the new
     * view settles.
     */
    private fun startRenderPreview() {
        mActivityUserFaceBeauty.binding.apply {
            isFirstCameraUpdate = false
            activityUserFaceBeauty.requestBeautySync()
            videoView.setViewId(mCameraId)
            CameraOrientationController.updateRenderRotation(videoView)
            mainHandler.removeMessages(msgMirror)
            mainHandler.sendEmptyMessageDelayed(msgMirror, 100)
        }
    }

    /**
     * Mirroring is applied at once here and also stored for the delayed reapply in handleMessage;
     * mirror_on separately drives the switch panel state.
     */
    override fun onPreviewDataUpdate(value: Variant.Map) {
        // 非前置摄像头永远不镜像
        renderMirrorWithPerspective = value["render_mirror_with_perspective"].asBoolean()
        mActivityUserFaceBeauty.binding.apply {
            val mirrorX =
                if (activityUserFaceBeauty.isCameraFrontEnable()) renderMirrorWithPerspective else false
            videoView.setVideoViewMirrored(mirrorX)

            updateMirrorSwitch(value["mirror_on"].asBoolean())
        }
    }

    /**
     * Both texts stay empty until onUiDataChanged supplies them, so a panel bound earlier shows an
     * empty label.
     */
    private var mirrorOpenBtnText: String = ""
    private var mirrorCloseBtnText: String = ""


    private fun updateMirrorSwitch(mirrorOn: Boolean) {
        mActivityUserFaceBeauty.binding.apply {
            bindMirrorSwitchPanel(mirrorOn, weightMirrorSwitchPanel)
        }
    }

    /**
     * Checked state, perspective tab, text color and label all follow the single mirrorOn flag, so
     * they cannot disagree.
     */
    private fun bindMirrorSwitchPanel(mirrorOn: Boolean, mirrorSwitchPanel: MirrorSwitchPanel) {
        mirrorSwitchPanel.setMirrorSwitchChecked(mirrorOn)
        mirrorSwitchPanel.showPerspectiveTabVisible(mirrorOn)
        mirrorSwitchPanel.setMirrorTextColor(mirrorOn)
        mirrorSwitchPanel.setMirrorText(if (mirrorOn) mirrorOpenBtnText else mirrorCloseBtnText)
    }


    /**
     * The texts are stored before updateMirrorPanel runs, so the refreshed label already uses the
     * new strings.
     */
    override fun onUiDataChanged(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showScheduledBackgroundBubble $value", null, "unknown_file", "unknown_method", 0)
        mirrorOpenBtnText = value.getString("mirror_open_btn")
        mirrorCloseBtnText = value.getString("mirror_close_btn")
        updateMirrorPanel(value.copy())
    }

    private fun updateMirrorPanel(data: Variant.Map) {
        mActivityUserFaceBeauty.binding.apply {
            val mirrorSwitchPanel = weightMirrorSwitchPanel
            updateMirrorButtonText(mirrorSwitchPanel)
            mirrorSwitchPanel.setVisibility(if (data["visible"].asBoolean()) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Picks the label from the panel's current checked state rather than from the incoming data.
     */
    private fun updateMirrorButtonText(mirrorSwitchPanel: MirrorSwitchPanel) {
        val checked: Boolean = mirrorSwitchPanel.isMirrorSwitchChecked()
        mirrorSwitchPanel.setMirrorText(if (checked) mirrorOpenBtnText else mirrorCloseBtnText)
    }

    /**
     * Each block has its own try/catch, so a failure dismissing pendant tips does not skip
     * super.onResume or the camera restart. The camera restarts only when needResumeCamera is set.
     */
    override fun onResume() {
        try {
            mActivityUserFaceBeauty.requestPendantTipsDismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, "view not init:$e", null, "unknown_file", "unknown_method", 0)
        }
        super.onResume()
        try {
            logInfo("onResume mCameraId = $mCameraId, mNeedResumeCamera = $needResumeCamera")
            if (needResumeCamera) {
                mActivityUserFaceBeauty.binding.activityUserFaceBeauty.requestCameraStart()
            }
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "resumeCamera error = $e", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Together with onStop: pause then resume restarts the camera, while pause, stop, then resume
     * does not, because onStop clears the flag first.
     */
    override fun onPause() {
        super.onPause()
        needResumeCamera = true
    }

    override fun onStop() {
        super.onStop()
        needResumeCamera = false
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions?.unsubscribeAll()
        EventBus.getDefault().unregister(this)
        ScreenUtil.lifecycleHelper.unregister(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Relayouts for the new orientation and resets the tools animator so it matches the rebuilt
     * layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateImmersiveLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        toolBoxAnimator?.reset()
    }


    override fun shouldSetDefaultOrientation(): Boolean {
        return false
    }

    override fun clearHostState() {

    }

    /**
     * Only FrameLayout.LayoutParams are changed, and a missing view is skipped. In landscape the
     * top margin is 20 dp plus the header height dimension, so the box sits below the header.
     * Portrait clears the top and right margins so no landscape values carry over.
     */
    private fun updateImmersiveLayout(isLandscape: Boolean) {
        val inToolsBox = findViewById<View>(R.id.inImmersiveToolsBox)
        inToolsBox?.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                if (isLandscape) {
                    // 横屏：靠右居中
                    it.topMargin = DimenUtil.dp2px(20) + resources.getDimensionPixelOffset(
                        com.tencent.wemeet.module.base.R.dimen.tmsdk_wemeet_header_height
                    )
                    it.rightMargin = DimenUtil.dp2px(44)
                    it.bottomMargin = DimenUtil.dp2px(20)
                    it.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                } else {
                    // 竖屏：底部居中
                    it.topMargin = 0
                    it.bottomMargin = DimenUtil.dp2px(44)
                    it.rightMargin = 0
                    it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                }
            }
        }
        inToolsBox?.requestLayout()
        updateControlHeight(isLandscape)
    }


    /**
     * Picks the list height dimension for the orientation; nothing happens if the control view or
     * its layout params are absent.
     */
    private fun updateControlHeight(isLandscape: Boolean) {
        findViewById<View>(R.id.userFaceBeautyControl)?.let { controlView ->
            controlView.layoutParams?.let {
                it.height = resources.getDimensionPixelOffset(
                    if (isLandscape)
                        com.tencent.wemeet.module.base.R.dimen.tmsdk_beauty_effect_landscape_list_view_height
                    else com.tencent.wemeet.module.base.R.dimen.tmsdk_beauty_effect_portrait_list_view_height
                )
            }
            controlView.requestLayout()
        }
    }


    // BOTTOM SHEET DIALOG START

    override fun pushFragmentRoute(params: FragmentRoute) {
        // The base handling always runs first; only the two pay-guide schemes also show a dialog
        // here, and any other scheme gets no extra handling.
        super.pushFragmentRoute(params)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "push ===> " + params.scheme, null, "unknown_file", "unknown_method", 0)
        when (params.scheme) {
            "wemeet://page/inmeeting/setting/facebeauty/pendant_pay_guide" -> {
                PendantPayGuideDialog.show(this, null)
            }

            "wemeet://page/inmeeting/setting/facebeauty/video_decoration_pay_guide" -> {
                VideoDecorationPayGuideFragment.show(this, null)
            }
        }
    }

    // BOTTOM SHEET DIALOG END

    override fun onCameraStateChanged(isImmersive: Boolean) {
    }
}
