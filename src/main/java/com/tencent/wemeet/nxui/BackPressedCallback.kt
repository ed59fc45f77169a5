package com.tencent.wemeet.nxui

import androidx.activity.OnBackPressedCallback
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Android返回键管理器
 * 用于处理Android返回按钮/手势的拦截和回调
 */
class BackPressedCallback(private val dispatcher: ViewBinding2.EventDispatcher) : OnBackPressedCallback(true) {
    /**
     * 处理返回按下事件
     * 当用户按下返回按钮时被调用
     */
    override fun handleOnBackPressed() {
        // 通过事件分发器发送返回事件，空载荷
        dispatcher.dispatch(21L, Variant.NULLPTR)
    }
}
