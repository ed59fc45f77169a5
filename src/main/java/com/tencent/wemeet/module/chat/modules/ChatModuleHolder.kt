package com.tencent.wemeet.module.chat.modules

/**
 * Chat module state shared by its screens. The open type starts as byFragment, the meeting
 * screen's panel.
 */
object ChatModuleHolder {
    private var openType = OpenType.byFragment

    fun getOpenType(): OpenType = openType

    fun setOpenType(type: OpenType) {
        openType = type
    }
}
