package com.tencent.wemeet.sdk.app

/**
 * Reported when more receivers are registered than the canary's threshold.
 */
class ReceiverExceededException(message: String) : RuntimeException(message)
