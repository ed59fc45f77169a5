/*
 * Wraps a platform RenderNode as a Layer. Property setters write straight through to the node,
 * setBounds stores the edges that width and height derive from, recordPath records drawing into
 * the node at that size, and draw replays the node onto a canvas. A one-time setup in init runs
 * for the first instance only, and the shadow color and display-list release choose their calls by
 * API level. Bounds must be set before recording, because the recording size comes from the stored
 * edges.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.graphics.RenderNode
import android.view.View

/**
 * [RenderNode] layer.
 */
internal class RenderNodeTarget(private val ownerView: View) : Layer {

    companion object Factory {
        /**
         * This flag lives in the companion and is shared by all instances, so the setup in init
         * runs once per process rather than once per target.
         */
        private var needsInit = true
        private var crashOnInit = false
    }

    /**
     * RenderNode of target.
     */
    private val renderNode: RenderNode = RenderNode("nxui")

    init {
        // On first use, call each RenderNode accessor once with its current value
        if (needsInit) {
            // Each setter receives the value its own getter returns, so apart from setPosition and
            // the zero offsets the properties read back as before. The shadow-color rewrite and
            // the display-list release follow.
            renderNode.apply {
                setScaleX(scaleX)
                setScaleY(scaleY)
                setTranslationX(translationX)
                setTranslationY(translationY)
                setElevation(elevation)
                setRotationZ(rotationZ)
                setRotationX(rotationX)
                setRotationY(rotationY)
                setCameraDistance(cameraDistance)
                setPivotX(pivotX)
                setPivotY(pivotY)
                setClipToOutline(clipToOutline)
                setClipToBounds(clipToBounds)
                setAlpha(alpha)
                hasDisplayList()
                setPosition(0, 0, 0, 0)
                offsetLeftAndRight(0)
                offsetTopAndBottom(0)

                applyInitialSettings(renderNode)
                releaseDisplayList()
            }
            // The flag is cleared only after every call above returns; if one throws, the next
            // instance runs the setup again.
            needsInit = false
        }
        if (crashOnInit) {
            throw NoClassDefFoundError()
        }
    }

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

    override var translationX: Float
        get() = renderNode.translationX
        set(value) {
            renderNode.setTranslationX(value)
        }

    override var translationY: Float
        get() = renderNode.translationY
        set(value) {
            renderNode.setTranslationY(value)
        }

    override var elevation: Float
        get() = renderNode.elevation
        set(value) {
            renderNode.setElevation(value)
        }

    override var color: Int
        get() {
            // Below Android P the getter reports opaque black and the setter does nothing.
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
        get() = renderNode.rotationZ
        set(value) {
            renderNode.setRotationZ(value)
        }

    override var rotationX: Float
        get() = renderNode.rotationX
        set(value) {
            renderNode.setRotationX(value)
        }

    override var rotationY: Float
        get() = renderNode.rotationY
        set(value) {
            renderNode.setRotationY(value)
        }

    override var pivotX: Float
        get() = renderNode.pivotX
        set(value) {
            renderNode.setPivotX(value)
        }

    override var pivotY: Float
        get() = renderNode.pivotY
        set(value) {
            renderNode.setPivotY(value)
        }

    override val isClipToOutline: Boolean
        get() = renderNode.clipToOutline

    override fun setClipToBounds(clip: Boolean) {
        renderNode.setClipToBounds(clip)
    }

    override var alpha: Float
        get() = renderNode.alpha
        set(value) {
            renderNode.setAlpha(value)
        }

    override val hasOverlappingRendering: Boolean
        get() = renderNode.hasDisplayList()

    override fun setOutline(outline: Outline?) {
        renderNode.setOutline(outline)
    }

    /**
     * Edges are stored before the node is positioned, so width and height follow them whatever
     * setPosition returns; for example, (10, 20, 110, 70) gives width 100 and height 50.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        return renderNode.setPosition(left, top, right, bottom)
    }

    override fun recordPath(path: Path?, drawBlock: (Canvas) -> Unit) {
        // Recording uses the stored width and height, so setBounds must run first. With a path,
        // the clip is pushed by save and popped by restore around drawBlock, which leaves the
        // canvas balanced before endRecording.
        val canvas = renderNode.beginRecording(width, height)
        if (path != null) {
            canvas.save()
            canvas.clipPath(path)
        }
        drawBlock(canvas)
        if (path != null) {
            canvas.restore()
        }
        renderNode.endRecording()
    }

    override fun transform(matrix: Matrix) {
        // Copies the node's transform into the given matrix and leaves the node unchanged.
        renderNode.getMatrix(matrix)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRenderNode(renderNode)
    }

    fun setHasOverlappingRendering(hasOverlappingRendering: Boolean): Boolean {
        return renderNode.setHasOverlappingRendering(hasOverlappingRendering)
    }

    private var visible = true
    /**
     * Visibility is held only in this flag, and the node itself is not touched.
     */
    override val isVisible: Boolean
        get() = visible

    override fun setVisible(isVisible: Boolean) {
        visible = isVisible
    }

    /**
     * Goes through the color property, so it sets the spot shadow color on Android P and later and
     * has no effect below.
     */
    override fun setBackgroundColor(color: Int) {
        this.color = color
    }

    override fun setClipped(clipped: Boolean): Boolean = renderNode.setClipToBounds(clipped)

    override fun reset() {
        releaseDisplayList()
    }

    private fun releaseDisplayList() {
        // Picks the display-list release helper by API level: one from Android N onward, the other
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DisplayListDiscarder.discardDisplayList(renderNode)
        } else {
            DisplayListDataDestroyer.destroyDisplayListData(renderNode)
        }
    }

    private fun applyInitialSettings(node: RenderNode) {
        // On Android P and later, writes each shadow color back with its own current value.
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
     * Both values derive from the stored edges, which start at 0, so width and height are 0 until
     * setBounds runs.
     */
    override val width: Int
        get() = right - left

    override val height: Int
        get() = bottom - top

}
