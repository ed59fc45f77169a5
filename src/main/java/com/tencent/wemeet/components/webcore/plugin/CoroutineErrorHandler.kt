/*
 * Handles exceptions in the image-save coroutine. It prints the stack trace and reports result 1
 * to the plugin's view model under event id 7, the failure counterpart of the success result 0 in
 * doSaveImgToAlbum.
 */
package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.appcommon.Variant

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler internal constructor(
    key: CoroutineExceptionHandler.Key,
    private val plugin: CommonWebPlugin
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // 7: 本地保存图片的事件id
        plugin.viewModel.handle(
            7,
            Variant.ofMap("result" to 1)
        )
    }
}
