package com.tencent.wemeet.sdk.modules

import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.util.IntentMonitor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app as started: its own "app" runtime routes the links, the SDK context and router set up. */
fun initHomeApp() {
    initTestApp()
    AppContextHolder.attach(RuntimeEnvironment.getApplication())
    BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
    AppCommonStates.appCommonLoaded = true
    IntentMonitor.supportIntentAppVersionCheck = false
    WeMeetRouterNavigator.init()
}

fun closeHomeApp() {
    AppCommonStates.appCommonLoaded = false
    IntentMonitor.supportIntentAppVersionCheck = true
    System.clearProperty("robolectric.createActivityContexts")
}

/** Opens a link, with the params the core gives its page, through the core's router and gives back the intent of the page it started. */
@JvmOverloads
fun openHomeLink(link: String, params: Map<String, Any> = emptyMap()): Intent {
    NativeCore.openLink(link, params)
    shadowOf(Looper.getMainLooper()).idle()
    // Activities get display-bound contexts, as on a device.
    System.setProperty("robolectric.createActivityContexts", "true")
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
