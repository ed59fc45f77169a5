package com.tencent.wemeet.sdk

/**
 * 编包开关
 */
object BuildFeatures {


  /**
   * 是否允许加载补丁
   */
  val isPatchAllowed: Boolean
    get() = (!isReleaseBuild || isTestBuild) && !isProductionEnv

  /**
   * tinker的patch id可以用来标记当前启用的补丁版本
   */
  val tinkerPatchId: String
    get() = "0"

  /**
   * 非Debug包，即Beta包或Release包
   */
  val isReleaseBuild: Boolean
    get() = true

  /**
   * 通过AndroidTest编译出的包
   */
  val isTestBuild: Boolean
    get() = false

  /**
   * 是否为专用于自测的包
   */
  val isInternalBuild: Boolean
    get() = false

  /**
   * 是否为生产环境
   */
  val isProductionEnv: Boolean
    get() = true

  /**
   * 是否已校验签名
   */
  val isSignatureVerified: Boolean
    get() = true

}
