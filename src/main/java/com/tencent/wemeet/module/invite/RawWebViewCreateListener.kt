package com.tencent.wemeet.module.invite

import com.tencent.wemeet.module.invite.fragment.InviteMraInfoDialog
import com.tencent.wemeet.sdk.base.BottomSheetHost

/** Opens invite's meeting-room device sheet on a bottom-sheet host. */
object RawWebViewCreateListener {
    fun showInviteMraView(host: BottomSheetHost) {
        InviteMraInfoDialog.show(host)
    }
}
