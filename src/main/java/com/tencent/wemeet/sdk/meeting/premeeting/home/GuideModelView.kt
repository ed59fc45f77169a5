/*
 * Guest login guide screen, a ConstraintLayout bound to a view model. The view model pushes
 * labels, visibility flags, URLs and dialog data into the @VMProperty setters. Clicks and login
 * outcomes go back to it as numeric action codes through handle. Third-party login results
 * (WeChat, Wework, QR code, SSO) arrive via LoginManagerFacade callbacks and are parked in fields
 * until they can be sent. They are only sent while the host has called onResume and not yet
 * onPause. onFinishInflate must run first, because it creates the binding that every setter and
 * click handler uses.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.binding.GuideBinding
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.launch.WebProcessInitManager
import com.tencent.wemeet.sdk.loginutlis.LoginManagerFacade
import com.tencent.wemeet.sdk.privacy.PrivacyAlertHandler
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

/**
 * The view is its own OnClickListener, so every control registered in onFinishInflate is routed
 * through the single onClick below.
 */
@WemeetModule(name = "app")
class GuideModelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, MVVMView<StatefulViewModel> {

    /**
     * Pending third-party login result, held until dispatchLoginResult runs while active, then
     * cleared so a later resume does not send it again.
     */
    private var loginResult: AuthCodeParams? = null
    /**
     * SSO code kept from onResume until the SSO login callback fires, then sent with action 1209
     * and cleared.
     */
    private var ssoAuthCode: Variant.Map? = null
    /**
     * True between onResume and onPause; dispatchLoginResult returns early when false, which
     * leaves loginResult pending for the next onResume.
     */
    private var active: Boolean = false
    /**
     * Reassigned on each onResume; when true the SSO code is forwarded directly and the activity
     * finishes instead of running the SSO login.
     */
    private var finishOnSuccess: Boolean = false
    /**
     * Last URL pushed by handleGoogleLoginUrl; handleJumpGoogleLoginUrl opens whatever it holds at
     * click time.
     */
    private var googleLoginUrl: String = ""

