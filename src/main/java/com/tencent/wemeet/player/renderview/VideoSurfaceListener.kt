/*
 * Passes the TextureView's SurfaceTexture to the owning WMPlayerVideoView's player when it appears
 * and clears it when it goes away. If no player is set yet, both calls do nothing.
 */
package com.tencent.wemeet.player.renderview

import android.graphics.SurfaceTexture
import android.view.TextureView
import com.tencent.thumbplayer.api.TPSurface

internal class VideoSurfaceListener(
    private val videoView: WMPlayerVideoView
) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        WMPlayerVideoView.getPlayer(videoView)?.setSurface(TPSurface(surface))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        WMPlayerVideoView.getPlayer(videoView)?.setSurface(null)
        // Returning false means the TextureView does not release the SurfaceTexture itself.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }
}
