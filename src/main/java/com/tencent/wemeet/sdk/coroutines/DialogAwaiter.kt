package com.tencent.wemeet.sdk.coroutines

import android.app.Dialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Builds a dialog with [buildDialog], shows it and suspends until it is dismissed.
 * Returns the value passed to [ResultSetter.setResult], or null if none was set.
 */
suspend fun <T> awaitDialog(buildDialog: suspend ResultSetter<T>.() -> Dialog): T {
    val resultHolder = ResultHolder<T>()
    val dialog = resultHolder.buildDialog()
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            dialog.dismiss()
        }
        // Dismissal resumes with whatever setResult stored. If nothing was stored, the value is
        // null even though T may be non-null.
        dialog.setOnDismissListener {
            @Suppress("UNCHECKED_CAST")
            cont.resume(resultHolder.result as T)
        }
        dialog.show()
    }
}
