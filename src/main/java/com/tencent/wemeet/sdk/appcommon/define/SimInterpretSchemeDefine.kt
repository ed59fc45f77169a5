package com.tencent.wemeet.sdk.appcommon.define

object SimInterpretSchemeDefine {

    // 同声传译总入口
    const val SCHEME_SIMULTANEOUS = "wemeet://page/simultaneous"
    /**
     * Sub-pages nest under the simultaneous entry path, but the channel dialog does not.
     */
    const val SCHEME_SIMULTANEOUS_SETTING = "wemeet://page/simultaneous/setting"
    const val SCHEME_SIMULTANEOUS_BRIEF_INTRODUCTION =
        "wemeet://page/simultaneous/brief_introduction"

    // 语音通道设置弹窗
    const val SCHEME_SIMULTANEOUS_CHANNEL = "wemeet://page/simultaneous_channel"
}
