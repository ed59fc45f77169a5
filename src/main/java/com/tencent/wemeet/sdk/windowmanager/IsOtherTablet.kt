package com.tencent.wemeet.sdk.windowmanager

/** 通用大屏判定(非 oppo/vivo/xiaomi 大屏)。 */
internal val IsOtherTablet: () -> Boolean = {
    AbnormalDeviceUtil.isLargeScreenDevice()
}
