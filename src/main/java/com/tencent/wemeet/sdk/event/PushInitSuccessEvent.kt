package com.tencent.wemeet.sdk.event

/**
 * Push has finished initialising.
 */
class PushInitSuccessEvent
