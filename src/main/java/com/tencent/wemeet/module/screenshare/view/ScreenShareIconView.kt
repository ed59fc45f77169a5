/*
 * A meeting toolbar button that drives screen sharing through a view model. A throttled click
 * checks the in-meeting controller and the system capture-permission page, then sends a request to
 * the view model; the view model's replies arrive through the annotated methods. handlePopup and
 * shareScreen either stop an active share or start the microphone-permission path, and
 * handleScreenOn keeps the icon, label and keep-alive foreground service in step with the sharing
 * state. While a view model is attached, the view is registered on the default EventBus, so
 * capture, close, audio and rooms events reach it on the main thread. The flags screenOn and
 * webSharingBySelf are written only by handleScreenOn and decide what a popup does.
 */
package com.tencent.wemeet.module.screenshare.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.DeadSystemException
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.avlab.sdk.Xcast
import com.tencent.avlab.sdk.XcastVariant
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.ScreenShareBinding
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.extensions.baseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.event.CaptureStartEvent
import com.tencent.wemeet.sdk.event.CloseSelfShareEvent
import com.tencent.wemeet.sdk.event.RoomsScreenShareEvent
import com.tencent.wemeet.sdk.event.ShareAudioClickEvent
import com.tencent.wemeet.sdk.loginutlis.LoginManagerFacade
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.wmp.R as WmpR
import com.tencent.wemeet.sdk.wwlink.WeWorkLinkModule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Inflates its binding into itself during construction, so the binding is ready before
 * onFinishInflate runs. Both generated constructors require a non-null AttributeSet, so the view
 * is meant to be created from an XML layout.
 */
