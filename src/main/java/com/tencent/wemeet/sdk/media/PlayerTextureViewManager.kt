/*
 * Sizes and places the player's texture view and control views in their RelativeLayout parent, and
 * passes the texture view's SurfaceTexture to MediaPlayerManager as its drawing surface.
 * startPlayback sets the data source, then either hands over a held texture and prepares at once
 * or leaves that to onSurfaceTextureAvailable; onSurfaceTextureDestroyed stops the player. Each
 * public layout method records isBigLayout, and applyPlayerLayout records isLandscape. The last
 * layout call and the last orientation therefore decide how applyPlayerLayout lays the views out
 * after a turn. Sizes derive from screen width and aspectRatio.
 */
package com.tencent.wemeet.sdk.media

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.ValueOf
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import java.io.IOException

object PlayerTextureViewManager : TextureView.SurfaceTextureListener {
    /**
     * Width-to-height factor: heights are width divided by it, except in big landscape texture and
     * small landscape control sizing, where it multiplies.
     */
    private const val aspectRatio = 0.5625f
    private const val smallWidthRatio = 0.4f
    private const val bigWidthRatio = 0.5f
    /**
     * Held from onSurfaceTextureAvailable until destroyed or released; while one is held, later
     * textures are not taken.
     */
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Starts true; every public layout method sets it, including the calls from the switch button,
     * so it reflects the last layout applied.
     */
    private var isBigLayout = true
    private var isLandscape = false

    @Throws(IOException::class)
    fun startPlayback(textureView: TextureView, url: String) {
        // Set first so the texture's availability reaches onSurfaceTextureAvailable.
        textureView.surfaceTextureListener = this
        layoutTextureViewBig(textureView)
        // Comes before setSurface and prepare, since prepare() does nothing without a player; if
        // it throws, the listener and big layout are already applied.
        MediaPlayerManager.setDataSource(url)
        // With no texture yet, preparing waits for onSurfaceTextureAvailable.
        if (surfaceTexture != null) {
            val surface = Surface(surfaceTexture)
            MediaPlayerManager.setSurface(surface)
            MediaPlayerManager.prepare()
        }
    }

    fun releaseSurfaceTexture() {
        if (surfaceTexture != null) {
            surfaceTexture!!.release()
        }
        // Cleared so the next onSurfaceTextureAvailable is accepted.
        surfaceTexture = null
    }

    fun applyPlayerLayout(isLandscape: Boolean, playerControls: InMeetingPlayerControls?) {
        // Stored before the null checks so later layout calls use the new orientation even when
        // this returns early.
        PlayerTextureViewManager.isLandscape = isLandscape
        if (playerControls == null ||
            playerControls.textureView == null ||
            playerControls.getContainer() == null ||
            playerControls.coverView == null) {
            return
        }
        // showSmallIcon keeps the switch button in step, so the next switch click goes small.
        if (isBigLayout) {
            playerControls.showSmallIcon()
            playerControls.getContainer()?.let { layoutControllerViewBig(it) }
            playerControls.coverView?.let { layoutControllerViewBig(it) }
            playerControls.textureView?.let { layoutTextureViewBig(it) }
        } else {
            // These small-layout calls keep isBigLayout false, so a later portrait call takes the
            // small branch.
            if (isLandscape) {
                playerControls.getContainer()?.let { layoutControllerViewSmall(it) }
                playerControls.coverView?.let { layoutControllerViewSmall(it) }
                playerControls.textureView?.let { layoutTextureViewSmall(it) }
            } else {
                playerControls.getContainer()?.let { layoutControllerViewSmall(it) }
                playerControls.coverView?.let { layoutControllerViewSmall(it) }
                playerControls.textureView?.let { layoutTextureViewSmall(it) }
            }
        }
    }

