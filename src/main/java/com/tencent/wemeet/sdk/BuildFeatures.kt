package com.tencent.wemeet.sdk

/**
 * 编包开关
 */
object BuildFeatures {


  /**
   * 是否允许加载补丁
   */
  fun isPatchAllowed(): Boolean = (!isReleaseBuild() || isTestBuild) && !isProductionEnv

  /**
   * tinker的patch id可以用来标记当前启用的补丁版本
   */
  val tinkerPatchId: String
    get() = "0"

  /**
   * 非Debug包，即Beta包或Release包
   */
  fun isReleaseBuild(): Boolean = true

  /**
   * 通过AndroidTest编译出的包
   */
  val isTestBuild: Boolean
    get() = false

  /**
   * 是否为专用于自测的包
   */
  fun isInternalBuild(): Boolean = false

  /**
   * 是否为生产环境
   */
  val isProductionEnv: Boolean
    get() = true

  /**
   * 是否已校验签名
   */
  fun isSignatureVerified(): Boolean = true

  /**
   * 是否允许网页加载 file:// 地址，仅非正式包
   */
  fun isFileSchemeEnabled(): Boolean = !isReleaseBuild()

}
