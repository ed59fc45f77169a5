/*
 * Carries a successful login's parameter; LoginProcessor.notifySuccess posts it on EventBus.
 */
package com.tencent.wemeet.sdk.auth

data class EventLoginSuc(val param: Any?)
