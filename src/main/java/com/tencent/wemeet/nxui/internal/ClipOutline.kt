/*
 * Holds the clip outline of one rendered layer, parsed from a Variant. It applies that outline as
 * an Outline on a Layer render node and as a clip on a Canvas. setOutline picks one of the private
 * ClipShape implementations and marks the cached Outline stale only when the shape differs from
 * the current one. applyToRenderNode rebuilds that single reused Outline lazily, while draw clips
 * the canvas directly.
 */
package com.tencent.wemeet.nxui.internal

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import com.tencent.wemeet.nxui.render.Layer
import com.tencent.wemeet.nxui.render.RoundedRect
import com.tencent.wemeet.nxui.render.parseRoundedRect
import com.tencent.wemeet.sdk.appcommon.Variant

internal class ClipOutline {
    companion object {}
    
    /**
     * Set only by applyToRenderNode: it becomes true after a build whose Outline reports
     * canClip(), and false when clipping is disabled or a build fails.
     */
    var clipped = false
        private set
    
    private var clipEnabled = false
    
    /**
     * Starts as EmptyShape; setOutline never produces EmptyShape, so after the first call it is
     * always a bounds, rect, rounded-rect or path shape.
     */
    private var pathClip: ClipShape = EmptyShape
    
    private val outline = Outline().apply { alpha = 1.0f }
    private var needUpdateOutline = true
    
    /**
     * Empty and bounds shapes count as unclipped, and setOutline uses this to decide whether an
     * outline clip is worth enabling.
     */
    fun isUnclipped() = when (pathClip) {
        is EmptyShape, is BoundsShape -> true
        else -> false
    }
    
    fun setOutline(outline: Variant?, outlineClipEnabled: Boolean, opacity: Float) {
        // A null Variant, or one of type 0, falls back to the layer bounds. Otherwise the map's
        // integer "type" selects rect (0), rounded rect (1) or path (2), and any other value
        // throws.
        val shape = if (outline == null || outline.type() == 0) BoundsShape
        else {
            outline.asMap().let {
                when (it.getInt("type")) {
                    0 -> {
                        val rect = it["rect"].toRect()
                        RectShape(rect)
                    }
                    1 -> {
                        val roundedRect = it["rounded_rect"]
                        RoundedRectShape(roundedRect.parseRoundedRect())
                    }
                    2 -> {
                        val path = it["path"].toPath()
                        val rect = it["rect"].toRectF()
                        PathShape(path, rect)
                    }
                    else -> throw IllegalArgumentException("unknown outline: $it")
                }
            }
        }
        // Data-class equality lets an identical rect or rounded rect skip the rebuild; on a match,
        // clipEnabled also keeps its previous value.
        if (shape == pathClip) return
        pathClip = shape
        needUpdateOutline = true
        // Example: a rect shape with outlineClipEnabled true turns clipping on, while bounds with
        // outlineClipEnabled true and opacity 0 leaves it off. Any positive opacity turns it on
        // whatever the shape.
        clipEnabled = (outlineClipEnabled && !isUnclipped()) || opacity > 0.0f
    }
    
    fun draw(canvas: Canvas, layerBounds: Rect?, isModule: Boolean = false) {
        pathClip.clip(canvas, layerBounds, isModule)
    }
    
    fun applyToRenderNode(renderNode: Layer): Boolean {
        if (!clipEnabled) {
            renderNode.setOutline(null)
            clipped = false
            return false
        }
        // Nothing has changed since the last successful build, so the cached Outline is reattached
        // as it is and clipped keeps its earlier value.
        if (!needUpdateOutline) {
            renderNode.setOutline(outline)
            return true
        }
        if (pathClip.buildOutline(outline, renderNode)) {
            clipped = outline.canClip()
            needUpdateOutline = false
            return true
        } else {
            clipped = false
            return false
        }
    }
    
    private interface ClipShape {
        fun buildOutline(outline: Outline, renderNode: Layer): Boolean
        fun clip(canvas: Canvas, layerBounds: Rect?, isModule: Boolean)
    }
    
    private object EmptyShape : ClipShape {
        override fun buildOutline(outline: Outline, renderNode: Layer) = false
        override fun clip(canvas: Canvas, layerBounds: Rect?, isModule: Boolean) = Unit
    }
    
    private object BoundsShape : ClipShape {
        override fun buildOutline(outline: Outline, renderNode: Layer): Boolean {
            outline.setRect(0, 0, renderNode.width, renderNode.height)
            renderNode.setOutline(outline)
            return true
        }
        
        override fun clip(canvas: Canvas, layerBounds: Rect?, isModule: Boolean) {
            if (layerBounds == null) return
            canvas.clipRect(layerBounds)
        }
    }
    
    private data class RectShape(val rect: Rect) : ClipShape {
        override fun buildOutline(outline: Outline, renderNode: Layer): Boolean {
            // NOTE: 抵消上层 RenderNode 对本节点的偏移
            rect.offset(-renderNode.left, -renderNode.top)
            outline.setRect(rect)
            // 复原
            rect.offset(renderNode.left, renderNode.top)
            renderNode.setOutline(outline)
            return true
        }
        
        override fun clip(canvas: Canvas, layerBounds: Rect?, isModule: Boolean) {
            canvas.clipRect(rect)
        }
        
        override fun toString() = "RectOutline(rect=$rect)"
    }
    
    private data class RoundedRectShape(val roundedRect: RoundedRect) : ClipShape {
        override fun buildOutline(outline: Outline, renderNode: Layer): Boolean {
            // NOTE: 抵消上层 RenderNode 对本节点的偏移
            roundedRect.applyToOutline(outline, -renderNode.left.toFloat(), -renderNode.top.toFloat())
            renderNode.setOutline(outline)
            return true
        }
        
        override fun clip(canvas: Canvas, layerBounds: Rect?, isModule: Boolean) {
            roundedRect.clip(canvas)
        }
        
        override fun toString() = "RoundedRectOutline(roundedRect=$roundedRect)"
    }
    
    private data class PathShape(val path: Path, val bounds: RectF) : ClipShape {
        override fun buildOutline(outline: Outline, renderNode: Layer): Boolean {
            // Before Android R an Outline accepts only convex paths, so a concave path returns
            // false without touching the render node and needUpdateOutline stays set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (!path.isConvex) return false
                outline.setConvexPath(path)
            } else {
                outline.setPath(path)
            }
            renderNode.setOutline(outline)
            return true
        }
        
        override fun clip(canvas: Canvas, layerBounds: Rect?, isModule: Boolean) {
            // The path is clipped in a frame shifted to the top-left of bounds, and the shift is
            // undone afterwards. With isModule set, the path is used in the canvas's current frame
            // instead.
            if (!isModule) {
                canvas.translate(bounds.left, bounds.top)
            }
            canvas.clipPath(path)
            if (!isModule) {
                canvas.translate(-bounds.left, -bounds.top)
            }
        }
        
        override fun toString() = "PathOutline(path=$path, rect=$bounds)"
    }
}
