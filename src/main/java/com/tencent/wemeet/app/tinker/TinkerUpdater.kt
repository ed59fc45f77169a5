package com.tencent.wemeet.app.tinker

import android.content.Context
import android.os.Process
import java.io.File
import java.security.MessageDigest

/**
 * Hot patches of the app: a downloaded patch whose MD5 matches is kept in the app's patch
 * directory, where the next start finds it; a rollback removes it.
 */
object TinkerUpdater {

    private fun patchFile(context: Context) = File(context.getDir("patch", Context.MODE_PRIVATE), "patch.apk")

    private fun md5Of(file: File): String = MessageDigest.getInstance("MD5").digest(file.readBytes())
        .joinToString("") { "%02x".format(it) }

    /** A patch whose content does not match [md5] is refused with IllegalArgumentException. */
    fun applyPatch(context: Context, path: String, md5: String) {
        val source = File(path)
        require(md5Of(source).equals(md5, ignoreCase = true)) { "patch md5 mismatch: $path" }
        source.copyTo(patchFile(context), overwrite = true)
    }

    /** Removes the kept patch if it is the one named by [md5]; [killProcess] then ends this process. */
    fun rollbackPatch(context: Context, path: String, md5: String, killProcess: Boolean) {
        val patch = patchFile(context)
        if (patch.exists() && md5Of(patch).equals(md5, ignoreCase = true)) {
            patch.delete()
            if (killProcess) {
                Process.killProcess(Process.myPid())
            }
        }
    }

    fun rollback(context: Context) {
        patchFile(context).delete()
    }

    /** Whether a patch is kept for the app. */
    fun isTinkerLoaded(context: Context): Boolean = patchFile(context).exists()
}
