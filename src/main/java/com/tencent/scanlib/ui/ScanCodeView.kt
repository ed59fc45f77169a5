/*
 * Runs camera scanning as decode sessions. startScan moves the camera on CameraManager's thread
 * from closed to open, then to previewing, then to a one-shot capture, calling itself again after
 * each async step. takeOneShot opens a session keyed by the current time, and onPreviewFrame sends
 * cropped frames to DecodeQueue only while that session is set. Lifecycle calls drive it: onCreate
 * sets up the queue, onResume clears pause and scans, onPause stops and releases the session, and
 * onDestroy releases the queue.
 */
package com.tencent.scanlib.ui

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import com.tencent.scanlib.ScanLogs
import com.tencent.scanlib.camera.CameraManager
import com.tencent.scanlib.camera.ScanCamera
import com.tencent.scanlib.camera.ScanCameraImpl
import com.tencent.scanlib.decoder.DecodeQueue

open class ScanCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ScanView(context, attrs, defStyleAttr) {

    /**
     * Id of the active decode session, from System.currentTimeMillis; 0 means no session, and
     * preview frames are then dropped.
     */
    internal var curSession: Long = 0

    /**
     * Starts true, so a camera that finishes opening before onResume does not start scanning by
     * itself.
     */
    private var pause: Boolean = true

    private val resultListener: DecodeQueue.ResultListener = ScanResultDispatcher(this)

    private val decodeQueue: DecodeQueue by lazy { DecodeQueue(context) }

    fun setScanCodeReaders(readers: IntArray?) {
        decodeQueue.setReaders(readers)
    }

    override fun onCreate() {
        super.onCreate()
        decodeQueue.init(context)
    }

    override fun onResume() {
        super.onResume()
        pause = false
        startScan()
    }

    override fun onPause() {
        super.onPause()
        pause = true
        stopScan()
    }

    open fun stopScan() {
        // The preview stops before the session is released, so no further frames reach the queue
        // with a stale id.
        stopPreview()
        cancelOneShot()
        releaseSession()
    }

    override fun onPreviewFrame(data: ByteArray, scanCamera: ScanCamera) {
        super.onPreviewFrame(data, scanCamera)

        if (curSession == 0L) {
            return
        }

        if (scanCamera.isPreviewing()) {
            val offset = scanCamera.getPreviewSize()
            // The cast needs the camera to be a ScanCameraImpl; any other ScanCamera here throws
            // ClassCastException.
            val scanCameraImpl = scanCamera as ScanCameraImpl
            val cropRect = scanCameraImpl.calculateCropRect(Rect(0, 0, width, height))
            // Only the left and top edges are clamped at 0; a rect that is still empty afterwards
            // is logged instead of decoded.
            if (cropRect.left < 0) {
                cropRect.left = 0
            }
            if (cropRect.top < 0) {
                cropRect.top = 0
            }
            if (cropRect.width() > 0 && cropRect.height() > 0) {
                decodeQueue.addFrame(data, offset, scanCameraImpl.getCameraRotation(), cropRect)
            } else {
                ScanLogs.error("ScanCodeView", "error cropRect:$cropRect")
            }
        }
    }

    open fun startScan() {
        CameraManager.getInstance().post {
            if (!mScanCamera.isOpen()) {
                ScanLogs.info("ScanCodeView", "start openCamera ")
                openCamera {
                    ScanLogs.info("ScanCodeView", "openCamera end isPause = $pause")
                    // After an open that finishes during pause, nothing more happens; the next
                    // onResume scans again.
                    if (!pause) {
                        // open camera成功
                        startScan()
                    }
                }
            } else {
                if (!mScanCamera.isPreviewing()) {
                    ScanLogs.info("ScanCodeView", "startPreview start ")
                    startPreview {
                        ScanLogs.info("ScanCodeView", "startPreview end ")
                        // Runs startScan once more, which now finds the preview running and takes
                        // the one shot.
                        startScan()
                    }
                } else {
                    ScanLogs.info("ScanCodeView", "takeOneShot start ")
                    takeOneShot()
                }
            }
        }
    }

    open fun onScanStarted() {

    }

    internal open fun onDecodeResult(session: Long, results: List<DecodeQueue.DecodeResult>) {

    }

    override fun takeOneShot() {
        // Each shot gets a new millisecond id, so results from an earlier session can be told
        // apart.
        this.curSession = System.currentTimeMillis()
        decodeQueue.startSession(this.curSession, resultListener)
        ScanLogs.info("ScanCodeView", "takeFirstFrame  curSession =$curSession")
        super.takeOneShot()
        onScanStarted()
    }

    private fun releaseSession() {
        // Tells the queue to stop the current id before clearing it to 0, which then makes
        // onPreviewFrame ignore frames.
        decodeQueue.stopSession(this.curSession)
        curSession = 0L
    }

    override fun onDestroy() {
        super.onDestroy()
        decodeQueue.release()
    }

    override fun setFocusArea(rect: Rect?) {
        super.setFocusArea(rect)
        ScanLogs.info("ScanCodeView", "setFocusArea $rect")
    }

    companion object {
        internal fun mapPoint(view: ScanCodeView, point: Point): Point {
            return view.scalePoint(point)
        }
    }

    /**
     * Multiplies both coordinates by the camera scale ratio and truncates; with ratio 1.5, the
     * point (100, 201) becomes (150, 301).
     */
    private fun scalePoint(point: Point): Point {
        val factor = mScanCamera.getScaleRatio()
        return Point((factor * point.x).toInt(), (factor * point.y).toInt())
    }
}