@WemeetModule(name = "screen_share")
class ScreenShareIconView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Receives the red-dot path from onBindRedDotInfo. Only one callback is held, and setCallback
     * replaces any earlier one.
     */
    interface RedDotCallback {
        fun onRedDotPathChanged(path: String)
    }

    /**
     * Written only by onStartCapture. onStartAudioCapture reads its resultData, so that property
     * must not arrive before a capture-start event, or the lateinit access throws.
     */
    private lateinit var captureEvent: CaptureStartEvent
    /**
     * Stays null until setCallback is called, and red-dot pushes that arrive before then are
     * dropped.
     */
    private var callback: RedDotCallback? = null

    /**
     * A new metadata object is built on every read of this property.
     */
    override val viewModelMetadata: ViewModelMetadata get() =
        ViewModelMetadata(128094176)

    /**
     * True while the local user shares a web page. It makes a popup stop the share through
     * stopSelfSharing, and it makes handleScreenOn skip the foreground-service updates.
     */
    private var webSharingBySelf = false
    /**
     * Mirrors the view model's screen_on flag. It chooses between stopping a share and offering to
     * start one, and it keeps the host icon from replacing the stop icon while sharing.
     */
    private var screenOn = false
    /**
     * Cleared after the share-audio toast is shown once, so the toast appears at most once per
     * view instance.
     */
    private var shouldShowShareAudioToast = true
    /**
     * Clicks closer together than this many milliseconds are ignored by the throttle listener.
     */
    private val clickThrottleMs = 1000
    /**
     * Holds the idle icon. handleHostScreenShareFlag swaps it, and handleScreenOn restores it when
     * sharing ends.
     */
    private var defaultIconRes = R.drawable.tmsdk_btn_selector_panel_screen_share
    private var binding: ScreenShareBinding =
        ScreenShareBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Together with the next field, names the system capture-permission activity that isValid
     * looks up.
     */
    private val systemUiPackage = "com.android.systemui"
    private val permissionActivityClass = "com.android.systemui.media.MediaProjectionPermissionActivity"

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With the 1000 ms throttle, a second tap 400 ms after the first is dropped, while a tap
        // 1200 ms later is handled.
        setOnThrottleClickListener(clickThrottleMs) {
            // The hosting activity must implement InMeetingController, or this cast throws on the
            // first click.
            val inMeetingController = getActivity() as InMeetingController
            if (!inMeetingController.canClickScreenShare()) {
                return@setOnThrottleClickListener
            }
            // If the system permission page cannot be resolved, the click is swallowed, and
            // neither the view model request nor the keep-alive service is started.
            if (!isValid()) {
                //禁止点击共亭
                return@setOnThrottleClickListener
            }

            logInfo("share screen: clicked")
            // The outcome of this request comes back through handlePopup or shareScreen rather
            // than as a return value.
            getViewModel().handle(69734327)
            // The keep-alive service is started on click, before any permission prompt;
            // closeScreenShare and handleScreenOn stop it later.
            BaseModuleConfig.getInMeetingForegroundServiceController()
                .startKeepAliveService("share screen")
        }
    }

    /**
     * Pushed by the view model after a click. A disabled status does nothing. An active share is
     * stopped, using the web path when the share is a self-shared web page. Otherwise the user
     * gets a choice sheet, or goes straight to the microphone prompt when touch exploration is on.
     */
    @VMProperty(name = 570489570)
    fun handlePopup(status: Variant.Map) {
        logInfo("share screen:popup $status ,current turn on = $screenOn")
        if (!status.getBoolean("enable")) {
            return
        }
        if (screenOn) {
            if (webSharingBySelf) {
                stopSelfSharing()
            } else {
                closeScreenShare(false)
            }
        } else {
            val accessibilityManager = getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // With touch exploration on, the action sheet is skipped entirely and the microphone
            // request follows at once.
            if (accessibilityManager.isTouchExplorationEnabled) {
                // 系统无障碍服务打开时，点击图标直接申请麦克风权限
                logInfo("share screen: isTouchExplorationEnabled = true, request mic permission")
                requestMicPermission()
                return
            }
            context.asActivity()?.let {
                // The elvis return sits inside an inline let, so it leaves handlePopup itself when
                // the factory yields no sheet.
                val sheet = ActionSheetFactory.create(it) ?: return
                status["item_list"].asList().forEach {
                    // Each item's action code picks its button: 0 starts the microphone path, 1
                    // sends a request to the view model, and 2 enables the whiteboard. Other codes
                    // add nothing, so an empty item_list leaves only the Cancel button.
                    when (it.asMap().getInt("action")) {
                        0 -> sheet.addButton(
                            text = it.asMap().getString("title"),
                            viewId = WmpR.id.in_meeting_bottom_panel_screen_share
                        ) { _, _, actionSheetButton -> requestMicPermission() }
                        1 -> sheet.addButton(
                            text = it.asMap().getString("title"),
                            viewId = R.id.wework_doc_share_item
                        ) { _, _, actionSheetButton -> getViewModel().handle(586744236) }
                        2 -> sheet.addButton(
                            text = it.asMap().getString("title"),
                            viewId = WmpR.id.in_meeting_bottom_panel_white_board
                        ) { s, i, abs ->
                            val map = Variant.CREATOR.ofMap("enable" to true, "whiteboard" to true)
                            getViewModel().handle(1048888149, map)
                        }
                        else -> {}
                    }
                }
                // Every button, including Cancel, dismisses the sheet; the per-button handlers run
                // as well.
                sheet.setOnButtonClickListener { view, position, _ ->
                    sheet.dismissAnimated()
                }
                sheet.addCancelButton(BaseR.string.tmsdk_cancel)
                sheet.showAnimated()
                logInfo("share screen: show action sheet")
            }

        }
    }


    private fun stopSelfSharing() {
        // Returns quietly when no view model is attached, because getViewModel would otherwise be
        // called without one.
        if (!isViewModelAttached())
            return
        val viewModel = getViewModel()
        viewModel.handle(531022103)
    }

    /**
     * true starts the microphone permission flow; false closes the share as a non-floating close.
     */
    @VMProperty(name = 1137432099)
    fun shareScreen(enable: Boolean) {
        if (enable) {
            requestMicPermission()
        } else {
            closeScreenShare(false)
        }
    }

    /**
     * Builds the rationale text with the app name, then asks the activity for RECORD_AUDIO. The
     * outcome is handled by MicPermissionListener, which holds a reference to this view. The
     * activity must be a BaseActivity.
     */
    private fun requestMicPermission() {
        logInfo("share screen: requestMicPermission")
        val appNameHelper = AppNameHelper
        val brand = appNameHelper.getAppName(baseActivity)
        val rationale =
            baseActivity.getString(BaseR.string.tmsdk_permission_mic_rationale, brand)
        val settings = baseActivity.getString(BaseR.string.tmsdk_permission_mic_settings)
        (getActivity() as BaseActivity).requestPermissionWithRationale(
            Manifest.permission.RECORD_AUDIO,
            rationale,
            settings,
            MicPermissionListener(this)
        )
    }

    /**
     * Picks the host or normal idle icon. While sharing, only the stored choice changes; the
     * visible stop icon stays until handleScreenOn reports sharing has ended.
     */
    @VMProperty(name = 348601233)
    fun handleHostScreenShareFlag(isHost: Boolean) {
        defaultIconRes = if (isHost) {
            R.drawable.tmsdk_btn_selector_panel_host_screen_share
        } else {
            R.drawable.tmsdk_btn_selector_panel_screen_share
        }
        if (!screenOn)
            binding.ivScreenShare.setImageDrawable(ContextCompat.getDrawable(context, defaultIconRes))
    }

    /**
     * Updates the icon and label from the status map, then manages the foreground service unless
     * the share is a whiteboard or a self-shared web page.
     */
    @VMProperty(name = 266469463)
    fun handleScreenOn(status: Variant.Map) {
        screenOn = status.getBoolean("screen_on")
        webSharingBySelf = status.getBoolean("web_sharing_by_self")
        val drawableId = if (screenOn) {
            R.drawable.tmsdk_btn_selector_panel_stop_sharing
        } else {
            defaultIconRes
        }
        binding.ivScreenShare.setImageDrawable(ContextCompat.getDrawable(context, drawableId))

        binding.tvScreenShare.text = status.getString("text")
        // The has check guards maps that lack is_whiteboard; such maps continue on to the service
        // logic.
        if (status.has("is_whiteboard") && status.getBoolean("is_whiteboard")) {
            return
        }
        // 自己网页共享时不处理前台服务
        if (webSharingBySelf) {
            return
        }

        // With screen_on true, the service state is updated only while the controller reports
        // previewing. For example, screen_on true with previewing false changes nothing, and
        // screen_on false always stops the service.
        if (screenOn && (ProviderRegistry.Lookup(InMeetingController::class.java).get(baseActivity) as InMeetingController).isPreviewing()) {
            BaseModuleConfig.getInMeetingForegroundServiceController()
                .updateScreenShareState(status)
        } else if (!screenOn) {
            BaseModuleConfig.getInMeetingForegroundServiceController()
                .stopKeepAliveService()
        }
    }

    /**
     * Creates the whiteboard view lazily when shown. Visibility changes are applied only when they
     * differ from the current state. Hiding a view that was never created does nothing.
     */
    @VMProperty(name = 1193732248)
    fun showWhiteBoardView(show: Boolean) {
        val inMeetingController = ProviderRegistry.Lookup(InMeetingController::class.java).get(baseActivity) as InMeetingController
        var whiteBoardView = getActivity().findViewById<InMeetingWhiteBoardView>(BaseR.id.inMeetingWhiteBoard)
        val visibility = if (show) {
            if (whiteBoardView == null) {
                whiteBoardView = inMeetingController.createWhiteBoardView() as InMeetingWhiteBoardView
            }
            View.VISIBLE
        } else
            View.GONE
        // This comparison keeps repeated pushes of the same value from re-notifying the controller
        // or recycling the view again.
        if (whiteBoardView != null && whiteBoardView.visibility != visibility) {
            whiteBoardView.visibility = visibility
            inMeetingController.onBulletVisibilityChanged(visibility)
            if (visibility == View.GONE) {
                // Resources are released only on the transition to GONE, after the controller has
                // been told about the change.
                whiteBoardView.recycleResources()
            }
        }
    }

    /**
     * Creates the cooperation view only when a view model is attached. Unlike showWhiteBoardView,
     * it always sets visibility, and it reports the toolbar's visibility rather than the view's.
     */
    @VMProperty(name = 173116071)
    fun showCooperationView(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show cooperation view: $show", null, "unknown_file", "unknown_method", 0)
        // The force unwrap throws if the context does not resolve to an activity.
        val activity = context.asActivity()!!
        val inMeetingController = ProviderRegistry.Lookup(InMeetingController::class.java).get(baseActivity) as InMeetingController
        var coopView = activity.findViewById<InMeetingCooperationView>(BaseR.id.inMeetingCooperation)
        val visibility = if (show) {
            if (isViewModelAttached() && coopView == null)
                coopView = inMeetingController.createCooperationView() as InMeetingCooperationView
            View.VISIBLE
        } else
            View.GONE
        coopView?.visibility = visibility

        coopView?.binding?.toolbar?.let {
            inMeetingController.onCooperationVisibilityChanged(it.visibility)
        }
    }

    /**
     * Registration and unregistration pair with view model attach and detach. Subscribers
     * therefore run only while getViewModel has a model, and a second attach without a detach
     * would make EventBus throw.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A close that comes through this event is marked as floating, unlike the toolbar and view
     * model paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseSelfScreenShareEvent(event: CloseSelfShareEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        closeScreenShare(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInMeetingShareAudioClickEvent(event: ShareAudioClickEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        getViewModel().handle(96190064)
    }

    /**
     * Starts the keep-alive service first, then runs the same microphone flow as a sheet choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartRoomsScreenShareEvent(event: RoomsScreenShareEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        BaseModuleConfig.getInMeetingForegroundServiceController()
            .startKeepAliveService("share screen")
        requestMicPermission()
    }

    /**
     * Stores the event for the later audio setup, tells the view model the enable and floating
     * flags, and hands the projection result to Xcast. The second view model request is sent only
     * after that result has been passed to Xcast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartCapture(event: CaptureStartEvent) {
        logInfo("share screen: onStartCapture")
        captureEvent = event
        val params = Variant.CREATOR.ofMap("enable" to event.isEnable, "floating" to event.isFloating)
        getViewModel().handle(1048888149, params)

        setCaptureDataToXcast(event.resultCode, event.resultData)

        getViewModel().handle(758117313)
    }


    /**
     * The foreground service always gets the new audio state. The toast is shown only on the first
     * true share_audio_state, and later true values are silent.
     */
    @VMProperty(name = 42600633)
    fun onUpdateShareAudioState(state: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "share screen: updateShareAudioState mic : $state", null, "unknown_file", "unknown_method", 0)
        BaseModuleConfig.getInMeetingForegroundServiceController()
            .updateShareAudioState(state)

        if (shouldShowShareAudioToast) {
            val shareAudioState = state.getBoolean("share_audio_state")
            if (shareAudioState) {
                (getActivity() as BaseActivity).showToast(BaseR.string.tmsdk_inmeeting_share_audio_toast)
                shouldShowShareAudioToast = false
            }
        }

    }


    /**
     * Acts only on Android Q and later, and only when share_audio_visible is true. In that case
     * the stored capture intent is passed to the audio device together with the microphone flag.
     */
    @VMProperty(name = 166283125)
    fun onStartAudioCapture(params: Variant.Map) {
        // 开启麦克风音频捕获
        LoggerHolder.log(6, LogTag.DEFAULT.name, "share screen: startCapture mic : $params", null, "unknown_file", "unknown_method", 0)

        // 设置音频通道信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (params.getBoolean("share_audio_visible"))
                setCaptureAudioDataToXcast(captureEvent.resultData, params.getBoolean("share_audio_mic_state"))

        }
    }


    /**
     * Always answers false, so no balloon tip is reported as shown.
     */
    @VMCall(name = 992102798)
    fun showBalloonTips(tips: Variant.Map): Boolean {
        return false
    }

    /**
     * Returns true only for one device brand whose UI version code is 14 or higher and whose
     * screen_share_protection secure setting reads 1. A version code of 13, or a failed reflection
     * that yields 0, returns false without reading the setting.
     */
    @VMCall(name = 138898138)
    fun showScreenShareTips(params: Variant): Boolean {
        // MIUI防录屏开关打开时返回true
        var result = false


        val brand = Build.BRAND

        // 先判断系统，如果系统是小米并且是miui14，检查miui防录屏设置项。
        // 防录屏检查
        val miuiVersionCode = try {
            // SystemProperties is a hidden platform class, so it is reached by reflection, and any
            // failure falls back to version 0.
            val c = Class.forName("android.os.SystemProperties")
            c.getMethod("getInt", *arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!))
                .invoke(c, "ro.miui.ui.version.code", 0) as Int
        } catch (e: Throwable) {
            logInfo(e.toString())
            0
        }
        logInfo("UI version ： $miuiVersionCode")
        if (brand.equals("xiaomi", ignoreCase = true) && miuiVersionCode >= 14) {
            try {
                // A missing setting defaults to 1, so protection is assumed on unless the setting
                // says otherwise.
                val miuiResult = Settings.Secure.getInt(
                    context.contentResolver, "screen_share_protection", 1
                )
                logInfo("MIUI device share protection on $miuiResult")
                if (miuiResult == 1) {
                    result = true
                }
            } catch (e: Exception) {
                logInfo("exception : $e")
                e.printStackTrace()
            }
        }

        return result
    }

    /**
     * Reads the name of the default audio capture device and writes a fresh setting holding the
     * projection intent and the microphone flag. For example, a device named mic0 gives the key
     * device.audio-capture.mic0.setting.
     */
    private fun setCaptureAudioDataToXcast(intent: Intent?, micOutput: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "share screen: setCaptureAudioDataToXcast intent:${intent?.hashCode() ?: 0}", null, "unknown_file", "unknown_method", 0)
        val captures = Xcast.getProperty("device.audio-capture.default")
        val setting = XcastVariant()
        setting.set("media-protection-intent", intent)
        setting.set("mic-output", micOutput)
        Xcast.setProperty(String.format("device.audio-capture.%s.setting", captures.strVal()), setting)
    }

    /**
     * Configures only the first listed screen-capture device. Its existing setting is read and
     * only the two auth fields are overwritten, so other fields keep their values. A nonzero
     * result logs Xcast's error message, and an empty device list only logs the count.
     */
    private fun setCaptureDataToXcast(resultCode: Int, intent: Intent?) {
        logInfo("share screen: setCaptureDataToXcast")
        val captures = Xcast.getProperty("device.screen-capture")
        if (captures.size() >= 1) {
            val key = String.format("device.screen-capture.%s.setting", captures.strAt(0))
            val setting = Xcast.getProperty(key)
            setting.set("auth_result_code", resultCode)
            setting.set("auth_result_data", intent)
            val result =
                Xcast.setProperty(String.format("device.screen-capture.%s.setting", captures.strAt(0)), setting)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "share screen: XCast set capture property result: $result", null, "unknown_file", "unknown_method", 0)
            if (result != 0) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "XCast set capture property error message: ${Xcast.errMsg()}", null, "unknown_file", "unknown_method", 0)
            }
        } else {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "XCast capture size(${captures.size()}) error!", null, "unknown_file", "unknown_method", 0)
        }
    }

    // 系统的屏幕录制授权页面是否存在
    private fun isValid(): Boolean {
        // An explicit component intent resolves only if that system activity is installed.
        val resolveInfo = Intent()
        resolveInfo.setClassName(systemUiPackage, permissionActivityClass)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return try {
                if (Build.VERSION.SDK_INT >= 33) {
                    // On API 33 and later, the flags overload is used; older levels pass a plain
                    // integer flag.
                    context.packageManager.resolveActivity(resolveInfo, PackageManager.ResolveInfoFlags.of(131072L)) != null
                } else {
                    context.packageManager.resolveActivity(resolveInfo, 0) != null
                }
            } catch (e: DeadSystemException) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "DeadSystemException:$e", null, "unknown_file", "unknown_method", 0)
                true
            }
        }
        return context.packageManager.resolveActivity(resolveInfo, 0) != null
    }

    /**
     * The view model is told to disable sharing only when it is attached. The keep-alive service
     * is stopped in every case.
     */
    private fun closeScreenShare(fromFloating: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "share screen: close screenShare fromFloating:$fromFloating", null, "unknown_file", "unknown_method", 0)
        if (isViewModelAttached()) {
            val params = Variant.CREATOR.ofMap("enable" to false, "floating" to fromFloating)
            getViewModel().handle(1048888149, params)
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "share screen: no view model attached InmeetingToolbar", null, "unknown_file", "unknown_method", 0)
        }

        // 关闭保活服务
        BaseModuleConfig.getInMeetingForegroundServiceController()
            .stopKeepAliveService()
    }


    /**
     * The pushed value is only logged. Any push starts the in-meeting activity class from the
     * current activity.
     */
    @VMProperty(name = 181952890)
    fun onBringInMeetingToFrontIfNeeded(data: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        context.asActivity()?.let {
            val intent = Intent(it, BaseModuleConfig.getInMeetingActivityClass())
            it.startActivity(intent)
        }
    }


    /**
     * The capture consent result goes to the hosting activity's onActivityResult under request
     * code 10002. Failures are logged and nothing else happens.
     */
    private fun requestCapturePermission() {
        logInfo("share screen: requestCapturePermission")
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        try {
            val intent = manager.createScreenCaptureIntent()
            context.asActivity()?.startActivityForResult(intent, 10002)
        } catch (exception: Exception) {
            exception.printStackTrace()
            LoggerHolder.log(1, LogTag.DEFAULT.name, exception.toString(), null, "unknown_file", "unknown_method", 0)
        }
    }


    /**
     * Forwards red_dot_path only when the map has it, and only if a callback has been set.
     */
    @VMProperty(name = 1041528573)
    fun onBindRedDotInfo(data: Variant.Map) {
        if (BaseSDKContext.isDebugEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "on bind red dot info:$data", null, "unknown_file", "unknown_method", 0)
        }
        if (data.has("red_dot_path")) {
            callback?.onRedDotPathChanged(data.getString("red_dot_path"))
        }
    }

    /**
     * Passes open_id and meeting_id from the map to the link module's document picker, with a
     * listener that holds this view. Nothing happens without an activity.
     */
    @VMProperty(name = 385801042)
    fun onShowSelectWeworkShareDocList(map: Variant.Map) {
        context.asActivity()?.let {
            WeWorkLinkModule.selectShareDoc(it, map.getString("open_id"), map.getInteger("meeting_id"), WeWorkLinkListener(this))
        }
    }

    /**
     * Sends the auth code from the login result back to the view model; the view model must still
     * be attached when the result arrives.
     */
    @VMProperty(name = 919030815)
    fun onGuideToWeworkAuth() {
        LoginManagerFacade.from(this).loginWithWework().onResult {
            getViewModel().handle(211741761, Variant.CREATOR.ofMap("auth_code" to it.authCode()))
        }
    }

    fun setCallback(callback: RedDotCallback) {
        this.callback = callback
    }

    /**
     * Public entry to the private capture-consent request; the result comes back through the
     * activity rather than this view.
     */
    fun requestCapturePermissionFor() = requestCapturePermission()


}
