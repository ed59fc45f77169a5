package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The panel's emoji callback: a pressed emoji is sent by its id, as the floating bar sends it
 * (FloatingEmojiSender); a release needs no action.
 */
internal class CheckedChangeListener(private val panel: InteractiveEmojiPanelView) : EmojiActionListener {
    override fun onEmojiShown(index: Int, id: String) {
        panel.viewModel.handle(1056057, Variant.ofString(id))
    }

    override fun onEmojiHidden(index: Int, id: String) {
    }
}
