package com.tencent.wemeet.sdk.event

/**
 * The outcome of the meeting screen's SDK join (from_where "sdk"), posted once per join: code 0
 * when joined, the core's result when it failed, -1 when the screen closed before either.
 */
class SdkJoinResultEvent(val code: Int, val msg: String, val meetingCode: String)
