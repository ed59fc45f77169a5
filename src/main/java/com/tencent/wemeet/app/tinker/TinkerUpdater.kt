package com.tencent.wemeet.app.tinker

import android.content.Context
import android.os.Process
import com.tencent.wemeet.sdk.util.FileDigestUtil
import java.io.File

/**
 * Hot patches of the app: a downloaded patch whose MD5 matches is kept in the app's patch
 * directory, where the next start finds it; a rollback removes it.
 */
object TinkerUpdater {

    private fun patchFile(context: Context) = File(context.getDir("patch", Context.MODE_PRIVATE), "patch.apk")

    /** A patch whose content does not match [md5] is refused with IllegalArgumentException. */
    fun applyPatch(context: Context, path: String, md5: String) {
        val source = File(path)
        require(FileDigestUtil.getFileDigest(source, "MD5").equals(md5, ignoreCase = true)) { "patch md5 mismatch: $path" }
        source.copyTo(patchFile(context), overwrite = true)
    }

    /** Removes the kept patch if it is the one named by [md5]; [killProcess] then ends this process. */
    fun rollbackPatch(context: Context, path: String, md5: String, killProcess: Boolean) {
        val patch = patchFile(context)
        if (patch.exists() && FileDigestUtil.getFileDigest(patch, "MD5").equals(md5, ignoreCase = true)) {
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
