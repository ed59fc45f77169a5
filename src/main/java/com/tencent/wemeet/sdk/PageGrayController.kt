/*
 * Asks a service whether a config key is in page gray. It answers false outside the main process,
 * for a null key, or when no service was found.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.os.ProcessUtils

internal object PageGrayController {
  /**
   * 查询配置项是否处于页面灰度中
   */
  fun queryPageGray(configKey: String?): Boolean {
    if (!ProcessUtils.isMainProcess(AppContextHolder.applicationContext)) {
      return false
    }
    if (configKey == null) {
      return false
    }
    val result = Variant.ofBoolean(false)
    // Call 0 writes the answer into result in place; with no service the preset false is returned.
    pageGrayService?.call(0, Variant.ofString(configKey).variant, result.variant)
    return result.asBoolean()
  }

  private val pageGrayService: Service? by lazy {
    ServiceClient.getInstance().getService(
      AppCommonExports.AppCommonMethod.SERVICE_ID,
      AppCommonExports.AppCommonMethod.PAGE_GRAY_SERVICE_ID
    )
  }
}
