/*
 * Copies an image file from disk into the device photo album and reports the outcome to the web
 * side. Decoding and saving run on the IO dispatcher; the reports then run in the coroutine
 * context that called execute. The result goes out three ways: to the plugin's view model, to the
 * JavaScript callback named by callbackName and callbackId, and as an external action under
 * "CommonPlugin". Because execute suspends, it has to be called from a coroutine.
 */
package com.tencent.wemeet.components.webcore.plugin

import android.graphics.BitmapFactory
import android.os.Environment
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.util.PathValidator
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SaveImgToAlbumAction(
    private val plugin: CommonWebPlugin,
    private val callbackName: String,
    private val callbackId: String,
    private val filePath: String
) {
    /**
     * The IO block yields true only when the file decodes and the album save reports success.
     */
    suspend fun execute() {
        val success = withContext(Dispatchers.IO) {
            //系统相册存储策略
            val opt = BitmapFactory.Options()
            // The name comes from the current time in milliseconds, so two saves in the same
            // millisecond get the same display name.
            val displayName = "WeMeet-${System.currentTimeMillis()}"
            val bitmap = BitmapFactory.decodeFile(filePath, opt)
            if (bitmap == null) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "failed to load the bitmap at : $filePath", null, "unknown_file", "unknown_method", 0)
                // An unreadable or missing file ends the block with false before anything is
                // saved.
                return@withContext false
            }
            val saveSuccess = PathValidator.impl.saveBitmapToAlbum(
                AppContextHolder.requireContext(),
                bitmap,
                "${Environment.DIRECTORY_PICTURES}${File.separator}${plugin.activity.packageName}",
                displayName,
                opt.outMimeType
            )
            if (!saveSuccess) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "failed to save the bitmap at : $filePath", null, "unknown_file", "unknown_method", 0)
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "bitmap save suc", null, "unknown_file", "unknown_method", 0)
            // The bitmap is not used after saving, so its pixel memory is released here whatever
            // the save returned.
            bitmap.recycle()
            return@withContext saveSuccess
        }
        when (success) {
            true -> {
                // The view model gets result 0 for success and 1 for failure, while the callback
                // receives true or false.
                plugin.viewModel.handle(7, Variant.ofMap(
                    "result" to 0
                ))
                plugin.browserView.callJS(
                    JsScriptBuilder.instance.buildCallbackScript(callbackName, callbackId, true),
                    ValueCallback<String> { value ->
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "valueCallback from save pic:$value", null, "unknown_file", "unknown_method", 0)
                    }
                )
            }
            false -> {
                plugin.viewModel.handle(7, Variant.ofMap(
                    "result" to 1
                ))
                plugin.browserView.callJS(
                    JsScriptBuilder.instance.buildCallbackScript(callbackName, callbackId, false),
                    ValueCallback<String> { value ->
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "valueCallback from save pic:$value", null, "unknown_file", "unknown_method", 0)
                    }
                )
            }
        }
        // The status here runs the other way from the view model's result: success sends result 0
        // above but status 1 here, and failure sends 1 and 0.
        plugin.handleExternalAction(
            "CommonPlugin", ViewModelDefine.WebviewExternalCall_kDataUrlImageSavedToDisk, Variant.ofMap(
                "status" to if (success) 1 else 0
            )
        )
    }
}
