package com.tencent.wemeet.sdk.meeting.premeeting.home

/**
 * True tells the caller to skip its own back handling.
 */
interface BackPressInterceptor {
    /**
     * 是否拦截返回
     * @return true 表示拦截处理 false 表示不拦截
     */
    fun interceptBackPress(): Boolean
}
