package com.tencent.wemeet.module.appbox.event

/**
 * 协作通知
 * @param isShowPlaceholder 展示占位布局
 */
data class CooperationUIEvent(val isShowPlaceholder: Boolean)
