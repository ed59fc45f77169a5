/*
 * Supplies the host side of the SDK, built by AppCommonLoader.initAppCommon and passed to
 * BaseSDKContext.initialize. App info comes from the DefaultAppInfo singleton. Availability is
 * read from AppCommonLoader.stateHolder, which is null until something assigns it. Fault events go
 * to the default EventBus.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.AppHost
import com.tencent.wemeet.sdk.base.AppInfo
import com.tencent.wemeet.sdk.base.SdkAvailability
import com.tencent.wemeet.sdk.base.SdkInitializer
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader as WeMeetLibraryLoader
import com.tencent.wemeet.sdk.util.log.LogFaultEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

class AppCommonHost internal constructor(
        override val activityStackProvider: ActivityStackProvider,
        override val hostCallback: SdkInitializer?,
) : AppHost {

  /**
   * App基本信息
   */
  override val appInfo: AppInfo
    get() = DefaultAppInfo

  /**
   * SDK 可用状态
   *
   */
  override fun getStateHolder(): SdkAvailability? {
    return AppCommonLoader.stateHolder
  }

  /**
   * 打点上报
   *
   */
  override fun postEvent(event: LogFaultEvent) {
    EventBus.getDefault().post(event)
  }

  /**
   * 加载库文件
   *
   */
  override fun installLibrary(library: String): String {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "LibraryLoader.global = " + WeMeetLibraryLoader.loader, null, "unknown_file", "unknown_method", 0)
    // If the shared loader returns null, this falls back to the platform file name, so "foo"
    // becomes "libfoo.so" on Android.
    return WeMeetLibraryLoader.loader.installLibrary(library) ?: System.mapLibraryName(library)
  }
}
