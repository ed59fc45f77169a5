package com.tencent.wemeet.sdk.push.handler

/**
 * A handler of pushed messages the push listener is given (e.g. HideNotificationHandler, which
 * takes the core's requests to hide a notification).
 */
interface PushHandler
