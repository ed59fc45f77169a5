package com.tencent.wemeet.sdk.event

/**
 * Whether the file preview engine loaded (non-zero) or not.
 */
data class TbsEngineLoadEvent(val loadSuccess: Int)
