/*
 * Serves a web page's file input. show() builds an action sheet whose options depend on acceptType
 * and the camera and photo flags; each option hands off to an attached interceptor or goes
 * straight to a camera permission request or the system content picker. The host activity must
 * forward its results to onActivityResult, keyed by the request codes below. actionChosen keeps
 * dismissal from cancelling a chosen option, receivedValue makes onActivityResult act once, and
 * callbackHandled lets deliverResult reach the page at most once.
 */
package com.tencent.wemeet.components.webcore.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.webkit.ValueCallback
import com.tencent.wemeet.components.webcore.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.UUID

class FileChooserHandler(
    browserView: BaseBrowserView,
    private val filePathCallback: ValueCallback<Array<Uri>>,
    private val acceptType: String,
    private val addCamera: Boolean = true,
    private val addPhoto: Boolean = true
) {
    /**
     * Lets the host take over each option's permission step; the matching public methods below
     * take its reply, a map whose boolean "success" decides whether to continue.
     */
    interface FileChooserInterceptor {
        fun onCameraPurposeResult(params: Variant.Map)
        fun onImagePermissionResult(params: Variant.Map)
        fun onFileManagerResult(params: Variant.Map)
    }

    companion object {
        /**
         * Passed to startActivityForResult and matched in onActivityResult;
         * CameraPermissionCallback uses the value 10001 directly, so the image code must stay in
         * step with it.
         */
        private const val FILE_CHOOSE_REQUEST_CODE = 10000
        private const val IMAGE_CAPTURE_REQUEST_CODE = 10001
        private const val VIDEO_CAPTURE_REQUEST_CODE = 10002
    }

    private val acceptsImages: Boolean
        get() = acceptType.startsWith("image/")

    private val acceptsVideos: Boolean
        get() = acceptType.startsWith("video/")

    private val acceptsAnyFile: Boolean
        get() = acceptType.startsWith("*/") || acceptType.isEmpty()

    /**
     * Weak, so the handler does not keep the browser view alive; each step that needs the view or
     * its activity returns quietly once the view has been collected.
     */
    private var browserViewRef: WeakReference<BaseBrowserView>? = WeakReference(browserView)

    internal var videoCapturePending: Boolean = false

    private var interceptor: FileChooserInterceptor? = null

    /**
     * Set to a file: uri by CameraPermissionCallback before the camera starts, and cleared after
     * each capture result.
     */
    internal var captureUri: Uri? = null

    /**
     * Once true, onActivityResult ignores further calls; nothing shown here sets it back to false,
     * so each handler serves one pick.
     */
    internal var receivedValue: Boolean = false

    private var callbackHandled: Boolean = false

    private var allowed: Boolean = true

    private var actionChosen: Boolean = false

    /**
     * Remembers which camera option was tapped, so onCameraPermissionResult can choose image or
     * video capture once the interceptor replies.
     */
    private var purpose: String = ""

    fun show() {
        browserViewRef?.get()?.let { browserView ->
            val asi = ActionSheetFactory.create(browserView.getActivity())
            if (asi != null) {
                if (acceptsImages && addCamera) {
                    asi.addButton(
                        R.string.tmsdk_web_take_photos_str,
                        2,
                        0,
                        listener = takePhotosAction
                    )
                }
                if (acceptsVideos) {
                    asi.addButton(
                        R.string.tmsdk_web_take_videos_str,
                        2,
                        0,
                        listener = takeVideosAction
                    )
                }
                if (acceptsImages && addPhoto) {
                    asi.addButton(
                        R.string.tmsdk_web_choose_photos_str,
                        2,
                        0,
                        listener = choosePhotosAction
                    )
                }
                if (acceptsImages || acceptsVideos || acceptsAnyFile) {
                    asi.addButton(
                        R.string.tmsdk_web_choose_file_str,
                        2,
                        0,
                        listener = chooseFileAction
                    )
                }
                // Any button tap dismisses the sheet, which runs dismissAction; the option
                // listeners set actionChosen so that this dismissal does not cancel the request.
                asi.setOnButtonClickListener(buttonClickAction(asi))
                asi.setOnDialogDismissListener(dismissAction)
                asi.addCancelButton(BaseR.string.tmsdk_cancel)
                asi.showAnimated()
            }
        }
    }

    private val takePhotosAction: (Any?, Any?, Any?) -> Unit = { _, _, _ ->
        actionChosen = true
        setCameraPurpose("camera_image_purpose")
    }

    private val takeVideosAction: (Any?, Any?, Any?) -> Unit = { _, _, _ ->
        actionChosen = true
        setCameraPurpose("camera_video_purpose")
    }

    private val choosePhotosAction: (Any?, Any?, Any?) -> Unit = { _, _, _ ->
        actionChosen = true
        onImageCapturePermissionGranted()
    }

    private val chooseFileAction: (Any?, Any?, Any?) -> Unit = { _, _, _ ->
        actionChosen = true
        onFileManagerPermissionGranted()
    }

    private fun buttonClickAction(asi: ActionSheetInterface): (Any?, Any?, Any?) -> Unit = { _, _, _ ->
        asi.dismiss()
    }

    private val dismissAction: () -> Unit = {
        allowed = true
        if (!actionChosen) {
            // Cancel, or any dismissal without a chosen option, ends the request with a null
            // result.
            deliverResult(null)
        }
    }

    private fun setCameraPurpose(purpose: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "grant custom camera permission", null, "unknown_file", "unknown_method", 0)
        this.purpose = purpose
        // apply returns the interceptor itself, so run executes only when no interceptor is set.
        this.interceptor?.apply {
            onCameraPurposeResult(Variant.ofMap())
        } ?: run {
            requestCameraForImage()
        }
    }

    private fun requestCameraForImage() {
        // requestPermissionWithRationale needs a BaseActivity; if the view is gone or its activity
        // is of another type, nothing happens.
        val activity = browserViewRef?.get()?.getActivity() as? BaseActivity ?: return
        val appName = AppNameHelper.getAppName(activity)
        // The result of the camera permission request goes to CameraPermissionCallback, which
        // starts the capture.
        activity.requestPermissionWithRationale(
            "android.permission.CAMERA",
            activity.getString(BaseR.string.tmsdk_permission_camera_rationale, appName),
            activity.getString(BaseR.string.tmsdk_permission_camera_settings),
            CameraPermissionCallback(activity, this)
        )
    }

    internal fun grantUriPermissions(intent: Intent, uri: Uri) {
        val activity = browserViewRef?.get()?.getActivity() ?: return
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
        // ones startActivity could launch; API 33 needs the ResolveInfoFlags overload.
        val resolveInfoList: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
            activity.packageManager.queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }
        // Let every app that can handle the capture intent read and write the target uri
        for (resolveInfo in resolveInfoList) {
            activity.grantUriPermission(
                resolveInfo.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    private fun requestCameraForVideo() {
        val activity = browserViewRef?.get()?.getActivity() as? BaseActivity ?: return
        val appName = AppNameHelper.getAppName(activity)
        activity.requestPermissionWithRationale(
            "android.permission.CAMERA",
            activity.getString(BaseR.string.tmsdk_permission_camera_rationale, appName),
            activity.getString(BaseR.string.tmsdk_permission_camera_settings),
            VideoCapturePermissionListener(activity, this)
        )
    }

    @Throws(IOException::class)
    internal fun createVideoFile(): File {
        // createTempFile puts random digits between the UUID prefix and the suffix, giving a name
        // like "<uuid>123.mp4"; if getExternalFilesDir returns null, Java falls back to the system
        // temp directory.
        val uuid = UUID.randomUUID()
        val fileName = uuid.toString()
        try {
            val context = AppContextHolder.getAppContext()
            val path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            return File.createTempFile(fileName, ".mp4", path)
        } catch (e: IOException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, Log.getStackTraceString(e), null, "unknown_file", "unknown_method", 0)
            throw e
        }
    }

    @Throws(IOException::class)
    internal fun createImageFile(): File {
        // Works like createVideoFile, but makes a ".jpg" under the app's Pictures directory; the
        // logged and rethrown IOException becomes a null result in CameraPermissionCallback.
        val uuid = UUID.randomUUID()
        val fileName = uuid.toString()
        try {
            val context = AppContextHolder.getAppContext()
            val path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            return File.createTempFile(fileName, ".jpg", path)
        } catch (e: IOException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, Log.getStackTraceString(e), null, "unknown_file", "unknown_method", 0)
            throw e
        }
    }

    private fun onImageCapturePermissionGranted() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "grant custom camera permission", null, "unknown_file", "unknown_method", 0)
        interceptor?.apply {
            onImagePermissionResult(Variant.ofMap())
        } ?: run {
            requestStoragePermission()
        }
    }

    /**
     * Requests no permission itself: once the view is known to be alive, it opens the content
     * picker limited to images.
     */
    private fun requestStoragePermission() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "request read storage permission", null, "unknown_file", "unknown_method", 0)

        browserViewRef?.get() ?: return
        openFileChooser("image/*")
    }

    private fun onFileManagerPermissionGranted() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "grant custom camera permission", null, "unknown_file", "unknown_method", 0)
        interceptor?.apply {
            onFileManagerResult(Variant.ofMap())
        } ?: run {
            showFileManager()
        }
    }

    private fun showFileManager() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show file manager", null, "unknown_file", "unknown_method", 0)

        browserViewRef?.get() ?: return
        openFileChooser("*/*")
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for a uri that can be opened as a stream, and
     * the chooser's result returns with FILE_CHOOSE_REQUEST_CODE. If no activity handles the
     * intent, the error is only logged and nothing is delivered from here.
     */
    private fun openFileChooser(mimeType: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onShowFileChooser", null, "unknown_file", "unknown_method", 0)

        val activity = browserViewRef?.get()?.getActivity() as? BaseActivity ?: return
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = mimeType
        try {
            val fileChooserIntent = Intent.createChooser(intent, "file Chooser")
            activity.startActivityForResult(fileChooserIntent, FILE_CHOOSE_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "ActivityNotFoundException:" + e, null, "unknown_file", "unknown_method", 0)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (receivedValue) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "already receiveValue", null, "unknown_file", "unknown_method", 0)
            return
        }

        // Set before handling, so a repeated or late result is dropped, as is one arriving after a
        // denial path has already set the flag.
        receivedValue = true

        when (requestCode) {
            FILE_CHOOSE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the single uri in data is read; a RESULT_OK with no data string still
                    // ends the request with null.
                    data?.dataString?.let { dataString ->
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResult:$dataString", null, "unknown_file", "unknown_method", 0)
                        val uri = Uri.parse(dataString)
                        deliverResult(arrayOf(uri))
                    } ?: run {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResult:file chooser request result is null", null, "unknown_file", "unknown_method", 0)
                        deliverResult(null)
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResult:file chooser request canceled", null, "unknown_file", "unknown_method", 0)
                    deliverResult(null)
                }
            }
            IMAGE_CAPTURE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote through the provider uri, but the page receives the file:
                    // form stored in captureUri.
                    captureUri?.let { uri ->
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResult:$captureUri", null, "unknown_file", "unknown_method", 0)
                        deliverResult(arrayOf(uri))
                    } ?: run {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResult:image capture request result is null", null, "unknown_file", "unknown_method", 0)
                        deliverResult(null)
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResult:image capture request canceled", null, "unknown_file", "unknown_method", 0)
                    deliverResult(null)
                }

                // Cleared so a later capture cannot reuse this file's uri.
                captureUri = null
            }
            VIDEO_CAPTURE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    captureUri?.let { uri ->
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResult:$captureUri", null, "unknown_file", "unknown_method", 0)
                        deliverResult(arrayOf(uri))
                    } ?: run {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResult:video capture request result is null", null, "unknown_file", "unknown_method", 0)
                        deliverResult(null)
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityResult:video capture request canceled", null, "unknown_file", "unknown_method", 0)
                    deliverResult(null)
                }
                // Both are reset once the video result arrives.
                captureUri = null
                videoCapturePending = false
            }
        }
    }

    fun setInterceptor(interceptor: FileChooserInterceptor) {
        this.interceptor = interceptor
    }

    /**
     * Takes the interceptor's reply for a camera option. With "success" true, it requests the real
     * camera permission for the stored purpose, and a purpose matching neither value does nothing.
     * Otherwise it ends the request with null, blocks later activity results and detaches the
     * interceptor.
     */
    fun onCameraPermissionResult(params: Variant.Map) {
        if (params.has("success") && params.getBoolean("success")) {
            if (purpose == "camera_image_purpose") { // 拍摄照片
                requestCameraForImage()
            } else if (purpose == "camera_video_purpose") { //拍摄视频
                requestCameraForVideo()
            }
        } else {
            deliverResult(null)
            receivedValue = true
            interceptor = null
            LoggerHolder.log(4, LogTag.DEFAULT.name, "user reject", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * On success this opens the image picker; on failure it ends the request the same way
     * onCameraPermissionResult does.
     */
    fun onStoragePermissionResult(params: Variant.Map) {
        if (params.has("success") && params.getBoolean("success")) {
            requestStoragePermission()
        } else {
            deliverResult(null)
            receivedValue = true
            interceptor = null
            LoggerHolder.log(4, LogTag.DEFAULT.name, "user reject", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * On success this opens the picker for any file type; on failure it ends the request with null
     * and detaches the interceptor.
     */
    fun onFileManagerPermissionResult(params: Variant.Map) {
        if (params.has("success") && params.getBoolean("success")) {
            showFileManager()
        } else {
            deliverResult(null)
            receivedValue = true
            interceptor = null
            LoggerHolder.log(4, LogTag.DEFAULT.name, "user reject", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * The only path to filePathCallback. callbackHandled makes the first call win, so dismissal,
     * denials and activity results can all call this while the page receives at most one value,
     * where null means no file.
     */
    internal fun deliverResult(uris: Array<Uri>?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "cancel webview input request handledCallback:$callbackHandled", null, "unknown_file", "unknown_method", 0)
        if(!callbackHandled) {
            filePathCallback.onReceiveValue(uris)
            callbackHandled = true
        }
    }
}
