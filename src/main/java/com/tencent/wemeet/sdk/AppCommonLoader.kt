/*
 * Starts the SDK once per process and records when the common layer reports that it has loaded.
 * initialize guards initAppCommon with a flag. registerEventBus must be called before
 * onAppCommonLoadedEvent can fire. Because the subscription is sticky, an event posted before
 * registration is still delivered on the main thread.
 */
package com.tencent.wemeet.sdk

import android.content.Context
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.SdkAvailability
import com.tencent.wemeet.sdk.base.SdkInitializer
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object AppCommonLoader {
  private var initialized: Boolean = false

  var appCommonLoaded: Boolean = false
    private set

  var stateHolder: SdkAvailability? = null

  fun registerEventBus() {
    EventBus.getDefault().register(this)
  }

  fun initialize(context: Context, activityStackProvider: ActivityStackProvider, sdkInitializer: SdkInitializer? = null) {
    if (!initialized) {
      initAppCommon(context, activityStackProvider, sdkInitializer)
      // The flag is set only after initAppCommon returns, so if setup throws, a later call tries
      // again.
      initialized = true
    }
  }

  @Subscribe(
          sticky = true,
          threadMode = ThreadMode.MAIN
  )
  fun onAppCommonLoadedEvent(event: AppCommonLoadedEvent) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "onAppCommonLoadedEvent $event", null, "unknown_file", "unknown_method", 0)
    appCommonLoaded = true
    // Unregistering after the first event means appCommonLoaded only ever changes from false to
    // true.
    EventBus.getDefault().unregister(this)
  }

  fun initAppCommon(context: Context, activityStackProvider: ActivityStackProvider, sdkInitializer: SdkInitializer?) {
    BaseSDKContext.initialize(context, AppCommonHost(activityStackProvider, sdkInitializer))
  }
}
