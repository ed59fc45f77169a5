/*
 * Adds an overlay, results, torch control, gestures and image-file decoding on top of the camera
 * scanning in ScanCodeView. startScan is refused while a result is shown, the camera permission is
 * missing, or a file decode is in progress. Once a one-shot scan starts, a delayed main-thread
 * message turns on the torch light sensor. stopScan and a decode result both cancel that message.
 * ScanAccessoryView buttons come back through the Operation callbacks, and chosen codes go to
 * mViewHost with a type number.
 */
package com.tencent.scanlib.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tencent.scanlib.ScanLogs
import com.tencent.scanlib.ViewHost
import com.tencent.scanlib.decoder.DecodeQueue
import com.tencent.scanlib.decoder.FileDecoder

@Suppress("MemberVisibilityCanBePrivate")
open class ScanCodeDetectView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ScanCodeView(context, attrs, defStyleAttr), ScanAccessoryView.Operation {
    var mViewHost: ViewHost? = null
    // Built lazily, but init adds it as a full-size child and makes this view its operation
    // handler, so it must run before any button callback.
    private val scanAccessoryView: ScanAccessoryView by lazy { ScanAccessoryView(context) }
    private val scanMessage = 1
    // Set by decodeFile and cleared only when the latest file decode answers; while true,
    // isScanBlocked stops startScan.
    private var decoding: Boolean = false
    // Start time in milliseconds of the latest decodeFile call; callbacks carrying an older
    // session do not clear decoding.
    private var decodeSession: Long = 0L
    // Becomes true on a camera decode result and blocks startScan until onRescanClicked or
    // onCancelClicked clears it.
    private var hasResult: Boolean = false
    // Handles only scanMessage, which registers the torch sensor; any other message is returned as
    // not handled.
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback {
            if (it.what == scanMessage) {
                scanAccessoryView.registerTorchSensor()
                return@Callback true
            }
            return@Callback false
        })
    }

    private val mGestureDetector: GestureDetector by lazy { GestureDetector(context, GestureListener(this)) }
    private val mScaleGestureDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(context, ScaleListener(this)).apply {
            // Quick scale is off, so a double-tap-and-drag does not zoom; only two-finger pinches
            // reach ScaleListener.
            isQuickScaleEnabled = false
        }
    }

    fun showTips(tips: String) {
        scanAccessoryView.showVerifyFailed(tips)
    }

    fun resetAccessory() {
        scanAccessoryView.hideLoadingUI()
    }

    fun showDialog(title: String, message: String) {
        scanAccessoryView.showLoadingUI(title, message)
    }

    // Checks run in order: an unhandled result comes first, then the permission or decoding block,
    // and only then the camera chain in the superclass.
    override fun startScan() {
        if (hasResult) {
            ScanLogs.warn("ScanCodeDetectView", "has result ,so do not scan")
            return
        }
        if (isScanBlocked()) {
            ScanLogs.warn("ScanCodeDetectView", "disableScan")
            return
        }
        super.startScan()
    }

    override fun onScanStarted() {
        ScanLogs.info("ScanCodeDetectView", "onStartScan")
        super.onScanStarted()
        // The torch sensor is registered 500 ms after the scan starts, unless stopScan or
        // onDecodeResult removes the message first.
        mHandler.sendEmptyMessageDelayed(scanMessage, 500)
    }

    override fun stopScan() {
        super.stopScan()
        // Removing the pending message first keeps a stopped scan from registering the sensor
        // later.
        mHandler.removeMessages(scanMessage)
        scanAccessoryView.unregisterTorchSensor()
    }

    private fun isScanBlocked() = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            || decoding

    override fun init() {
        super.init()
        addView(scanAccessoryView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        scanAccessoryView.operation = this
    }

    override fun onDecodeResult(session: Long, results: List<DecodeQueue.DecodeResult>) {
        // Freezes scanning on the results; the pending torch-sensor message is dropped so the
        // sensor is not registered after a result.
        hasResult = true
        mHandler.removeMessages(scanMessage)
        scanAccessoryView.showScanResults(results)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to both detectors, and true is always returned, so the view keeps
        // getting the rest of each gesture.
        super.onTouchEvent(event)
        mGestureDetector.onTouchEvent(event)
        mScaleGestureDetector.onTouchEvent(event)
        return true
    }

    override fun onGalleryClicked() {
        onScanRequest()
    }

    override fun onTorchEnabled() {
        mScanCamera.openFlash()
        setFlashEnabled(true)
    }

    override fun onTorchDisabled() {
        mScanCamera.closeFlash()
        setFlashEnabled(false)
    }

    override fun onCancelClicked() {
        // Cancel acts the same as rescan: it clears hasResult and starts scanning again.
        onRescanClicked()
    }

    override fun onRescanClicked() {
        hasResult = false
        startScan()
    }

    override fun onBackClicked() {
        mViewHost?.onClose()
    }

    open fun onScanRequest() {

    }

    // result type 1: code picked from the camera scan
    override fun onResultPicked(QRCode: String) {
        mViewHost?.showScanResult(QRCode, 1)
    }

    open fun setFlashEnabled(enable: Boolean) {

    }

    override fun isTorchSupported(): Boolean {
        return mScanCamera.isFlashSupported()
    }

    override fun onTorchShown() {

    }

    fun decodeFile(path: String) {
        decoding = true
        // A new call replaces decodeSession, so when calls overlap only the newest one can unblock
        // scanning.
        val session = System.currentTimeMillis()
        decodeSession = session
        FileDecoder.decode(context, session, path) { rectSession, resultList ->
            this.post {
                // A result is shown only if the callback's session equals the one this call made
                // and is not 0; otherwise it is ignored.
                if (session == rectSession && rectSession != 0L) {
                    if (resultList != null && resultList.isNotEmpty()) {
                        // result type 2: code decoded from an image file
                        mViewHost?.showScanResult(resultList[0].data, 2)
                    } else {
                        // An empty or null list shows the no-code-in-file message instead.
                        resetScanUi()
                    }
                }
                // This runs on the UI thread after every callback, matched or not; scanning is
                // unblocked again once the latest decodeFile call has answered.
                if (session == decodeSession) {
                    decoding = false
                }
            }
        }
    }

    open fun resetScanUi() {
        scanAccessoryView.showNoQrCodeInFile()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanAccessoryView.stopLoadingAnimator()
    }

    companion object
}
