package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.components.pag.view.WemeetPAGView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * 首页动画播放器
 */
@WemeetModule(name = "app")
class HomeOperateAnimPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WemeetPAGView(context, attrs, defStyleAttr) {
}
