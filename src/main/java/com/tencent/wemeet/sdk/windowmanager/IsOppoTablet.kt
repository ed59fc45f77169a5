package com.tencent.wemeet.sdk.windowmanager

/** OPPO 平板。 */
internal val IsOppoTablet: () -> Boolean = {
    AbnormalDeviceUtil.isOppoTablet()
}
