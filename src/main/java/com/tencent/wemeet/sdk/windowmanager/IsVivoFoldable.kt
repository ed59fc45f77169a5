package com.tencent.wemeet.sdk.windowmanager

/** vivo 折叠屏。 */
internal val IsVivoFoldable: () -> Boolean = {
    AbnormalDeviceUtil.isFtFoldable()
}
