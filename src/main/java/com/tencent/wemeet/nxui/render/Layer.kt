package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path

/**
 * color, isVisible and the left, top, right and bottom bounds are exposed read-only; their
 * matching setters are setBackgroundColor, setVisible and setBounds. isClipToOutline, height and
 * width have no setter in this interface. recordPath runs block with the recording Canvas as its
 * receiver.
 */
interface Layer {
    /**
     * Layer X Translation
     */
    var translationX: Float

    /**
     * Layer Y Translation
     */
    var translationY: Float

    /**
     * Layer X Pivot
     */
    var pivotX: Float

    /**
     * Layer Y Pivot
     */
    var pivotY: Float

    /**
     * Layer Rotation
     */
    var rotation: Float

    /**
     *  Background color
     */
    val color: Int

    /**
     * Layer X Rotation
     */
    var rotationX: Float

    /**
     * Layer Y Rotation
     */
    var rotationY: Float

    /**
     * Layer X Scale
     */
    var scaleX: Float

    /**
     * Layer Y Scale
     */
    var scaleY: Float

    /**
     * Layer Elevation
     */
    var elevation: Float

    /**
     * Whether the layer should be clipped to its outline.
     */
    val isClipToOutline: Boolean

    /**
     * Whether the layer is visible.
     */
    val isVisible: Boolean

    /**
     * The alpha of the layer.
     */
    var alpha: Float

    /**
     * Returns whether the layer has overlapping content.
     */
    val hasOverlappingRendering: Boolean

    /**
     * Resets the layer.
     */
    fun reset()

    /**
     * Sets the outline of the layer.
     */
    fun setOutline(outline: Outline?)

    /**
     * Records the drawing done in [block] for the given path.
     */
    fun recordPath(path: Path?, drawBlock: (Canvas) -> Unit)

    /**
     * Draws the layer into the given [Canvas].
     */
    fun draw(canvas: Canvas)

    /**
     * Transform this layer with the given [Matrix]
     */
    fun transform(matrix: Matrix)

    /**
     * left bound
     */
    val left: Int

    /**
     * top bound
     */
    val top: Int

    /**
     * right bound
     */
    val right: Int

    /**
     * bottom bound
     */
    val bottom: Int

    /**
     * Whether clipping is done to the layer bounds
     */
    fun setClipToBounds(clip: Boolean)

    /**
     * visible
     */
    fun setVisible(isVisible: Boolean)

    /**
     * Sets whether the layer is clipped.
     */
    fun setClipped(clipped: Boolean): Boolean

    /**
     * Sets the position of the layer.
     */
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int): Boolean

    /**
     * Sets the background color of the layer.
     */
    fun setBackgroundColor(color: Int)

    /**
     * Layer height
     */
    val height: Int

    /**
     * Layer width
     */
    val width: Int
}
