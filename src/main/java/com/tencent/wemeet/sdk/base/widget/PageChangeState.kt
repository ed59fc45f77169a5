package com.tencent.wemeet.sdk.base.widget

/**
 * A page indicator's state: how many pages there are and which one is shown (from 0).
 */
data class PageChangeState(val pageCount: Int, val currentPage: Int)
