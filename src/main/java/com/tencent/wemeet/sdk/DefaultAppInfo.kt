/*
 * Fixed app metadata handed to the SDK through AppCommonHost.appInfo. Every flag is a constant,
 * and patchId logs BuildFeatures.tinkerPatchId and then returns it, which is always "0".
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.base.AppInfo
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object DefaultAppInfo : AppInfo {
  /**
   * 用于 tinker 产品的版本标识
   */
  override val patchId: String
    get() {
      LoggerHolder.log(6, LogTag.DEFAULT.name, "tinkerPatchId: ${BuildFeatures.tinkerPatchId}", null, "unknown_file", "unknown_method", 0)
      return BuildFeatures.tinkerPatchId
    }

  /**
   * 是否为用于测试的版本 Debug版本
   */
  override val isDebugEnv: Boolean
    get() = false

  /**
   * 是否为beta版本
   */
  override val isBetaBuild: Boolean
    get() = false

  /**
   * 是否为生产环境
   */
  override val isProductionEnv: Boolean
    get() = true

  /**
   * The version is a string literal and is not read from the installed package.
   */
  override val appVersion: String
    get() = "3.21.303.102"

}
