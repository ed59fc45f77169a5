/*
 * Declares a singleton that can be registered as a lifecycle observer, without callbacks of its
 * own.
 */
package com.tencent.wemeet.sdk.push.handler

import androidx.lifecycle.LifecycleObserver

object MessageDisplayTypeHandler : LifecycleObserver
