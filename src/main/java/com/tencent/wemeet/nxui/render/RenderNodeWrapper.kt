/*
 * Wraps an android.graphics.RenderNode behind the Layer interface so a View can record drawing
 * into a hardware display list and replay it later. Nearly every property reads and writes the
 * node directly. Visibility is the exception: it lives in a field of this wrapper. Drawing follows
 * a fixed order. recordPath fills the node's display list, draw replays it onto another canvas,
 * and reset throws the list away until the next recordPath.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RenderNode
import android.view.View

class RenderNodeWrapper(private val ownerView: View) : Layer {
  private val renderNode = RenderNode("nxui")

  override val left: Int
    get() = renderNode.left
  override val top: Int
    get() = renderNode.top
  override val right: Int
    get() = renderNode.right
  override val bottom: Int
    get() = renderNode.bottom
  override val width: Int
    get() = renderNode.width
  override val height: Int
    get() = renderNode.height

  override var scaleX: Float
    get() = renderNode.scaleX
    set(value) {
      renderNode.setScaleX(value)
    }
  override var scaleY: Float
    get() = renderNode.scaleY
    set(value) {
      renderNode.setScaleY(value)
    }
  override var translationX: Float // translation (px)
    get() = renderNode.translationX
    set(value) {
      renderNode.setTranslationX(value)
    }
  override var translationY: Float // translation (px)
    get() = renderNode.translationY
    set(value) {
      renderNode.setTranslationY(value)
    }
  override var elevation: Float
    get() = renderNode.elevation
    set(value) {
      renderNode.setElevation(value)
    }
  /**
   * The node's spot shadow colour backs this property, and setBackgroundColor writes through it
   * too.
   */
  override var color: Int
    get() = renderNode.spotShadowColor
    set(value) {
      renderNode.setSpotShadowColor(value)
    }
  override var rotation: Float // rotation (degree)
    get() = renderNode.rotationZ
    set(value) {
      renderNode.setRotationZ(value)
    }
  override var rotationX: Float // rotationX (degree)
    get() = renderNode.rotationX
    set(value) {
      renderNode.setRotationX(value)
    }
  override var rotationY: Float // rotationY (degree)
    get() = renderNode.rotationY
    set(value) {
      renderNode.setRotationY(value)
    }
  override var pivotX: Float // pivotX (px)
    get() = renderNode.pivotX
    set(value) {
      renderNode.setPivotX(value)
    }
  override var pivotY: Float //pivotY (px)
    get() = renderNode.pivotY
    set(value) {
      renderNode.setPivotY(value)
    }
  override var isClipToOutline: Boolean //clip_to_outline
    get() = renderNode.clipToOutline
    set(value) {
      renderNode.setClipToOutline(value)
    }
  /**
   * Returns the node's answer, which is true only when the clip-to-bounds value actually changed.
   */
  override fun setClipped(clipped: Boolean): Boolean // clip_bounds
    = renderNode.setClipToBounds(clipped)
  override var alpha: Float
    get() = renderNode.alpha
    set(value) {
      renderNode.setAlpha(value)
    }
  /**
   * Answers from hasDisplayList, so it reads true after recordPath and false again after reset.
   */
  override val hasOverlappingRendering: Boolean
    get() = renderNode.hasDisplayList()

  /**
   * Kept only in this wrapper; callers read it back through isVisible.
   */
  private var visible = true
  override val isVisible: Boolean
    get() = visible

  override fun setVisible(isVisible: Boolean) {
    visible = isVisible
  }

  override fun setBackgroundColor(color: Int) {
    this.color = color
  }

  override fun setClipToBounds(clip: Boolean) {
    renderNode.setClipToBounds(clip)
  }

  override fun setOutline(outline: Outline?) {
    renderNode.setOutline(outline)
  }

  /**
   * setPosition returns true only when the new bounds differ from the old ones, which lets callers
   * skip work when nothing moved.
   */
  override fun setBounds(left: Int, top: Int, right: Int, bottom: Int): Boolean {
    return renderNode.setPosition(left, top, right, bottom)
  }

  /**
   * beginRecording and endRecording must be paired, and everything drawBlock paints between them
   * replaces the node's previous display list.
   */
  override fun recordPath(path: Path?, drawBlock: (Canvas) -> Unit) {
    val canvas = renderNode.beginRecording()
    // An optional path clips the whole recording. The save and restore pair keeps that clip from
    // outlasting drawBlock.
    path?.let {
      canvas.save()
      canvas.clipPath(it)
    }
    drawBlock(canvas)
    path?.let { canvas.restore() }
    renderNode.endRecording()
  }

  /**
   * Copies the node's current transform into the caller's matrix and overwrites what it held. The
   * node itself is left unchanged.
   */
  override fun transform(matrix: Matrix) {
    renderNode.getMatrix(matrix)
  }

  /**
   * Replays the recorded list rather than redrawing it. drawRenderNode only works on a
   * hardware-accelerated canvas.
   */
  override fun draw(canvas: Canvas) {
    canvas.drawRenderNode(renderNode)
  }

  fun setHasOverlappingRendering(value: Boolean): Boolean {
    return renderNode.setHasOverlappingRendering(value)
  }

  /**
   * Frees the recorded content. After this, hasOverlappingRendering reads false until something is
   * recorded again.
   */
  override fun reset() {
    renderNode.discardDisplayList()
  }
}