    fun layoutTextureViewBig(textureView: View) {
        isBigLayout = true
        val width: Int
        val height: Int
        // Example: in landscape with a 2400 px screen width, height is 1200 and width about 675.
        // In portrait with 1080 px, if dpToPx(80f) gives 240, width is 840 and height about 1493.
        if (isLandscape) {
            height = ValueOf.toInt(DisplayUtil.getScreenWidth(textureView.context) * bigWidthRatio)
            width = ValueOf.toInt(height * aspectRatio)
        } else {
            // 竖屏状态下，宽度占整个屏幕减边距
            width = DisplayUtil.getScreenWidth(textureView.context) - DisplayUtil.dpToPx(80f)
            height = ValueOf.toInt(width / aspectRatio)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateTextureViewForBig width = " + width + "height = " + height, null, "unknown_file", "unknown_method", 0)
        val layout = RelativeLayout.LayoutParams(width, height)
        layout.addRule(RelativeLayout.CENTER_IN_PARENT)
        textureView.layoutParams = layout
    }

    fun layoutControllerViewBig(playerControl: View) {
        isBigLayout = true
        // Example: in landscape with a 2400 px screen width, width is 1200 and height about 2133.
        // The params below swap them, giving a view 2133 wide by 1200 high.
        val width: Int = if (isLandscape) {
            // 横屏状态下，宽度占整个屏幕的一半
            ValueOf.toInt(DisplayUtil.getScreenWidth(playerControl.context) * bigWidthRatio)
        } else {
            // 竖屏状态下，宽度占整个屏幕减边距
            DisplayUtil.getScreenWidth(playerControl.context) - DisplayUtil.dpToPx(80f)
        }
        val height = ValueOf.toInt(width / aspectRatio)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateControllerViewForBig width = " + width + "height = " + height, null, "unknown_file", "unknown_method", 0)
        val layout: RelativeLayout.LayoutParams = if (!isLandscape) {
            RelativeLayout.LayoutParams(width, height)
        } else {
            RelativeLayout.LayoutParams(height, width)
        }
        layout.addRule(RelativeLayout.CENTER_IN_PARENT)
        playerControl.layoutParams = layout
    }

    fun layoutTextureViewSmall(textureView: View) {
        isBigLayout = false
        if (isLandscape) {
            layoutTextureViewSmallLandscape(textureView)
            return
        }
        // Example: a 1080 px screen gives 432 wide and 768 high, pinned to the parent's top end.
        val textureViewWidth = ValueOf.toInt(DisplayUtil.getScreenWidth(textureView.context) * smallWidthRatio)
        val textureViewHeight = ValueOf.toInt(textureViewWidth / aspectRatio)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateTextureViewForSmall width = " + textureViewWidth + "height = " + textureViewHeight, null, "unknown_file", "unknown_method", 0)
        val layout = RelativeLayout.LayoutParams(textureViewWidth, textureViewHeight)
        layout.addRule(RelativeLayout.ALIGN_PARENT_END)
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layout.marginEnd = DisplayUtil.dpToPx(16f)
        layout.topMargin = DisplayUtil.dpToPx(29f)
        textureView.layoutParams = layout
    }

    fun layoutControllerViewSmall(view: View) {
        isBigLayout = false
        if (isLandscape) {
            layoutControllerViewSmallLandscape(view)
            return
        }
        val width = ValueOf.toInt(DisplayUtil.getScreenWidth(view.context) * smallWidthRatio)
        val height = ValueOf.toInt(width / aspectRatio)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateControllerViewForSmall width = " + width + "height = " + height, null, "unknown_file", "unknown_method", 0)
        val layout: RelativeLayout.LayoutParams = if (!isLandscape) {
            RelativeLayout.LayoutParams(width, height)
        } else {
            RelativeLayout.LayoutParams(height, width)
        }
        layout.addRule(RelativeLayout.ALIGN_PARENT_END)
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layout.marginEnd = DisplayUtil.dpToPx(16f)
        layout.topMargin = DisplayUtil.dpToPx(29f)
        view.layoutParams = layout
    }

    private fun layoutControllerViewSmallLandscape(controlView: View) {
        // Here the control area is wider than tall, since height is width times aspectRatio. The
        // landscape small texture in layoutTextureViewSmallLandscape divides instead and is taller
        // than wide.
        val textureViewWidth = ValueOf.toInt(DisplayUtil.dpToPx(224f))
        val textureViewHeight = ValueOf.toInt(textureViewWidth * aspectRatio)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateControllerViewForSmallInLand width = " + textureViewWidth + "height = " + textureViewHeight, null, "unknown_file", "unknown_method", 0)
        val layout = RelativeLayout.LayoutParams(textureViewWidth, textureViewHeight)
        layout.addRule(RelativeLayout.ALIGN_PARENT_END)
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layout.marginEnd = DisplayUtil.dpToPx(44f)
        layout.topMargin = DisplayUtil.dpToPx(5f)
        controlView.layoutParams = layout
    }

    private fun layoutTextureViewSmallLandscape(textureView: View) {
        val textureViewWidth = ValueOf.toInt(DisplayUtil.dpToPx(70f))
        val textureViewHeight = ValueOf.toInt(textureViewWidth / aspectRatio)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "PlayerTextureViewManager updateTextureViewForSmallInLand width = " + textureViewWidth + "height = " + textureViewHeight, null, "unknown_file", "unknown_method", 0)
        val layout = RelativeLayout.LayoutParams(textureViewWidth, textureViewHeight)
        layout.addRule(RelativeLayout.ALIGN_PARENT_END)
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layout.marginEnd = DisplayUtil.dpToPx(120f)
        layout.topMargin = DisplayUtil.dpToPx(5f)
        textureView.layoutParams = layout
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        logInfo("onSurfaceTextureAvailable $surfaceTexture")
        // A second texture offered while one is held is ignored, so the first stays until
        // onSurfaceTextureDestroyed or releaseSurfaceTexture clears the field.
        if (surfaceTexture != null) {
            return
        }
        surfaceTexture = surface
        val playerSurface = Surface(surface)
        // Covers startPlayback having run before the texture existed; with no player created,
        // prepare() does nothing.
        MediaPlayerManager.setSurface(playerSurface)
        MediaPlayerManager.prepare()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the texture. The field is cleared so the
        // next texture is taken.
        MediaPlayerManager.stop()
        if (surfaceTexture === surface) {
            surfaceTexture = null
        }
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
