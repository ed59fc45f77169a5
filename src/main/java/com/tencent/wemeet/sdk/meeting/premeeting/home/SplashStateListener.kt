package com.tencent.wemeet.sdk.meeting.premeeting.home

/**
 * 开屏状态监听器，用于状态回调通知
 */
interface SplashStateListener {

    /**
     * 开屏状态回调，用于通知client开屏状态
     *
     * @param isShow 是否展示开屏 true 展示 false 不展示
     */
    fun onStateChanged(isShow: Boolean) {}

    /** The welcome layout went away. */
    fun onLayoutGone() {}

    /** The meeting list became empty. */
    fun onListEmpty() {}

    /** The meeting list got its first item. */
    fun onChildAdded() {}
}
