/*
 * Hosts the scan view and serves as its ViewHost: it forwards its lifecycle events to the view,
 * finishes on close, and logs each result before passing it back through reportVerifyResult. The
 * view asks for a gallery image through pickImage, which stores the callback and opens the picker
 * with request code 1002. onActivityResult then turns the returned uri into a file path, using the
 * content resolver and falling back to the uri's own path, and gives the path to the stored
 * callback. The companion block sends the scan library's logs to ScanLogSink once, when the class
 * is initialized.
 */
package com.tencent.wemeet.module.scanqrcode.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.tencent.scanlib.ScanLogs
import com.tencent.scanlib.ViewHost
import com.tencent.wemeet.module.scanqrcode.R
import com.tencent.wemeet.module.scanqrcode.view.ScanMVVMView
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.scanlog.ScanLogSink
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ScanActivity : BaseActivity(), ViewHost {
    private var scanView: ScanMVVMView ? = null
    /**
     * Set by each pickImage call, replacing any earlier callback, and invoked only when a
     * non-blank path is resolved.
     */
    private var resultCallback: ((String) -> Unit)? = null

    companion object {
        init {
            ScanLogs.setLogger(ScanLogSink())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_wm_scan_qrcode_activity_scan
    }

    override fun initView() {
        super.initView()
        // scanView is null until this line, so lifecycle calls forwarded with ?. before initView
        // do nothing.
        scanView = findViewById(R.id.scanView)
        scanView?.onCreate()
        overridePendingTransition(-1, -1)
        // Lets the view call back into pickImage, onClose and showScanResult on this activity.
        scanView?.mViewHost = this
    }

    override fun onResume() {
        super.onResume()
        scanView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        scanView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        scanView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView?.onDestroy()
    }

    override fun pickImage(callback: (String) -> Unit) {
        resultCallback = callback
        openImagePicker()
    }

    override fun onClose() {
        finish()
    }

    override fun showScanResult(result: String, type: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onScanSuccess,result =" + result, null, "unknown_file", "unknown_method", 0)
        scanView?.reportVerifyResult(result, type)
    }

    fun openImagePicker() {
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // 1002 must match the request code checked in onActivityResult, or the result is
            // ignored.
            startActivityForResult(intent, 1002)
        } catch (t: Throwable) {
            // If the picker can't start, the failure is only logged, and the stored callback is
            // never called.
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, t, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks fall through without touching the callback.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            val uri = data!!.data
            if (null != uri) {
                // Starts empty, so if getPicturePath throws, the blank check below logs "not
                // found" instead of calling back.
                var picturePath: String? = ""
                try {
                    picturePath = getPicturePath(uri)
                } catch (e: SecurityException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Null, empty and whitespace-only paths are all treated as no picture.
                if (picturePath == null || picturePath.isBlank()) {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "select picture not found!", null, "unknown_file", "unknown_method", 0)
                } else {
                    resultCallback?.invoke(picturePath)
                }
            }
        }
    }

    /**
     * Queries only the DATA column and reads the first row. If the query returns null or zero
     * rows, it uses uri.path when that is not blank, and otherwise returns null.
     */
    private fun getPicturePath(uri: Uri): String? {
        var picturePath: String ? = null
        val proj = arrayOf(getDataColumn())
        val cursor = contentResolver.query(uri, proj, null, null, null)
        try {
            if (null != cursor && cursor.count > 0) {
                cursor.moveToFirst()
                picturePath = cursor.getString(cursor.getColumnIndex(proj[0]))
            } else {
                if (!uri.path.isNullOrBlank()) {
                    picturePath = uri.path
                }
            }
        } finally {
            // Closes the cursor even if getColumnIndex or getString throws.
            cursor?.close()
        }
        return picturePath
    }

    fun getDataColumn(): String {
        return MediaStore.Images.Media.DATA
    }
}
