/*
 * Exposes PreMeetingServiceCommonProxy's behaviour under the PreMeetingService interface, adding
 * no code.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.tmsdk.api.PreMeetingService

internal class PreMeetingServiceProxy : PreMeetingServiceCommonProxy(), PreMeetingService
