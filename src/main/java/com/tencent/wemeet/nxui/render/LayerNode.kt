/*
 * Models one node in a tree of render layers. create builds the tree recursively from a Variant,
 * and each node draws either by replaying a RenderNode-backed Layer or by painting straight onto
 * the canvas through a matrix. Setting displayData, changing children or switching to full redraw
 * in updateProperties marks the node dirty and pushes that up through every parent, so the next
 * draw re-records. Drawing is depth-first: a node draws its own operations, then its children,
 * inside one save/restore, so children inherit its canvas state. Virtual nodes have no backing
 * layer and skip outline handling.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.view.View
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.nxui.internal.ClipOutline
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.Collections
import kotlin.math.roundToInt

class LayerNode(
    val id: Long,
    val parent: LayerNode?,
    private val mutableChildren: ArrayList<LayerNode>,
    val ownerView: NXViewRoot,
    hidden: Boolean,
    private val isVirtual: Boolean,
) {

    companion object {
        /**
         * The node is built before its children so they can take it as parent, and layoutCallback
         * runs post-order: every child gets it before its parent.
         */
        fun create(
            variant: Variant,
            ownerView: NXViewRoot,
            parent: LayerNode?,
            layoutCallback: ((LayerNode) -> Unit)?,
        ): LayerNode {
            val map = variant.asMap()
            val subLayerData = map["children"].asList()
            val children = ArrayList<LayerNode>(subLayerData.sizeDeprecated())

            val node = LayerNode(
                map.getInteger("id"), parent, children, ownerView,
                map.getBoolean("hidden"), map.getBoolean("virtual")
            )

            // mapTo fills the same list the node already holds, so the node sees its children
            // without a copy.
            subLayerData.mapTo(children) { child ->
                create(child, ownerView, node, layoutCallback)
            }
            layoutCallback?.invoke(node)
            return node
        }

        /**
         * Shared by all instances: once one RenderNodeTarget construction throws, later nodes on
         * API 23 to 28 get no backing layer and draw directly.
         */
        private var wrapperEnabled = true
    }

    /**
     * Read-only view of the same list; change children only through addChild, removeChild or
     * swapChildren so the dirty flag spreads.
     */
    val children: List<LayerNode>
        get() = mutableChildren

    /**
     * Layer 渲染相关数据
     */
    var displayData: LayerData? = null
        set(value) {
            field = value
            val prop = value?.properties
            // The outline is consumed here: after layerRenderer takes it, it is nulled on the
            // shared RenderTransform instance.
            if (!isVirtual) {
                layerRenderer.setOutline(
                    prop?.outline,
                    prop?.clip == true,
                    prop?.elevation ?: 0f,
                )
                prop?.outline = null
            }

            applyVisibility(hidden)
            markDirty()
        }


    /**
     * 隐藏时无法被绘制到
     */
    private var hidden = hidden

    /**
     * 是否需要更新 RenderNode
     */
    private var dirty = true

    /**
     * Reused for the alpha saveLayer and reset before each draw operation.
     */
    private val layerPaint = Paint()
    private val drawContext = DrawContext()
    private val layerRenderer = ClipOutline()
    private val matrix = Matrix()
    /**
     * Null for virtual nodes, below API 23, or after wrapperEnabled has been turned off.
     */
    private val displayListImpl: Layer?

    init {
        // API 29 and up uses RenderNodeWrapper; API 23 to 28 tries RenderNodeTarget, created
        // invisible until syncDisplayList shows it; otherwise no backing layer.
        displayListImpl = if (!isVirtual) {
            when {
                Build.VERSION.SDK_INT >= 29 -> RenderNodeWrapper(ownerView)
                Build.VERSION.SDK_INT >= 23 -> if (wrapperEnabled) {
                    try {
                        RenderNodeTarget(ownerView).apply {
                            setVisible(false)
                        }
                    } catch (t: Throwable) {
                        LoggerHolder.log(
                            3, LogTag.DEFAULT.name, null, t,
                            "unknown_file", "unknown_method", 0
                        )
                        wrapperEnabled = false
                        null
                    }
                } else null

                else -> null
            }
        } else null

        displayListImpl?.setClipped(true)
    }

    /**
     * Returns early when the flag is unchanged, which spares a walk over every embedded view and
     * child.
     */
    fun setHidden(hidden: Boolean) {
        if (this.hidden == hidden) return
        this.hidden = hidden
        applyVisibility(hidden)
    }

    /**
     * Walks every ancestor up to the root, even ones already dirty, because a parent's recording
     * includes its children's drawing.
     */
    fun markDirty() {
        dirty = true
        parent?.markDirty()
    }

    /**
     * Tells drawLayer whether layerRenderer must do the clipping on the canvas. That happens for a
     * clipping, non-virtual node either with no backing layer, or when the layer clips to outline
     * and the renderer has not clipped.
     */
    private fun needsLayer(): Boolean {
        return !isVirtual && displayData?.properties?.clip == true
                && (displayListImpl == null || (this.displayListImpl.isClipToOutline && !layerRenderer.clipped))
    }

    private fun applyVisibility(visible: Boolean) {
        //如果是隐藏
        if (!visible && hidden) return
        val visibility = if (visible) View.GONE else View.VISIBLE

        //处理儿子
        displayData?.let { data ->
            data.displayList.forEach { n ->
                if (n is ViewNode) {
                    val view = n.view
                    // Assigns only on change to avoid needless View updates; the same flag then
                    // recurses into all children.
                    if (view.visibility != visibility) {
                        view.visibility = visibility
                    }
                }
            }
        }
        children.forEach { child ->
            child.applyVisibility(visible)
        }
    }

    /**
     * When there is no displayData, nothing is recorded and dirty stays set. Properties and
     * outline are synced first, then content is recorded with isInvariant true, because the node
     * applies its own transform.
     */
    private fun updateDisplayList(target: Layer) {
        if (dirty || !target.hasOverlappingRendering) {
            val layerData = this.displayData ?: return
            dirty = false

            syncDisplayList(
                target,
                layerData.displayRect,
                layerData.properties
            )
            layerRenderer.applyToRenderNode(target)
            target.recordPath(
                path = null,
                drawBlock = { canvas -> drawLayer(canvas, layerData, true) }
            )
        }
    }


    /**
     * 同步更新 RenderNode 属性
     *
     * @param properties layerData 中的属性
     * @return 是否更新了 properties
     *  0: 未更新
     *  1: Displaylist 对象不存在，需要整个重绘
     *  2: Displaylist 对象存在，通过修改 properties 进行更新
     */
    fun updateProperties(properties: RenderTransform): Int {
        val layerData = this.displayData ?: return 0
        val displayListImpl = this.displayListImpl
        // Stored before branching, so even a virtual node with result 0 keeps the new properties.
        layerData.properties = properties
        return when {
            displayListImpl == null -> {
                if (isVirtual) {
                    0
                } else {
                    markDirty()
                    1
                }
            }

            else -> {
                // Result 2 changes only the layer's transform and outline; recorded content and
                // the dirty flag are left as they were.
                this.syncDisplayList(
                    displayListImpl,
                    layerData.displayRect,
                    layerData.properties
                )
                layerRenderer.setOutline(properties.outline, properties.clip, properties.elevation)
                properties.outline = null
                layerRenderer.applyToRenderNode(displayListImpl)
                2
            }
        }
    }

    fun draw(canvas: Canvas) {
        // A hidden node also hides its whole subtree, since children are drawn from drawLayer.
        if (hidden) return

        val node = this.displayData ?: return
        val displayListImpl = this.displayListImpl

        /**
         * 硬件加速 且 Displaylist 存在时，直接绘制 Displaylist
         */
        if (displayListImpl != null && canvas.isHardwareAccelerated) {

            // Re-records first, so the layer replayed below reflects current data.
            this.updateDisplayList(displayListImpl)

            // Example: rotation 30 gets barriers on both sides of the draw; rotation 0 or any
            // negative value gets none.
            val needBarrier = displayListImpl.rotation > 0

            if (needBarrier) CanvasBarrier.insertBarrier(canvas, true)
            displayListImpl.draw(canvas)
            if (needBarrier) CanvasBarrier.insertBarrier(canvas, false)
            return
        }

        // Direct path: with a backing layer but a non-accelerated canvas, the matrix comes from
        // that layer; otherwise it is computed from properties and displayRect.
        matrix.reset()
        displayListImpl?.transform(matrix) ?: node.properties.applyTo(
            node.displayRect,
            matrix
        )
        drawLayer(canvas, node, false)
        dirty = false
    }

    /**
     * isInvariant true means recording into a RenderNode: no matrix, no alpha layer (the node
     * applies alpha itself), and content shifted into node-local coordinates. False means canvas
     * space with matrix and alpha applied here.
     */
    private fun drawLayer(canvas: Canvas, node: LayerData, isInvariant: Boolean) {
        val needsLayer = needsLayer()
        val saveCount = canvas.save()
        if (!isInvariant) canvas.concat(matrix)

        if (!isInvariant && node.properties.alpha < 1.0f) {
            // Example: alpha 0.5 gives 127.5, which rounds to 128; a negative alpha is clamped to
            // 0.
            val alpha = (node.properties.alpha * 255).roundToInt().coerceIn(0, 255)
            layerPaint.alpha = alpha

            canvas.saveLayer(
                node.displayRect.left.toFloat(),
                node.displayRect.top.toFloat(),
                node.displayRect.right.toFloat(),
                node.displayRect.bottom.toFloat(),
                layerPaint
            )
        }

        if (needsLayer) layerRenderer.draw(canvas, node.displayRect, isInvariant)
        if (isInvariant) {
            canvas.translate(
                -node.displayRect.left.toFloat(),
                -node.displayRect.top.toFloat()
            )
        }

        drawDisplayList(canvas, layerPaint, node)

        for (child in children) child.draw(canvas)
        // Undoes the concat, saveLayer, translation and renderer clipping in one step.
        canvas.restoreToCount(saveCount)
    }

    /**
     * Resets the backing layer only when hasOverlappingRendering reports true, and touches no
     * children.
     */
    fun destroy() {
        val displayListImpl = this.displayListImpl ?: return
        if (displayListImpl.hasOverlappingRendering) {
            displayListImpl.reset()
        }
    }

    private fun drawDisplayList(
        canvas: Canvas,
        paint: Paint,
        node: LayerData
    ) {
        for (op in node.displayList) {
            // Stops one op's paint setup leaking into the next; the alpha set for saveLayer is no
            // longer needed once the layer is open.
            paint.reset()
            op.draw(drawContext, canvas, paint)
        }
    }


    fun removeChild(layerNode: LayerNode) {
        mutableChildren.remove(layerNode)
        layerNode.destroy()
        markDirty()
    }

    /**
     * i must lie in 0..children.size, or ArrayList.add throws IndexOutOfBoundsException.
     */
    fun addChild(i: Int, layerNode: LayerNode) {
        mutableChildren.add(i, layerNode)
        markDirty()
    }

    /**
     * Both indices must be valid child positions, or Collections.swap throws.
     */
    fun swapChildren(a: Int, b: Int) {
        Collections.swap(mutableChildren, a, b)
        markDirty()
    }


    /**
     * 同步 Renode 属性
     */
    private fun syncDisplayList(
        layer: Layer,
        rect: Rect,
        prop: RenderTransform
    ) {
        if (layer.right != rect.left || layer.left != rect.top ||
            layer.bottom != rect.right || layer.top != rect.bottom
        ) {
            layer.setBounds(rect.left, rect.top, rect.right, rect.bottom)
        }

        // Each property is written only when it differs, avoiding redundant backing-layer updates.
        if (layer.translationX != prop.translationX) layer.translationX = prop.translationX
        if (layer.translationY != prop.translationY) layer.translationY = prop.translationY
        if (layer.alpha != prop.alpha) layer.alpha = prop.alpha
        if (layer.pivotX != prop.pivotX) layer.pivotX = prop.pivotX
        if (layer.pivotY != prop.pivotY) layer.pivotY = prop.pivotY
        if (layer.rotationY != prop.rotationY) layer.rotationY = prop.rotationY
        if (layer.scaleX != prop.scaleX) layer.scaleX = prop.scaleX
        if (layer.rotationX != prop.rotationX) layer.rotationX = prop.rotationX
        if (layer.scaleY != prop.scaleY) layer.scaleY = prop.scaleY
        if (layer.elevation != prop.elevation) layer.elevation = prop.elevation
        if (layer.rotation != prop.rotationZ) layer.rotation = prop.rotationZ
        if (layer.color != prop.spotShadowColor) layer.setBackgroundColor(prop.spotShadowColor)

        val unclipped = layerRenderer.isUnclipped()
        val visible = true
        // Example: clip true with an unclipped renderer gives false, so the layer does not clip to
        // outline.
        val on_clip = prop.clip && !unclipped

        if (layer.isVisible != visible) layer.setVisible(visible)
        if (layer.isClipToOutline != on_clip) layer.setClipToBounds(on_clip)
    }

    /**
     * Unlike destroy, resets unconditionally and recurses through the whole subtree.
     */
    fun releaseAll() {
        displayListImpl?.reset()
        for (child in mutableChildren) child.releaseAll()
    }

}
