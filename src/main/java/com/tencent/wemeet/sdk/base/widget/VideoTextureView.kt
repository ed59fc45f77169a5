package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.tencent.wemeet.sdk.util.DensityUtil

/**
 * A TextureView the video renderer draws frames into. A frame is the renderer's pixel buffer,
 * given by its native address and size; it is drawn only while the view has a surface (attached
 * and shown), and dropped otherwise.
 */
class VideoTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var surface: Surface? = null
    private var renderMode = 0

    init {
        surfaceTextureListener = this
    }

    /** A transparent view shows what lies beneath where no frame is drawn. */
    fun setHasTransparent(transparent: Boolean) {
        isOpaque = !transparent
    }

    /** How the renderer fits a frame into the view, in the renderer's numbering. */
    fun setRenderMode(mode: Int) {
        renderMode = mode
    }

    /** Lays the view out at width × height, moved by x, y in its parent; all in dp. */
    fun setViewSize(width: Int, height: Int, x: Int, y: Int) {
        val params = layoutParams ?: return
        params.width = DensityUtil.dpToPx(width)
        params.height = DensityUtil.dpToPx(height)
        layoutParams = params
        translationX = DensityUtil.dpToPx(x).toFloat()
        translationY = DensityUtil.dpToPx(y).toFloat()
    }

    fun updateFrame(data: Long, width: Int, height: Int) {
        val target = surface ?: return
        nativeDrawFrame(target, data, width, height, renderMode)
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface?.release()
        surface = Surface(surfaceTexture)
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        surface?.release()
        surface = null
        // The owner releases the SurfaceTexture.
        return false
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    /** The renderer (native) copies the buffer into the surface, fitted by the render mode. */
    private external fun nativeDrawFrame(surface: Surface, data: Long, width: Int, height: Int, renderMode: Int)
}
