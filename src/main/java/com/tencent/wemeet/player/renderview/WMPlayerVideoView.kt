/*
 * A black FrameLayout holding a centered WMPlayerTextureView, whose surface it wires to a
 * ThumbPlayer player. The surface reaches the player in one of two ways. setPlayer attaches it at
 * once if the texture already exists; otherwise VideoSurfaceListener attaches it when the texture
 * becomes available. setVideoSize forwards the video size to the render view for aspect fitting.
 */
package com.tencent.wemeet.player.renderview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.tencent.thumbplayer.api.ITPPlayer
import com.tencent.thumbplayer.api.TPSurface

class WMPlayerVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        // Gives the surface listener access to the private player.
        fun getPlayer(playerView: WMPlayerVideoView): ITPPlayer? {
            return playerView.player
        }
    }

    val renderView: WMPlayerTextureView
    private var player: ITPPlayer? = null

    init {
        setBackgroundColor(Color.BLACK)

        renderView = WMPlayerTextureView(context)
        addView(renderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))

        renderView.surfaceTextureListener = VideoSurfaceListener(this)
    }

    fun setPlayer(player: ITPPlayer) {
        this.player = player
        // Without this check, a player set after the texture was created would get no surface,
        // because onSurfaceTextureAvailable has already fired.
        if (renderView.isAvailable) {
            player.setSurface(TPSurface(renderView.surfaceTexture))
        }
    }

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        renderView.setVideoSize(videoWidth, videoHeight)
    }

}
