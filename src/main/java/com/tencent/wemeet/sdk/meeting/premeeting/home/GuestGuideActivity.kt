/*
 * A guest-facing entry screen that passes intent parameters to its GuideModelView and decides when
 * to show a push dialog. onCreated and onNewIntent read SSO auth parameters and lawful-check flags
 * into fields, and onResume hands them to the view. The SSO parameters are cleared after that
 * first hand-off. The push dialog needs three flags set: two by sticky EventBus events and one by
 * onResume, and each of these three entry points calls tryShowPushDialog. In non-release builds a
 * broadcast receiver turns auth broadcasts into AuthCodeParams events, which onQRCodeLoginSuccess
 * forwards to the view.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.os.Parcelable
import com.tencent.wemeet.app.profile.StartupProfiler
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil
import com.tencent.wemeet.module.protocol.LoginProtocol
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.event.ApplySystemPushDialogEvent
import com.tencent.wemeet.sdk.event.PushInitSuccessEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.push.PushListenerHolder
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuestGuideActivity constructor(private val layoutId: Int = R.layout.tmsdk_activity_guest_guide) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    private var needCheckLawful: Boolean = false
    private var lawfulType = ""
    private var ssoAuthParams: Variant.Map? = null
    /**
     * Set in onResume and reset to false once the dialog is shown, so the dialog fires at most
     * once per resume.
     */
    private var resumed = false
    /**
     * Set by sticky events and never reset, so once set they stay true for the life of this
     * activity.
     */
    private var pushReady = false
    private var applyReady = false
    /**
     * Accepts only the LoginProtocol auth broadcast action and ignores all others. It posts
     * AuthCodeParams with "extra_code" as both the first and third argument and "WW" as the
     * second. A missing extra becomes "".
     */
    class AuthParamBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val tag = LogTag.DEFAULT
            if (BaseSDKContext.isLogEnabled()) {
                LoggerHolder.log(7, tag.name, "intent.action: ${intent?.action}", null, "unknown_file", "unknown_method", 0)
            }
            if (intent != null && LoginProtocol.AuthParam.BROADCAST.className == intent.action) {
                EventBus.getDefault().post(
                    AuthCodeParams(
                        intent.getStringExtra("extra_code") ?: "",
                        "WW",
                        intent.getStringExtra("extra_code") ?: ""
                    )
                )
            }
        }

        companion object
    }
    /**
     * Lazy, so release builds never create it, because they neither register nor unregister it.
     */
    private val receiver: AuthParamBroadcastReceiver by lazy { AuthParamBroadcastReceiver() }


    override fun shouldBindAlertUI(): Boolean {
        return false
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        // Portrait is locked before base pre-create runs, and onDestroy unlocks it.
        ScreenUtil.lockPortrait(this)
        super.onPreCreate(savedInstanceState)

        // Release builds return here, so the auth receiver exists only in other builds, and
        // onDestroy repeats this check to stay balanced.
        if (BuildFeatures.isReleaseBuild()) {
            return
        }
        // From API 33 a runtime-registered receiver must declare its export state, and
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(
                receiver,
                IntentFilter(LoginProtocol.AuthParam.BROADCAST.className),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            this.registerReceiver(
                receiver,
                IntentFilter(LoginProtocol.AuthParam.BROADCAST.className)
            )
        }
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // Registering delivers any earlier sticky push events at once, so pushReady and applyReady
        // may already be true before the first onResume.
        EventBus.getDefault().register(this)

        val extras = parseIntentParams(intent)
        if (extras != null) {
            // Only an intent carrying "sso_auth_code" replaces ssoAuthParams, so an intent without
            // it leaves pending parameters in place.
            if (extras.has("sso_auth_code")) {
                ssoAuthParams = extras
            }
            if(extras.has("need_check_lawful")) {
                // Only the exact string "1" yields true, and any other value, including null,
                // yields false.
                needCheckLawful = "1" == extras.getString("need_check_lawful")
            }
            if(extras.has("lawful_type")) {
                lawfulType = extras.getString("lawful_type")
            }
        }
    }

    /**
     * Same parsing as onCreated, and the updated fields reach the view in the onResume that
     * follows.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = parseIntentParams(intent)
        if (extras != null) {
            if (extras.has("sso_auth_code")) {
                ssoAuthParams = extras
            }
            if(extras.has("need_check_lawful")) {
                needCheckLawful = "1" == extras.getString("need_check_lawful")
            }
            if(extras.has("lawful_type")) {
                lawfulType = extras.getString("lawful_type")
            }
        }
    }

    // Prefers a Variant passed as "meetingItem", otherwise converts all intent extras
    private fun parseIntentParams(intent: Intent?): Variant.Map? {
        val parcelableExtra = intent?.getParcelableExtra<Parcelable>("meetingItem")
        // A "meetingItem" extra that is missing or is not a Variant falls back to converting all
        // extras. A null intent or one with no extras gives null, and then no field changes.
        return if (parcelableExtra is Variant) {
            parcelableExtra.asMap()
        } else {
            intent?.extras?.let {
                it.toVariant()
            }
        }
    }

    override fun initData() {
        super.initData()

        val vm = BaseModuleConfig.appVm.invoke()

        // The empty map is read back after handle, so the view model is expected to fill it.
        val variant = Variant.newMap()
        vm.handle(10, variant)

        if (variant.has("meeting_item")) {
            val meetingItem = variant.getMap("meeting_item")
            // An in-meeting screen starts only for a non-null "meeting_item". EXTRA_NEED_JOIN is
            // false, and nickname is null when "join_param" is absent.
            if (meetingItem != null) {
                val joinParam = variant.getMap("join_param")

                startActivity(
                    Variant.CREATOR.putExtra(
                        Intent(this, BaseModuleConfig.getInMeetingActivityClass())
                            .putExtra(InMeetingController.EXTRA_NEED_JOIN, false),
                        "meetingItem",
                        meetingItem
                    ).putExtra("nickname", joinParam?.getString("nickname"))
                )
            }
        }

    }

    override fun onStart() {
        super.onStart()
        BaseModuleConfig.reportSceneType(1)
    }


    /**
     * Sticky, so an event posted before registration still arrives when onCreated registers this
     * activity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun pushInitSuccess(param: PushInitSuccessEvent) {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, tag.name, "[push dialog] push ready : ${param}", null, "unknown_file", "unknown_method", 0)
        }
        pushReady = true
        tryShowPushDialog()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun applySystemPushDialog(param: ApplySystemPushDialogEvent) {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, tag.name, "[push dialog] apply ready: ${param}", null, "unknown_file", "unknown_method", 0)
        }
        applyReady = true
        tryShowPushDialog()
    }

    private fun tryShowPushDialog() {
        // Example: the push event arrives during onCreated while resumed is false, so nothing
        // shows. The apply event then sets its flag, and the next onResume passes all four checks.
        if (pushReady && applyReady && resumed && !isFinishing) {
            val tag = LogTag.DEFAULT
            if (BaseSDKContext.isLogEnabled()) {
                LoggerHolder.log(7, tag.name, "[push dialog] ready show", null, "unknown_file", "unknown_method", 0)
            }
            // Cleared before showing, so a later event before the next resume cannot trigger the
            // dialog again.
            resumed = false
            val guideModelView = findViewById<GuideModelView>(R.id.guideModelView)
            // The push handler is initialized with the application before the guide view's view
            // model is invoked.
            PushListenerHolder.handler.initialize(application)
            guideModelView.getViewModel().handle(1219)
        }
    }

    override fun onResume() {
        super.onResume()
        // Must be set before the call below, or the resume check in tryShowPushDialog would fail
        // here.
        resumed = true
        tryShowPushDialog()
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, tag.name, "debug=${Debug.isDebuggerConnected()}", null, "unknown_file", "unknown_method", 0)
        }
        findViewById<GuideModelView>(R.id.guideModelView).onResume(ssoAuthParams, needCheckLawful, lawfulType)
        // Cleared so the same SSO code is not delivered again on later resumes. needCheckLawful
        // and lawfulType are kept and passed every time.
        ssoAuthParams = null
    }



    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Runs on every focus change, gaining or losing, and ends the "login_act" trace and
        // uploads startup time each time.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "GuestGuideActivity " + "onWindowFocusChanged，" + " hasFocus: ${hasFocus}", null, "unknown_file", "unknown_method", 0)
        StartupTimeStatisticUtil.endSceneTrace("login_act")
        StartupProfiler.singleton.processStartProfileEndMark("login")
        StartupProfiler.singleton.processData("login")
        StartupTimeStatisticUtil.uploadStartupTime(StartupTimeStatisticUtil.StartSceneType.SCENE_GUEST_GD_ACTIVITY_FCS_CHGE);
        super.onWindowFocusChanged(hasFocus)
    }


    override fun onPause() {
        // Repeats the same trace end and upload as onWindowFocusChanged, so either callback can
        // close the startup measurement.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "GuestGuideActivity " + "onPause", null, "unknown_file", "unknown_method", 0)
        StartupTimeStatisticUtil.endSceneTrace("login_act")
        StartupProfiler.singleton.processStartProfileEndMark("login")
        StartupProfiler.singleton.processData("login")
        StartupTimeStatisticUtil.uploadStartupTime(StartupTimeStatisticUtil.StartSceneType.SCENE_GUEST_GD_ACTIVITY_FCS_CHGE);
        super.onPause()
        findViewById<GuideModelView>(R.id.guideModelView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the release-build check in onPreCreate.
        if (!BuildFeatures.isReleaseBuild()) {
            this.unregisterReceiver(receiver)
        }
        // Cleared so a late call cannot pass the resume check while the activity is being torn
        // down.
        resumed = false
        ScreenUtil.unlockOrientation(this)

        // Balances the register in onCreated, and after this no sticky or QR events reach this
        // activity.
        EventBus.getDefault().unregister(this)
    }

    // 监听扫码登录的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQRCodeLoginSuccess(event: AuthCodeParams) {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onQRCodeLoginSuccess", null, "unknown_file", "unknown_method", 0)
        }

        // Non-sticky, so AuthCodeParams posted by the receiver or elsewhere arrive only between
        // onCreated and onDestroy.
        val guideModelView = findViewById<GuideModelView>(R.id.guideModelView)
        guideModelView.onQRCodeLoginSuccess(event)
    }

    companion object
}
