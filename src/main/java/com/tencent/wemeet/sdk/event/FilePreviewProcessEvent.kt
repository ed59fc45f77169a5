package com.tencent.wemeet.sdk.event

/**
 * The file preview runs in the process with this id.
 */
data class FilePreviewProcessEvent(val processId: Int)
