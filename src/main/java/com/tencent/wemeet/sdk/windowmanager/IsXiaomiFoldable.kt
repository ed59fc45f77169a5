package com.tencent.wemeet.sdk.windowmanager

/** 小米折叠屏。 */
internal val IsXiaomiFoldable: () -> Boolean = {
    AbnormalDeviceUtil.isXiaomiFoldable()
}
