/*
 * Hosts the WeWork type selection dialog for one pending request. onCreate reads a request id from
 * the launching intent, finds its callback in WeWorkSelectRegistry and shows a dialog that lists
 * the installed types, with that callback attached. When the dialog is dismissed or cancelled, the
 * callback is removed from the registry and the activity finishes. An invalid id or a missing
 * callback makes the activity finish at once.
 */
package com.tencent.wemeet.sdk.wework

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle

import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logFault

internal class WeWorkSelectActivity : Activity() {
    private var dialog: WeWorkSelectDialog? = null
    /**
     * Stays -1 until onCreate reads the id from the intent.
     */
    private var requestId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework select activity created", null,
            "unknown_file", "unknown_method", 0)
        this.requestId = WeWorkSelectRegistry.getRequestId(this.intent)

        if (!WeWorkSelectRegistry.isValidRequestId(this.requestId)) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "error request id:${this.requestId}", null,
                "unknown_file", "unknown_method", 0)
            // Finishes without removing anything from the registry.
            this.finish()
            return
        }

        val callback = WeWorkSelectRegistry.getCallback(this.requestId)
        if(null == callback) {
            // Here too the activity finishes without calling removeCallback.
            logFault("cannot find selectCallback from request id:${this.requestId}")
            this.finish()
            return
        }

        // The installed types are copied into a mutable list for the dialog.
        this.dialog = WeWorkSelectDialog(this, WeworkSdk.backend.installedTypes.toMutableList()).apply {
            this.setWeworkTypeSelectedCallback(callback)
        }

        this.dialog?.apply {
            this.show()
            // Both listeners lead to clear, and a cancel also dismisses the dialog, so clear can
            // run twice for one close.
            this.setOnDismissListener(::onDialogDismissed)
            this.setOnCancelListener(::onDialogCancelled)
        }
    }

    private fun onDialogDismissed(di: DialogInterface) {
        this.clear()
    }

    private fun onDialogCancelled(di: DialogInterface) {
        this.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the new orientation so an open dialog can adjust its height, and does nothing if
        // onCreate returned early.
        this.dialog?.resizeDialogHeightIfNeeded(newConfig.orientation)
    }

    private fun clear() {
        // Drops the registry entry before finishing, so the request id no longer maps to a
        // callback.
        WeWorkSelectRegistry.removeCallback(this.requestId)
        this.finish()
    }

    override fun onResume() {
        super.onResume()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework select activity resumed", null,
            "unknown_file", "unknown_method", 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework select activity destroyed", null,
            "unknown_file", "unknown_method", 0)
    }

    override fun finish() {
        // Logs after super.finish, so every exit is logged, including the early ones in onCreate.
        super.finish()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework select activity finished", null,
            "unknown_file", "unknown_method", 0)
    }
}
