package com.tencent.wemeet.tmsdk.api

/**
 * The pre-meeting service handed out by TMSDK.
 */
interface PreMeetingService : PreMeetingServiceCommon
