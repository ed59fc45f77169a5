package com.tencent.scanlib.ui

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import com.tencent.scanlib.ScanLogs
import com.tencent.scanlib.camera.CameraManager
import com.tencent.scanlib.camera.ScanCamera
import com.tencent.scanlib.camera.ScanCameraImpl

/**
 * The camera preview of a scan screen. The host passes its lifecycle on (onCreate ... onDestroy);
 * every camera call runs on the CameraManager thread.
 */
open class ScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ScanCamera.PreviewCallback, TextureView.SurfaceTextureListener {

    val mScanCamera: ScanCamera = ScanCameraImpl(context)

    private val previewView by lazy { TextureView(context) }

    open fun init() {
        previewView.surfaceTextureListener = this
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    open fun onCreate() {
        init()
    }

    open fun onResume() {
    }

    open fun onPause() {
        // The camera is given back while the screen is away; onResume opens it again.
        onCamera { mScanCamera.close() }
    }

    open fun onStop() {
    }

    open fun onDestroy() {
        onCamera { mScanCamera.close() }
    }

    private fun onCamera(task: () -> Unit) {
        CameraManager.getInstance().post(Runnable(task))
    }

    /**
     * Runs on the camera thread; callback follows only once the camera is open.
     */
    fun openCamera(callback: () -> Unit) {
        if (mScanCamera.open()) {
            callback()
        } else {
            ScanLogs.error(TAG, "openCamera failed")
        }
    }

    /**
     * Runs on the camera thread; callback follows once frames flow.
     */
    fun startPreview(callback: () -> Unit) {
        mScanCamera.startPreview(previewView.surfaceTexture)
        if (mScanCamera.isPreviewing()) {
            callback()
        }
    }

    fun stopPreview() {
        onCamera { mScanCamera.stopPreview() }
    }

    open fun takeOneShot() {
        mScanCamera.takeOneShot(this)
    }

    fun cancelOneShot() {
        onCamera { mScanCamera.cancelOneShot() }
    }

    override fun onPreviewFrame(data: ByteArray, scanCamera: ScanCamera) {
    }

    /**
     * A frame the decoder is done with: its buffer goes back to the camera for the next one.
     */
    fun handleFrame(frameId: Long, data: ByteArray) {
        onCamera { mScanCamera.addCallbackBuffer(data) }
    }

    open fun setFocusArea(rect: Rect?) {
        onCamera { mScanCamera.setFocusArea(rect) }
    }

    /**
     * Focuses on a square around the tapped point.
     */
    fun handleTap(x: Int, y: Int) {
        val half = resources.displayMetrics.density * FOCUS_SIZE_DP / 2
        setFocusArea(Rect((x - half).toInt(), (y - half).toInt(), (x + half).toInt(), (y + half).toInt()))
    }

    /**
     * Zooms to half the camera's range, or back out when already zoomed.
     */
    fun handleDoubleTap() {
        onCamera {
            if (mScanCamera.isZoomSupported()) {
                mScanCamera.setZoom(if (mScanCamera.getZoom() > 0) 0 else mScanCamera.getMaxZoom() / 2)
            }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // A preview started before the surface existed is shown on it.
        onCamera {
            if (mScanCamera.isPreviewing()) {
                mScanCamera.startPreview(surface)
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    companion object {
        private const val TAG = "ScanView"
        private const val FOCUS_SIZE_DP = 72
    }
}
