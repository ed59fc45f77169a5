package com.tencent.wemeet.sdk.windowmanager

/** OPPO 折叠屏。 */
internal val IsOppoFoldable: () -> Boolean = {
    AbnormalDeviceUtil.isOppoFoldable()
}
