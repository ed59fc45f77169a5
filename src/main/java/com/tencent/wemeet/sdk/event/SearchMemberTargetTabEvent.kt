package com.tencent.wemeet.sdk.event

/**
 * The tab the member search is to show.
 */
data class SearchMemberTargetTabEvent(val targetTab: String)
