package com.tencent.wemeet.sdk.windowmanager

/** 小米 平板。 */
internal val IsXiaomiTablet: () -> Boolean = {
    AbnormalDeviceUtil.isXiaomiTablet()
}
