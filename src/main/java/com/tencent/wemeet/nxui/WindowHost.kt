package com.tencent.wemeet.nxui

import androidx.activity.OnBackPressedDispatcher

/**
 * 窗口宿主接口
 * 定义窗口管理相关的基本操作
 */
interface WindowHost {
    /**
     * 获取返回键调度器
     * 用于处理Android返回按钮事件
     * @return OnBackPressedDispatcher实例
     */
    val backPressedDispatcher: OnBackPressedDispatcher?

    /**
     * 设置触摸外部监听器
     * 当用户触摸窗口外部时触发
     * @param listener 触摸外部回调，可为null表示取消监听
     */
    fun setTouchOutsideListener(listener: (() -> Unit)?) {

    }

    /**
     * 移动窗口位置
     * @param x X坐标
     * @param y Y坐标
     */
    fun moveTo(x: Int, y: Int) {

    }
}
