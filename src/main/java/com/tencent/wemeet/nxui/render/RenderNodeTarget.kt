package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View

/**
 * [RenderNode] layer.
 */
internal class RenderNodeTarget(private val ownerView: View) : Layer {

    /**
     * These flags are shared by all instances, so the warm-up in init runs once per process.
     */
    companion object Factory {
        private var needsInit = true
        private var crashOnInit = false
    }

    /**
     * RenderNode of target.
     */
    private val renderNode: RenderNode = RenderNode.create("nxui", ownerView)

    init {
        // On first use, call each RenderNode accessor once with its current value
        if (needsInit) {
            // Each setter receives its own getter's value, so the node's state is not changed. The
            // bounds are then zeroed and the display list released.
            renderNode.apply {
                scaleX = scaleX
                scaleY = scaleY
                translationX = translationX
                translationY = translationY
                elevation = elevation
                rotation = rotation
                rotationX = rotationX
                rotationY = rotationY
                cameraDistance = cameraDistance
                pivotX = pivotX
                pivotY = pivotY
                clipToOutline = clipToOutline
                setClipToBounds(false)
                alpha = alpha
                // The value is read and discarded.
                isValid
                setLeftTopRightBottom(0, 0, 0, 0)
                offsetLeftAndRight(0)
                offsetTopAndBottom(0)

                applyInitialSettings(renderNode)
                releaseDisplayList()
            }
            // This is cleared only after the whole block completes, so if a call throws, the next
            // instance repeats the warm-up.
            needsInit = false
        }
        // Checked on every construction, not only the first.
        if (crashOnInit) {
            throw NoClassDefFoundError()
        }
    }

    override var scaleX: Float
        get() = renderNode.scaleX
        set(value) {
            renderNode.scaleX = value
        }

    override var scaleY: Float
        get() = renderNode.scaleY
        set(value) {
            renderNode.scaleY = value
        }

    override var translationX: Float
        get() = renderNode.translationX
        set(value) {
            renderNode.translationX = value
        }

    override var translationY: Float
        get() = renderNode.translationY
        set(value) {
            renderNode.translationY = value
        }

    override var elevation: Float
        get() = renderNode.elevation
        set(value) {
            renderNode.elevation = value
        }

    /**
     * Spot shadow color is available from API 28. Below that, the getter reports opaque black and
     * the setter does nothing.
     */
    override var color: Int
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                RenderNodeShadow.getSpotShadowColor(renderNode)
            } else {
                0xFF000000.toInt()
            }
        }
        set(value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                RenderNodeShadow.setSpotShadowColor(renderNode, value)
            }
        }

    override var rotation: Float
        get() = renderNode.rotation
        set(value) {
            renderNode.rotation = value
        }

    override var rotationX: Float
        get() = renderNode.rotationX
        set(value) {
            renderNode.rotationX = value
        }

    override var rotationY: Float
        get() = renderNode.rotationY
        set(value) {
            renderNode.rotationY = value
        }

    override var pivotX: Float
        get() = renderNode.pivotX
        set(value) {
            renderNode.pivotX = value
        }

    override var pivotY: Float
        get() = renderNode.pivotY
        set(value) {
            renderNode.pivotY = value
        }

    override var clipToOutline: Boolean
        get() = renderNode.clipToOutline
        set(value) {
            renderNode.clipToOutline = value
        }

    /**
     * The getter returns the locally kept value, not one read from the node.
     */
    override var clipToBounds: Boolean = false
        set(value) {
            field = value
            renderNode.setClipToBounds(value)
        }

    override var alpha: Float
        get() = renderNode.alpha
        set(value) {
            renderNode.alpha = value
        }

    override val isValid: Boolean
        get() = renderNode.isValid

    override fun setOutline(outline: Outline?) {
        renderNode.setOutline(outline)
    }

    /**
     * Bounds are kept locally so width and height can size recordings. Returns what the node
     * reports.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        return renderNode.setLeftTopRightBottom(left, top, right, bottom)
    }

    override fun recordPath(path: Path?, drawBlock: (Canvas) -> Unit) {
        // The recording size comes from the last setBounds call, e.g. bounds 10,20,110,70 give 100
        // by 50. Before any setBounds call it is 0 by 0.
        val canvas = renderNode.start(width, height)
        // Save and restore run under the same condition, so the clip never outlives drawBlock.
        if (path != null) {
            canvas.save()
            canvas.clipPath(path)
        }
        drawBlock(canvas)
        if (path != null) {
            canvas.restore()
        }
        renderNode.end(canvas)
    }

    override fun transform(matrix: Matrix) {
        // Writes the node's current transform into matrix.
        renderNode.getMatrix(matrix)
    }

    /**
     * The canvas must be a DisplayListCanvas; any other canvas throws ClassCastException.
     */
    override fun draw(canvas: Canvas) {
        (canvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    override fun setHasOverlappingRendering(hasOverlappingRendering: Boolean): Boolean {
        return renderNode.setHasOverlappingRendering(hasOverlappingRendering)
    }

    /**
     * Drops the recorded display list. Bounds and properties are kept.
     */
    override fun reset() {
        releaseDisplayList()
    }

    private fun releaseDisplayList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DisplayListDiscarder.discardDisplayList(renderNode)
        } else {
            DisplayListDataDestroyer.destroyDisplayListData(renderNode)
        }
    }

    /**
     * On API 28 and above, both shadow colors are set to their own current values.
     */
    private fun applyInitialSettings(node: RenderNode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RenderNodeShadow.setAmbientShadowColor(
                node,
                RenderNodeShadow.getAmbientShadowColor(node)
            )
            RenderNodeShadow.setSpotShadowColor(node, RenderNodeShadow.getSpotShadowColor(node))
        }
    }


    override var left: Int = 0
    override var right: Int = 0
    override var top: Int = 0
    override var bottom: Int = 0

    /**
     * Zero until setBounds is called, and negative if right is less than left.
     */
    override val width: Int
        get() = right - left

    override val height: Int
        get() = bottom - top

}
