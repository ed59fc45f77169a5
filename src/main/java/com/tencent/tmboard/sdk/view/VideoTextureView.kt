/*
 * A transparent TextureView that wraps each new SurfaceTexture in a Surface and hands it to the
 * native board through initWhiteBoardSurface, sized to the whole screen in pixels. The Surface is
 * released when the texture is destroyed or replaced. Size changes are not forwarded.
 */
package com.tencent.tmboard.sdk.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.tencent.tmboard.sdk.util.JniUtil

class VideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var mSurface: Surface? = null

    init {
        surfaceTextureListener = this
        isOpaque = false
    }

    /**
     * Does nothing until a surface is available, since mSurface is null before then.
     */
    fun initSurface(width: Int, height: Int) {
        mSurface?.let {
            JniUtil.initWhiteBoardSurface(it, width, height, resources.displayMetrics.density)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }


    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mSurface?.release()
        mSurface = null
        // Returning true lets the view release the SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Releasing any previous Surface first keeps at most one wrapper alive.
        mSurface?.release()
        mSurface = Surface(surface)
        initSurface(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
    }

    companion object Defaults {
    }

}
