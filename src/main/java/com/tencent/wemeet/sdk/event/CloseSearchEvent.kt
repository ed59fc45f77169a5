package com.tencent.wemeet.sdk.event

/**
 * Closes the member search.
 */
class CloseSearchEvent
