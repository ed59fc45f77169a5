/*
 * Wraps a suspending action that returns nothing as a MethodHandler, and reads the optional
 * ViewContext out of a ChannelScope's coroutine context.
 */
package com.tencent.wemeet.sdk.platformchannel

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.platformchannel.PlatformChannelService.MethodChannel.MethodHandler

fun VoidMethod(method: suspend (scope: ChannelScope, args: Variant) -> Unit): MethodHandler {
    return object : MethodHandler {
        override suspend fun call(scope: ChannelScope, args: Variant): Variant {
            method(scope, args)
            // Returning NULLPTR makes sendSuccess leave out the result key.
            return Variant.NULLPTR
        }
    }
}

val ChannelScope.viewContext: ViewContext? get() = coroutineContext[ViewContext]
