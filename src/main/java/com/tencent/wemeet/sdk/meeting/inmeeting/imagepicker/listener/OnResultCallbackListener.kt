package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener

interface OnResultCallbackListener<T> {
    fun onResult(result: List<T>)

    fun onCancel()
}