    override val viewModelType: Int
        get() = 252

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // Privacy alerts raised by the view model are shown through a handler built on this view's
        // context, bound once when the view model is created.
        vm.bindAlertUI(PrivacyAlertHandler(context))
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Runs on every attach, so the web process is initialised before the Google link or the
        // protocol links can need it.
        WebProcessInitManager.initWebProcess()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "removeAllCallBack", null, "unknown_file", "unknown_method", 0)
    }

    private fun applyLoginResult(loginResult: AuthCodeParams) {
        // Store first, then dispatch: while paused the dispatch is a no-op and the stored result
        // waits for the next onResume.
        this.loginResult = loginResult
        dispatchLoginResult()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "param = $loginResult", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Called only from the SSO login callback started in onResume and sends the code parked there;
     * if the field is already null, nothing is sent.
     */
    private fun dispatchSsoAuthCode() {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, tag.name, "mSsoAuthCode = $ssoAuthCode", null, "unknown_file", "unknown_method", 0)
        }
        ssoAuthCode?.let { it ->
            getViewModel(this@GuideModelView).handle(1209, it)
            // Clearing after sending means a repeated callback cannot send the same code twice,
            // and finishOnSuccess is reset for the next resume.
            ssoAuthCode = null
            finishOnSuccess = false
        }
    }

    /**
     * Routes the pending result by registry key: "WX" sends 1202 with {code}, "WW" sends 1204 with
     * {auth_code} plus wework_mode when extras exist; any other key sends nothing but still clears
     * the result.
     */
    private fun dispatchLoginResult() {
        if (!active) {
            return
        }
        active = true
        // Does nothing when no result is pending, so onResume can call this unconditionally.
        loginResult?.let {
            when (it.registryKey()) {
                "WX" -> {
                    getViewModel(this@GuideModelView).handle(
                        1202, Variant.ofMap("code" to it.authCode())
                    )
                }
                "WW" -> {
                    val param = Variant.ofMap("auth_code" to it.authCode())
                    // extras() may be null; then only auth_code is sent.
                    it.extras()?.let {
                        param.set("wework_mode", it.getInt("wework_mode"))
                    }
                    getViewModel(this@GuideModelView).handle(
                        1204, param
                    )
                }
            }
            loginResult = null
            weworkType = null
        }
    }

    /**
     * Cleared together with each dispatched login result.
     */
    private var weworkType: WeworkSdk.WeworkType? = null

    /**
     * Marks the view active, then takes exactly one path. A lawful complete type is reported with
     * 1218 and the activity finishes. Otherwise, finishOnSuccess forwards the SSO code with 1211
     * and finishes. Otherwise an SSO code starts an SSO login whose callback dispatches it, and
     * without a code any pending login result is dispatched.
     */
    fun onResume(ssoAuthCode: Variant.Map?, finishOnSuccess: Boolean, lawfulCompleteType: String) {
        active = true
        // The cast throws if the view is hosted by any other activity type.
        val mGuestGuideActivity: GuestGuideActivity = getActivity(this) as GuestGuideActivity
        this.finishOnSuccess = finishOnSuccess
        // Checked first, so "guest_join" takes this branch even when finishOnSuccess is true.
        if (isLawfulCompleteType(lawfulCompleteType)) {
            getViewModel(this@GuideModelView).handle(
                1218, Variant.ofMap("lawful_type" to lawfulCompleteType)
            )
            mGuestGuideActivity.finish()
        } else if (this.finishOnSuccess) {
            getViewModel(this@GuideModelView).handle(
                1211, ssoAuthCode!!
            )
            mGuestGuideActivity.finish()
        } else {
            // Stored before the login starts so dispatchSsoAuthCode finds it when onResult fires.
            this.ssoAuthCode = ssoAuthCode
            if (ssoAuthCode != null) {
                LoginManagerFacade.from(this@GuideModelView).loginWithSso(ssoAuthCode).onResult {
                    dispatchSsoAuthCode()
                }
            } else {
                dispatchLoginResult()
            }
        }
    }

    /**
     * Only clears the flag; pending results stay stored and go out on the next onResume.
     */
    fun onPause() {
        active = false
    }

    /**
     * Exact, case-sensitive match against the two values; every other string is false.
     */
    private fun isLawfulCompleteType(type: String): Boolean =
        "guest_join".equals(type) || "wework_login".equals(type)

    /**
     * A null result is ignored; otherwise it follows the same store-and-dispatch path as WeChat
     * and Wework results.
     */
    fun onQRCodeLoginSuccess(b: AuthCodeParams?) {
        b?.let { applyLoginResult(it) }
    }

    private var debugStateView: View? = null
    private var scanQrCodeIconView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lateinit binding is assigned only here, so any setter or click arriving before
        // inflation finishes would throw.
        myBinding = GuideBinding.bind(this)
        myBinding.loginGuide.llJoinMeeting.setOnClickListener(this)
        myBinding.loginGuide.btnRegisterOrLogin.setOnClickListener(this)
        myBinding.loginGuide.llWeChatLogin.setOnClickListener(this)
        myBinding.loginGuide.btnWeWorkLogin.setOnClickListener(this)
        myBinding.loginGuide.btnSSOLogin.setOnClickListener(this)
        myBinding.loginGuide.btnGoogleLogin.setOnClickListener(this)
        myBinding.loginGuide.btnEmailLogin.setOnClickListener(this)
        myBinding.softwareProtocolCheckBox.setOnClickListener(this)
        myBinding.settingButton.setOnClickListener(this)

        // The optional icons are found by name at runtime; getIdentifier returns 0 when the layout
        // is absent, and the stub then stays uninflated.
        if (BuildFeatures.isPatchAllowed()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "show env state icon !!", null, "unknown_file", "unknown_method", 0)
            // The null check keeps the stub from being inflated a second time, which a ViewStub
            // does not allow.
            if (debugStateView == null) {
                val res = resources.getIdentifier(
                    "home_menu_bar_debug_state_layout",
                    "layout",
                    this.context.packageName
                )
                if (res != 0) {
                    myBinding.envStateStub.layoutResource = res
                    debugStateView = myBinding.envStateStub.inflate()
                }
            }

            if (scanQrCodeIconView == null) {
                val res = resources.getIdentifier(
                    "scan_qrcode_icon_layout",
                    "layout",
                    this.context.packageName
                )
                if (res != 0) {
                    myBinding.qrcodeStub.layoutResource = res
                    scanQrCodeIconView = myBinding.qrcodeStub.inflate()
                }
            }
        }
    }

    @VMProperty(name = 480302)
    fun handleBtnJoin(text: String) {
        myBinding.loginGuide.btnJoinMeeting.text = text
    }

    @VMProperty(name = 480328)
    fun handleBtnTextVisible(bVisible: Boolean) {
        // Toggles only the text labels; the buttons keep whatever the visibility setters below
        // assigned.
        ViewUtils.setVisible(myBinding.loginGuide.tvGoogleLogin, bVisible)
        ViewUtils.setVisible(myBinding.loginGuide.tvSSOLogin, bVisible)
        ViewUtils.setVisible(myBinding.loginGuide.tvWeWorkLogin, bVisible)
    }

    @VMProperty(name = 480305)
    fun handleBtnWechat(text: String) {
        myBinding.loginGuide.btnWeChatLogin.text = text
    }

    @VMProperty(name = 480307)
    fun handleBtnGoogle(text: String) {
        myBinding.loginGuide.tvGoogleLogin.text = text
    }

    @VMProperty(name = 480319)
    fun handleGoogleLoginUrl(url: String) {
        val activity: GuestGuideActivity = getActivity(this) as GuestGuideActivity
        // Only stores the URL; nothing opens until handleJumpGoogleLoginUrl runs.
        googleLoginUrl = url
    }

    /**
     * Reached both from the view model and directly from the Google button in onClick, and opens
     * the stored URL in GestureBrowserActivity.
     */
    @VMProperty(name = 480338)
    fun handleJumpGoogleLoginUrl() {
        val url = googleLoginUrl
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, tag.name, "will goto CustomTabsIntent $url", null, "unknown_file", "unknown_method", 0)
        }
        GestureBrowserActivity.openUrl(getActivity(this), url, false)
    }

    @VMProperty(name = 480320)
    fun handleGoogleButtonVisible(bVisible: Boolean) {
        // GONE takes both button and label out of the layout so the other buttons close the gap,
        // unlike the INVISIBLE used for the join row.
        myBinding.loginGuide.btnGoogleLogin.visibility =
            if (bVisible) View.VISIBLE else View.GONE
        myBinding.loginGuide.tvGoogleLogin.visibility = if (bVisible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 480321)
    fun handleSSOVisible(bVisible: Boolean) {
        myBinding.loginGuide.btnSSOLogin.visibility =
            if (bVisible) View.VISIBLE else View.GONE
        myBinding.loginGuide.tvSSOLogin.visibility = if (bVisible) View.VISIBLE else View.GONE
    }


    @VMProperty(name = 480322)
    fun handleWeworkLoginVisible(bVisible: Boolean) {
        myBinding.loginGuide.btnWeWorkLogin.visibility =
            if (bVisible) View.VISIBLE else View.GONE
        myBinding.loginGuide.tvWeWorkLogin.visibility = if (bVisible) View.VISIBLE else View.GONE
    }

    private lateinit var myBinding: GuideBinding

    /**
     * Unavailable sends 1203 with error_code from AuthConstants.getRequestCodeA(). An error sends
     * 1203 with error_code fixed at 1. A result goes to applyLoginResult, which later sends 1202
     * for the "WX" key.
     */
    @VMProperty(name = 480326)
    fun handleLoginByWeChat() {
        LoginManagerFacade.from(this@GuideModelView).onUnavailable {
            getViewModel(this@GuideModelView).handle(
                1203, Variant.ofMap("error_code" to AuthConstants.getRequestCodeA())
            )
        }.onError {
            getViewModel(this@GuideModelView).handle(
                1203, Variant.ofMap("error_code" to 1)
            )
        }.loginWithWeChat().onResult {
            applyLoginResult(it)
        }
    }

    /**
     * Same shape as the WeChat login, but failures send a bare int with 1205 and the error
     * callback's own value is passed through; results are taken through observeResult(true).
     */
    @VMProperty(name = 480327)
    fun handleLoginByWework() {
        LoginManagerFacade.from(this@GuideModelView).onUnavailable {
            getViewModel(this@GuideModelView).handle(
                1205, Variant.ofInt(AuthConstants.getRequestCodeA())
            )
        }.onError {
            getViewModel(this@GuideModelView).handle(
                1205, Variant.ofInt(it)
            )
        }.loginWithWework().observeResult(true) {
            applyLoginResult(it)
        }
    }

    @VMProperty(name = 480303)
    fun handleBtnJoinVisible(bVisible: Boolean) {
        // INVISIBLE keeps the join row's space in the layout, so nearby views do not shift.
        myBinding.loginGuide.llJoinMeeting.visibility = if (bVisible) View.VISIBLE else View.INVISIBLE
    }

    @VMProperty(name = 480330)
    fun handleAgreedProtocolState(agreed: Boolean) {
        // Setting isChecked does not fire the click listener, so this state sync sends no 1224
        // back.
        myBinding.softwareProtocolCheckBox.isChecked = agreed
    }

    @VMProperty(name = 480329)
    fun onBindPermissonProtocol(value: Variant.Map) {
        // Passing true makes the text before the first link toggle the checkbox as well.
        myBinding.softwareProtocolText.text = buildPermissionText(value, true)
        myBinding.softwareProtocolText.movementMethod = LinkMovementMethod()
        // A transparent highlight leaves no tinted background on a tapped link.
        myBinding.softwareProtocolText.highlightColor = 0
    }

    @VMProperty(name = 480340)
    fun onShowPermissionAlert(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "guest_guide_alert: $value", null, "unknown_file", "unknown_method", 0)
        // Title, content and confirm action are read from this copy; the cancel label is read from
        // value.
        val data = value.copy()
        val dialog = WmDialog(context)
        dialog.title(data.getString("title"))
        val contentData = data.getMap("custom_content")
        // Content appears only when custom_content exists, built with false so its leading text
        // gets no checkbox span.
        if (contentData != null) dialog.content(
            buildPermissionText(contentData, false),
            method = LinkMovementMethod(),
            highlightColor = 0,
            textColor = R.color.tmsdk_wm_k9
        )
        // Confirm ticks the checkbox, then, only if still attached, sends 1224, the optional
        // action code from the map and 1231 with true; the dialog is dismissed either way.
        dialog.positiveBtn(data.getString("confirm_btn")) { _, _ ->
            myBinding.softwareProtocolCheckBox.isChecked = true
            if (isViewModelAttached(this@GuideModelView)) {
                getViewModel(this@GuideModelView).handle(1224)
                if (data.has("action")) {
                    getViewModel(this@GuideModelView).handle(data.getInt("action"))
                }
                getViewModel(this@GuideModelView).handle(
                    1231, Variant.ofBoolean(true)
                )
            }
            dialog.dismiss()
        }
        // Cancel sends 1231 with false only while attached and leaves the checkbox untouched.
        dialog.negativeBtn(value.getString("cancel_btn")) { _, _ ->
            if (isViewModelAttached(this@GuideModelView)) {
                getViewModel(this@GuideModelView).handle(
                    1231, Variant.ofBoolean(false)
                )
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun buildPermissionText(value: Variant.Map, needSoftwareProtocol: Boolean): CharSequence {
        val guestGuideActivity = getActivity(this)
        val data = value

        val tintsFirst = data.get("tints").asList().get(0).asMap().copy()
        val firstStart = tintsFirst.getInt("start")
        val span = TextSpanUtil.configUnderlineText(
            context = guestGuideActivity,
            origin = if (data.has("content")) data.getString("content") else "",
            start = firstStart,
            end = tintsFirst.getInt("end"),
            textColor = "#${tintsFirst.getString("color")}".toColorOrDefault(),
            clickCallback = {
                getViewModel(this@GuideModelView).handle(
                    1223,
                    Variant.ofMap("url" to tintsFirst.getString("url"))
                )
            }
        )

        val tintsSecond = data.get("tints").asList()[1].asMap().copy()
        val secondStart = tintsSecond.getInt("start")
        // Applied to the first result so both links end up in one text.
        val finalSpan = TextSpanUtil.configUnderlineText(
            context = guestGuideActivity,
            origin = span,
            start = secondStart,
            end = tintsSecond.getInt("end"),
            textColor = "#${tintsSecond.getString("color")}".toColorOrDefault(),
            clickCallback = {
                getViewModel(this@GuideModelView).handle(
                    1223,
                    Variant.ofMap("url" to tintsSecond.getString("url"))
                )
            }
        )
        // The text before the first link toggles the protocol checkbox.
        if (firstStart > 0 && needSoftwareProtocol) {
            // Skipped when the first link starts at 0 or for dialog text; performClick fires the
            // checkbox's own click listener as if the user tapped it.
            return TextSpanUtil.configUnderlineText(
                context = guestGuideActivity,
                origin = finalSpan,
                start = 0,
                end = firstStart,
                textColor = ContextCompat.getColor(context, R.color.tmsdk_wm_k9),
                clickCallback = {
                    myBinding.softwareProtocolCheckBox.performClick()
                }
            )
        }
        return finalSpan
    }

    @VMProperty(name = 480342)
    fun onRequestPermissionIntervalChanged(config: Variant.Map) {
        // Persists the notifications interval from the view model in app settings under a fixed
        // key.
        context.getAppSettings()
            .edit()
            .putLong("wemeet_notifications_permission_interval",
                config.getInteger("notifications"))
            .apply()
    }

    @VMProperty(name = 480335)
    fun onBindEmailLoginName(text: String) {
        myBinding.loginGuide.tvEmailLogin.text = text
    }

    /**
     * Maps each registered control's id to a view model action code and ignores all other ids; the
     * Google button alone opens the stored URL locally instead.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.tencent.wemeet.sdk.R.id.llJoinMeeting -> {
                getViewModel(this@GuideModelView).handle(1200)
            }
            com.tencent.wemeet.sdk.R.id.llWeChatLogin -> {
                getViewModel(this@GuideModelView).handle(1212)
            }
            com.tencent.wemeet.sdk.R.id.btnWeWorkLogin -> {
                getViewModel(this@GuideModelView).handle(1213)
            }
            com.tencent.wemeet.sdk.R.id.btnSSOLogin -> {
                getViewModel(this@GuideModelView).handle(1210)
            }
            com.tencent.wemeet.sdk.R.id.btnRegisterOrLogin -> {
                getViewModel(this@GuideModelView).handle(1201)
            }
            com.tencent.wemeet.sdk.R.id.btnSetting -> {
                getViewModel(this@GuideModelView).handle(1215)
            }
            com.tencent.wemeet.sdk.R.id.btnGoogleLogin -> {
                handleJumpGoogleLoginUrl()
            }
            com.tencent.wemeet.sdk.R.id.btnEmailLogin -> {
                getViewModel(this@GuideModelView).handle(1227)
            }
            com.tencent.wemeet.sdk.R.id.checkboxSoftwareProtocol -> {
                getViewModel(this@GuideModelView).handle(1224)
            }
        }
    }

}
