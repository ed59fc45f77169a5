package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.wemeet.sdk.sharing.SharingParams

/**
 * Shares the page's link as a WeChat card into the scene the page asked for.
 */
class ShareSheetSharing(params: SharingParams) : ShareQrSharing(params) {
    override val scene: Int
        get() = params.scene
}
