/*
 * Wraps the first back-facing android.hardware.Camera for scanning. open turns the preview upright
 * for the current display and turns on continuous focus where the camera offers it. Frames reach
 * the one-shot listener through a buffer callback, one frame per buffer handed in.
 * calculateCropRect records the view size that getScaleRatio, setFocusArea and toSensorArea read,
 * so focus areas have no effect until it has run. While no camera is open, zoom, flash and focus
 * calls do nothing and their getters return false or 0.
 */
package com.tencent.scanlib.camera

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.Surface
import android.view.WindowManager
import com.tencent.scanlib.ScanLogs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The back camera through android.hardware.Camera, shown upright and filling the view.
 */
@Suppress("DEPRECATION")
class ScanCameraImpl(private val context: Context) : ScanCamera, Camera.PreviewCallback {

    private var camera: Camera? = null
    private var previewing = false
    /**
     * Sensor-oriented size read at open. It stays 0x0 until then, which makes getScaleRatio return
     * 1.
     */
    private var previewSize = Point()
    private var rotation = 0
    /**
     * Set only by calculateCropRect. While these are 0, setFocusArea leaves the focus area alone.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * The only receiver of frames; while it is null, frames go nowhere.
     */
    private var oneShot: ScanCamera.PreviewCallback? = null

