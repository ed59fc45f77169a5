package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.wemeet.sdk.sharing.SharingParams

/**
 * A meeting shared into a WeChat chat as a link card (the share sheet's WeChat button).
 */
open class WeChatAppSharing(params: SharingParams) : ShareQrSharing(params)
