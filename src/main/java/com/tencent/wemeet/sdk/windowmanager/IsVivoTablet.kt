package com.tencent.wemeet.sdk.windowmanager

/** vivo 平板。 */
internal val IsVivoTablet: () -> Boolean = {
    AbnormalDeviceUtil.isFtTablet()
}