    override fun open(): Boolean {
        // A second open keeps the camera, rotation and preview size from the first open.
        if (camera != null) {
            return true
        }
        val info = Camera.CameraInfo()
        // getCameraInfo refills the same info object for each id, and firstOrNull stops at the
        // match. So info afterwards describes the chosen camera. With no camera, or no back
        // camera, open fails.
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
        } ?: return false
        // Camera.open throws when the camera is busy or disabled; this is logged and reported as
        // false.
        val opened = try {
            Camera.open(id)
        } catch (e: RuntimeException) {
            ScanLogs.error(TAG, "open camera $id failed: $e")
            return false
        }
        // Example: a sensor at 90 and a display at 0 give 90, a display at 90 gives 0, and a
        // display at 270 gives (90 - 270 + 360) % 360 = 180.
        rotation = (info.orientation - displayDegrees() + 360) % 360
        opened.setDisplayOrientation(rotation)
        val params = opened.parameters
        if (params.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            opened.parameters = params
        }
        // No preview size is set, so the camera's default stands, and takeOneShot sizes its buffer
        // from it.
        previewSize = Point(params.previewSize.width, params.previewSize.height)
        camera = opened
        return true
    }

    private fun displayDegrees(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
    }

    override fun isOpen() = camera != null

    override fun close() {
        // Preview stops first, so the buffer callback is detached before the camera is released.
        stopPreview()
        camera?.release()
        camera = null
    }

    override fun startPreview(texture: SurfaceTexture?) {
        val camera = camera ?: return
        // A null texture leaves any surface already set in place.
        texture?.let { camera.setPreviewTexture(it) }
        // A surface that comes after the start is only attached.
        if (previewing) {
            return
        }
        // With a buffer callback, a frame is delivered only while a buffer added through
        // addCallbackBuffer is waiting, so frames keep pace with whoever hands the buffers back.
        camera.setPreviewCallbackWithBuffer(this)
        camera.startPreview()
        previewing = true
    }

    override fun isPreviewing() = previewing

    override fun stopPreview() {
        if (previewing) {
            camera?.setPreviewCallbackWithBuffer(null)
            camera?.stopPreview()
            previewing = false
        }
    }

    override fun getPreviewSize() = previewSize

    /**
     * Degrees the frame turns clockwise to stand upright on the screen.
     */
    fun getCameraRotation() = rotation

    /**
     * Example: a 1280x720 preview needs a buffer of 1280 * 720 * 3 / 2 = 1382400 bytes.
     */
    override fun takeOneShot(callback: ScanCamera.PreviewCallback) {
        oneShot = callback
        // NV21: a full-size luminance plane and a half-size chroma plane.
        addCallbackBuffer(ByteArray(previewSize.x * previewSize.y * 3 / 2))
    }

    override fun cancelOneShot() {
        oneShot = null
    }

    override fun addCallbackBuffer(data: ByteArray) {
        camera?.addCallbackBuffer(data)
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        oneShot?.onPreviewFrame(data, this)
    }

    /**
     * Example: 1280x720 at rotation 90 or 270 is 720x1280 upright.
     */
    private fun uprightSize() =
        if (rotation % 180 == 0) Point(previewSize.x, previewSize.y) else Point(previewSize.y, previewSize.x)

    /**
     * Example: a 1080x1920 view over a 720x1280 frame gives max(1.5, 1.5) = 1.5. Before
     * calculateCropRect has run, both view sides are 0 and the ratio is 0.
     */
    override fun getScaleRatio(): Float {
        val upright = uprightSize()
        if (upright.x == 0 || upright.y == 0) {
            return 1f
        }
        // The frame fills the view, cut on the longer side, as a centre-crop shows it.
        return max(viewWidth.toFloat() / upright.x, viewHeight.toFloat() / upright.y)
    }

    /**
     * The part of the upright frame that viewRect shows, in frame pixels.
     */
    fun calculateCropRect(viewRect: Rect): Rect {
        viewWidth = viewRect.width()
        viewHeight = viewRect.height()
        val upright = uprightSize()
        val ratio = getScaleRatio()
        // A view not laid out yet shows nothing of the frame.
        if (ratio <= 0f) {
            return Rect()
        }
        // Example: viewRect (0, 0, 1080, 2340) over a 720x1280 frame gives a ratio of 1.828, a
        // width of 591 and a height of 1280. left is (720 - 591) / 2 = 64, so the result is
        // Rect(64, 0, 655, 1280).
        val width = (viewWidth / ratio).roundToInt()
        val height = (viewHeight / ratio).roundToInt()
        val left = (upright.x - width) / 2 + (viewRect.left / ratio).roundToInt()
        val top = (upright.y - height) / 2 + (viewRect.top / ratio).roundToInt()
        return Rect(left, top, left + width, top + height)
    }

    /**
     * Returns null when no camera is open, so each caller supplies its own default.
     */
    private fun <T> withParams(block: (Camera.Parameters) -> T): T? {
        val camera = camera ?: return null
        return block(camera.parameters)
    }

    override fun isZoomSupported() = withParams { it.isZoomSupported } ?: false

    override fun getMaxZoom() = withParams { it.maxZoom } ?: 0

    override fun getZoom() = withParams { it.zoom } ?: 0

    override fun setZoom(zoom: Int) {
        val camera = camera ?: return
        val params = camera.parameters
        if (params.isZoomSupported) {
            // Values outside 0..maxZoom are clamped, and without zoom support the call does
            // nothing.
            params.zoom = zoom.coerceIn(0, params.maxZoom)
            camera.parameters = params
        }
    }

    override fun zoom(scaleFactor: Float) {
        // A step that rounds to no change still moves by one, so slow pinches zoom too.
        val current = getZoom()
        // max(current, 1) lets a zoom of 0 grow: at 0 with a factor of 1.05 the target is 1.
        // Example: 10 * 1.04 = 10.4 rounds to 10, so the target becomes 11, and 10 * 0.97 rounds
        // to 10 and becomes 9.
        var target = (max(current, 1) * scaleFactor).roundToInt()
        if (target == current && scaleFactor != 1f) {
            target += if (scaleFactor > 1f) 1 else -1
        }
        setZoom(target)
    }

    /**
     * Only torch mode counts, as that is the mode openFlash sets.
     */
    override fun isFlashSupported() =
        withParams { it.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true } ?: false

    override fun openFlash() = setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)

    override fun closeFlash() = setFlashMode(Camera.Parameters.FLASH_MODE_OFF)

    private fun setFlashMode(mode: String) {
        val camera = camera ?: return
        val params = camera.parameters
        // A mode the camera does not list is ignored without error.
        if (params.supportedFlashModes?.contains(mode) == true) {
            params.flashMode = mode
            camera.parameters = params
        }
    }

    override fun setFocusArea(rect: Rect?) {
        val camera = camera ?: return
        val params = camera.parameters
        if (params.maxNumFocusAreas <= 0 || viewWidth == 0 || viewHeight == 0) {
            return
        }
        // Camera areas run from -1000 to 1000 across the sensor, in its own orientation.
        params.focusAreas = rect?.let {
            val a = toSensorArea(it.left, it.top)
            val b = toSensorArea(it.right, it.bottom)
            // Each corner is mapped on its own and then re-ordered, since a turn of 90, 180 or 270
            // degrees can swap which corner is smaller.
            val area = Rect(min(a.x, b.x), min(a.y, b.y), max(a.x, b.x), max(a.y, b.y))
            area.intersect(-1000, -1000, 1000, 1000)
            // A weight of 1000 is the highest the camera accepts.
            listOf(Camera.Area(area, 1000))
        }
        camera.parameters = params
    }

    // A view point in sensor area units, undoing the centre-crop and the display turn.
    private fun toSensorArea(x: Int, y: Int): Point {
        val upright = uprightSize()
        val ratio = getScaleRatio()
        // Example: a 1080x1920 view over a 720x1280 frame has a ratio of 1.5. The centre (540,
        // 960) gives ux 360 and uy 640, so nx = ny = 0. The corner (0, 0) gives (-1000, -1000),
        // which becomes (-1000, 1000) at rotation 90.
        val ux = (upright.x - viewWidth / ratio) / 2 + x / ratio
        val uy = (upright.y - viewHeight / ratio) / 2 + y / ratio
        val nx = (ux * 2000 / upright.x - 1000).roundToInt()
        val ny = (uy * 2000 / upright.y - 1000).roundToInt()
        return when (rotation) {
            90 -> Point(ny, -nx)
            180 -> Point(-nx, -ny)
            270 -> Point(-ny, nx)
            else -> Point(nx, ny)
        }
    }

    companion object {
        private const val TAG = "ScanCameraImpl"
    }
}
