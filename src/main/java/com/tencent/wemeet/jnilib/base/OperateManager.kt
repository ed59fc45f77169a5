/*
 * Parses a string into a Uri and sends it to the first handler in an ordered chain whose test
 * accepts it. The handler's boolean result is returned unchanged.
 */
package com.tencent.wemeet.jnilib.base

import android.net.Uri
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object OperateManager {

    private val fileOperate = {
        PartialFunction<Uri, Boolean>({ uri ->
            uri.scheme == "file"
        }) { uri -> FileOpenHandler.openFile(uri) }
    }
    private val browserOperate = {
        PartialFunction<Uri, Boolean>({ uri ->
            uri.scheme == "http" || uri.scheme == "https"
        }) { uri -> DirectViewHandler.startViewIntent(uri) }
    }
    private val anyOperate = {
        PartialFunction<Uri, Boolean>({ true }) { uri -> ViewIntentHandler.openViewIntent(uri) }
    }

    /**
     * The order matters. file goes to the file handler and http or https go to the browser
     * handler, while everything else, such as tel:123, goes to anyOperate. anyOperate accepts
     * every uri, so the chain never throws, and it must stay last.
     */
    private val operateChain: PartialFunction<Uri, Boolean> =
        fileOperate() orElse browserOperate() orElse anyOperate()

    fun process(schemeStr: String): Boolean {
        val uri = Uri.parse(schemeStr)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "operateManager process: $uri", null, "unknown_file", "unknown_method", 0)
        return operateChain(uri)
    }

}
