/*
 * An activity that opens the chat file path passed in its intent extras, once, on its first
 * resume. onCreate reads the path, and onResume calls openFile a single time, guarded by opened.
 * openFile locks the orientation and then, on the main coroutine scope, either opens the in-app
 * image preview, finishes on an empty or missing path, or hands off to ChatFilePreviewLauncher.
 * The scope is cancelled in onDestroy, so pending work stops with the activity. The companion adds
 * a separate opener that shares the file through a system chooser.
 */
package com.tencent.wemeet.module.chat.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.im.ImageInfo
import com.tencent.wemeet.module.chat.view.util.FilePathHelper
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImagePreviewLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logError
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ChatFilePreviewActivity : Activity() {
    /**
     * Runs on the main dispatcher and is cancelled in onDestroy.
     */
    private val scope = MainScope()
    /**
     * Stays empty unless onCreate finds the extra, and an empty path makes openFile finish right
     * away.
     */
    private var mPath: String = ""
    /**
     * Makes the file open only on the first onResume, not again when the activity resumes after
     * another activity returns.
     */
    private var opened: Boolean = false

    /**
     * Holds the configuration orientation read when the lock was applied.
     */
    private var originalOrientation = Configuration.ORIENTATION_PORTRAIT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tmsdk_activity_chat_file_preview)
        intent.extras?.let {
            // If the extras or the key are missing, the path stays empty.
            mPath = it.getString("im_file_path", "")
        }
    }

    override fun onResume() {
        super.onResume()
        if (!opened) {
            opened = true
            openFile(mPath)
        }
    }

    private fun openFile(filePath: String) {
        lockScreenOrientation()
        scope.launch(Dispatchers.Main) {
            try {
                if (filePath.isEmpty()) {
                    finish()
                    return@launch
                }
                LoggerHolder.log(6, LogTag.DEFAULT.name, "chat file preview file path: $filePath", null, "unknown_file", "unknown_method", 0)
                var openWithChooser = false
                // The check runs on the IO dispatcher so it does not block the UI thread. Its
                // result is written to the local var before execution continues on Main.
                withContext(Dispatchers.IO) {
                    openWithChooser = FilePathHelper.shouldOpenWithChooser(filePath)
                }
                // A true result opens the in-app image preview and then finishes this activity.
                if (openWithChooser) {
                    showImagePreview(filePath)
                    finish()
                    return@launch
                }
                // Existence is checked only after the chooser decision, so paths routed to the
                // image preview skip this check.
                if (!File(filePath).exists()) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "im file $filePath is not exist. To avoid invalid file path from vm.", null, "unknown_file", "unknown_method", 0)
                    finish()
                    return@launch
                }
                ChatFilePreviewLauncher.openFilePreview(this@ChatFilePreviewActivity, filePath)
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "open file happened exception. exp:$e", null, "unknown_file", "unknown_method", 0)
                finish()
            }
        }
    }

    /**
     * Builds an ImageInfo with filePath in two positions and ImagePreviewLoader.imageSource,
     * leaving every other argument empty or zero.
     */
    private fun showImagePreview(filePath: String) {
        val intent = Intent(this, ChattingImagePreviewActivity::class.java)
        val imageInfo = ImageInfo(
            false,
            "",
            "",
            "",
            0,
            0,
            filePath,
            0,
            "",
            "",
            0,
            0,
            filePath,
            ImagePreviewLoader.imageSource,
            "",
            "",
            0,
            0,
            "",
            0,
            ""
        )
        // putExtra with this value requires ImageInfo to be Parcelable or Serializable.
        intent.putExtra("imageInfo", imageInfo)
        startActivity(intent)
    }

    // Locks the screen to the orientation the activity currently has.
    private fun lockScreenOrientation() {
        // On API 26 the lock is skipped entirely, and originalOrientation keeps its portrait
        // default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) return
        originalOrientation = resources.configuration.orientation
        // ORIENTATION_UNDEFINED or any other value leaves requestedOrientation unchanged.
        if (originalOrientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (originalOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {

        /**
         * Shares the file as a file-provider content URI with read and write grants, shows a
         * system chooser with an empty title, and then finishes the given activity whether or not
         * the chooser started.
         */
        fun openFileWithChooser(activity: Activity, filePath: String) {
            if (BaseSDKContext.isFeatureEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "open file with intent", null, "unknown_file", "unknown_method", 0)
            }
            // This call is outside the try, so an exception from it propagates and the activity is
            // not finished.
            val fileUri: Uri = WeMeetFileProvider.getUriForFile(activity, File(filePath))
            try {
                activity.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_VIEW)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            .putExtra(Intent.EXTRA_STREAM, fileUri)
                            .setDataAndType(fileUri, "*/*")
                    , ""
                    )
                )
            } catch (e: Exception) {
                // A start failure, such as no matching handler, is only logged before the activity
                // finishes.
                logError(e, "try to open file: $filePath with Intent ACTION_VIEW failed!")
            }
            activity.finish()
        }
    }
}
