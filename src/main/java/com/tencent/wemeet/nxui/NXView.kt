/*
 * Binds an Android View to a native UI engine, which drives it through the static entry points at
 * the bottom by passing view references and pointers to native Variant data. Each entry point
 * resolves the reference with NXRuntime.getNXViewByRef, wraps any pointer as a Variant, and
 * forwards to an instance method or to the NXViewRoot that measures, re-parents, configures or
 * redraws the view. Calls in the other direction go through the external functions using
 * nativePtr. nativePtr stays 0 until bindNativePtr stores it, and unbind resets it to 0. While it
 * is 0, content updates, measurement and event dispatch return early with empty results.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.BitmapCompat
import androidx.core.view.ViewCompat
import com.tencent.wemeet.nxui.recycle.ViewParentAttacher
import com.tencent.wemeet.nxui.layout.LayerTree
import com.tencent.wemeet.nxui.layout.MeasuredSize
import com.tencent.wemeet.nxui.layout.SizeConstraints
import com.tencent.wemeet.nxui.layout.SizeConstraintsUtils
import com.tencent.wemeet.nxui.render.LayerData
import com.tencent.wemeet.nxui.render.RenderTransform
import com.tencent.wemeet.nxui.widget.requestFocusTagged
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Registers itself in NXContext for the view at construction, so getParentNXView can later find
 * the wrapper from a plain parent View.
 */
class NXView<V : View>(
    context: Context,
    val view: V,
    private val bindings: ViewBinding2<V>,
) : View.OnAttachStateChangeListener, ViewBinding2.EventDispatcher {
    /**
     * Filled from the "semantics_id" property and passed to the accessibility delegate when the
     * view attaches. A later change is registered only on the next attach callback.
     */
    var semanticsId: Int = 0
        private set
    /**
     * Set from "native_semantics_node" and registered together with semanticsId on attach.
     */
    private var nativeSemanticsNode: Boolean = false

    /**
     * Handle for the native counterpart. 0 means unbound, and isAttached, measure2 and dispatch
     * all test for it.
     */
    private var nativePtr: Long = 0L

    lateinit var viewType: String

    /**
     * Runs on the main thread, starting immediately when already there. unbind cancels it, so work
     * launched here ends with the binding.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Cache of the enclosing root. It is set on attach, cleared on detach and filled lazily by
     * getViewRoot.
     */
    private var viewRoot: NXViewRoot? = null

    init {
        NXContext.attach(view, this, context)
    }

    /**
     * Caches the root and registers the view for accessibility with the current semantics values.
     * bindNativePtr also calls this directly when the view is already attached.
     */
    override fun onViewAttachedToWindow(v: View) {
        viewRoot = view.findRootOfView().apply {
            accessibilityDelegate.registerView(
                view,
                semanticsId,
                nativeSemanticsNode,
            )
        }
    }

    /**
     * Only the root cache is cleared. The accessibility registration and the listener stay until
     * unbind.
     */
    override fun onViewDetachedFromWindow(v: View) {
        viewRoot = null
    }

    /**
     * Yields null when there is no parent, when the parent is not a View (for example the window's
     * root parent), or when the parent has no NXContext entry.
     */
    fun getParentNXView(): NXView<*>? = view.parent?.let { parent ->
        if (parent is View) {
            NXContext.get(parent)?.nxView
        } else {
            null
        }
    }

    /**
     * Falls back to searching the hierarchy when the attach callback has not cached a root yet, or
     * after detach cleared it.
     */
    fun getViewRoot(): NXViewRoot? {
        if (viewRoot == null) {
            viewRoot = view.findRootOfView()
        }

        return viewRoot
    }

    /**
     * Does nothing once unbound, apart from the log written by isAttached. With no argument the
     * native side receives Variant.NULLPTR's pointer.
     */
    fun notifyContentUpdated(params: Variant = Variant.NULLPTR) {
        if (!isAttached()) {
            return
        }

        nativeOnContentUpdate(nativePtr, params.nativePtr())
    }

    /**
     * Each key is offered in turn to the special semantics keys, then to this view's bindings,
     * then to the parent NXView's bindings. The first handler that accepts a key stops the search
     * for that key. Here the parameter view is the parent wrapper and shadows the field.
     */
    fun applyProperties(properties: Variant, view: NXView<*>?): Boolean {
        properties.asMap().forEach { (k, v) ->
            if (applySpecialProperty(k, v)) {
                // Acts as continue: moves on to the next property.
                return@forEach
            }

            if (bindings.setProperty(k, v)) {
                return@forEach
            }

            // Lets the parent's bindings apply the key to this child's view. With no NX parent the
            // key is dropped.
            view?.applyProperty(this.view, k, v)
        }

        return false
    }

    /**
     * Consumes only the two semantics keys and reports true for them so they never reach the
     * bindings.
     */
    private fun applySpecialProperty(k: String, v: Variant): Boolean {
        return when (k) {
            "semantics_id" -> {
                semanticsId = v.asInt()
                true
            }

            "native_semantics_node" -> {
                nativeSemanticsNode = v.asBoolean()
                true
            }

            else -> false
        }
    }

    private fun applyProperty(view: View, s: String, v: Variant): Boolean {
        return bindings.applyProperty(view, s, v)
    }

    /**
     * Passes this wrapper as the dispatcher so the bindings can route the event back through
     * dispatch.
     */
    fun subscribeEvent2(event: Variant): Boolean {
        return bindings.handleEvent(NXEvent.fromVariant(event), this)
    }

    /**
     * Same handler without a dispatcher, which is how the bindings tell removal from subscription.
     */
    fun unsubscribeEvent2(event: Variant): Boolean {
        return bindings.handleEvent(NXEvent.fromVariant(event))
    }

    /**
     * Must be called once per wrapper. A second call while a pointer is set throws
     * IllegalStateException.
     */
    fun bindNativePtr(nativePtr: Long) {
        if (this.nativePtr != 0L) {
            throw IllegalStateException("nativePtr is not null, it is ${this.nativePtr}, new nativePtr is $nativePtr")
        }

        this.nativePtr = nativePtr

        // The listener added below only reports future attaches, so an already attached view runs
        // the attach step now.
        if (view.isAttachedToWindow) {
            onViewAttachedToWindow(view)
        }

        view.addOnAttachStateChangeListener(this)
    }

    /**
     * The pointer is cleared first, so later native-bound calls stop at their zero check.
     */
    fun unbind() {
        nativePtr = 0L
        coroutineScope.cancel()
        NXContext.detach(view)
        ViewCompat.setAccessibilityDelegate(view, null)
        view.removeOnAttachStateChangeListener(this)
    }

    fun refresh() {
        bindings.onBind()
    }

    /**
     * Native code computes the size from the constraints serialized to a Variant. Fractional sizes
     * are rounded, so 10.5 x 20.4 becomes 11 x 20. An unbound view reports 0 x 0.
     */
    fun measure2(constraints: SizeConstraints): Size {
        if (!isAttached()) return Size(0, 0)

        val constraintsVariant = SizeConstraintsUtils.toVariant(constraints)
        val result = Variant.fromNative(nativeOnMeasure(nativePtr, constraintsVariant.nativePtr()), true).asMap()

        return Size(
            result.getDouble("width").roundToInt(),
            result.getDouble("height").roundToInt(),
        )
    }

    /**
     * Dispatch an event to NX side.
     *
     * @param eventId the id of the event registered to NX side
     * @param event the event to be dispatched
     */
    override fun dispatch(eventId: Long, event: Variant): Variant {
        // The native side writes its answer into this Variant through its pointer. When unbound it
        // is returned empty.
        val result = Variant.empty()

        // Read once into a local so the zero check and the native call use the same value.
        val nativePtr = this.nativePtr
        if (nativePtr == 0L) return result

        nativeDispatchEvent(
            nativePtr, eventId, event.nativePtr(), result.nativePtr()
        )

        return result
    }

    /**
     * The bindings build the child with the factory and decide where it goes.
     */
    fun createChildView(
        factory: (root: View) -> NXView<*>,
    ): NXView<*> = bindings.addChild(factory)

    /**
     * Call [View.measure] to calculate the size of the NXView with [SizeConstraints].
     *
     * @param constraints the constraints to limit the size
     * @return the measured size of the NXView
     */
    private fun measureConstrained(constraints: SizeConstraints): MeasuredSize {
        // The constraint minimums become the view's own minimum size, which many views respect
        // while measuring themselves.
        view.minimumWidth = constraints.viewMinWidth
        view.minimumHeight = constraints.viewMinHeight

        // A non-exact dimension uses its constraint width or height as an AT_MOST cap.
        val widthSpecMode =
            if (constraints.isWidthExact) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
        val heightSpecMode =
            if (constraints.isHeightExact) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
        val widthSpec = View.MeasureSpec.makeMeasureSpec(constraints.width, widthSpecMode)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(constraints.height, heightSpecMode)

        view.measure(widthSpec, heightSpec)

        val measuredWidth = view.measuredWidth.toDouble()
        val measuredHeight = view.measuredHeight.toDouble()

        // Clamps the measured size into the ranges computed from the constraints. The clamped
        // values are what gets reported.
        val width = measuredWidth.coerceIn(SizeConstraintsUtils.widthRange(constraints))
        val height = measuredHeight.coerceIn(SizeConstraintsUtils.heightRange(constraints))

        // Allows one pixel of slack on each bound. With minWidth 100, a measured 99.5 passes and
        // 99 is logged. After logging, the view is measured again EXACTLY at the clamped size, so
        // with maxWidth 200 and a measured 250 the view ends up 200 wide, matching what is
        // returned.
        if (measuredWidth <= constraints.minWidth - 1 || measuredWidth >= constraints.maxWidth + 1 || measuredHeight <= constraints.minHeight - 1 || measuredHeight >= constraints.maxHeight + 1) {
            LoggerHolder.log(
                4,
                LogTag.DEFAULT.name,
                "measuredWidth/measureHeight not in range: size = ${measuredWidth}x$measuredHeight, constraints = $constraints",
                null,
                "unknown_file",
                "unknown_method",
                0,
            )
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width.roundToInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height.roundToInt(), View.MeasureSpec.EXACTLY),
            )
        }

        return MeasuredSize(
            width = width,
            height = height,
        )
    }

    // Fixes one dimension to [size] and measures the other: modes 0 and 1 return the width, 2 and 3 the height.
    private fun measureByMode(mode: Int, size: Int): Int {
        val unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val atMostSpec =
            View.MeasureSpec.makeMeasureSpec(1 shl 29, View.MeasureSpec.AT_MOST)
        val exactSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

        // Modes 0 and 2 let the free dimension take its natural size with UNSPECIFIED. Modes 1 and
        // 3 cap it with AT_MOST. Any other mode throws.
        return when (mode) {
            0 -> {
                view.measure(unspecifiedSpec, exactSpec)
                view.measuredWidth
            }

            1 -> {
                view.measure(atMostSpec, exactSpec)
                view.measuredWidth
            }

            2 -> {
                view.measure(exactSpec, unspecifiedSpec)
                view.measuredHeight
            }

            3 -> {
                view.measure(exactSpec, atMostSpec)
                view.measuredHeight
            }

            else -> throw IllegalArgumentException("unknown mode: $mode")
        }
    }

    /**
     * When unbound, logs the view, its window attachment and whether the scope's job is still
     * active, then reports false.
     */
    private fun isAttached(): Boolean {
        if (nativePtr == 0L) {
            val job = coroutineScope.coroutineContext[Job.Key]
            LoggerHolder.log(
                1,
                LogTag.DEFAULT.name,
                "view is already detached: view = $view, attached = ${view.isAttachedToWindow}, active = ${job?.isActive}",
                null,
                "unknown_file",
                "unknown_method",
                0,
            )

            return false
        }

        return true
    }

    /**
     * Removing the child at fromIndex shifts later children left, so a forward move targets one
     * slot earlier. Moving from 1 to 4 inserts at 3, and moving from 4 to 1 inserts at 1.
     */
    private fun moveChildView(fromIndex: Int, toIndex: Int) {
        val adjustedTo = if (toIndex > fromIndex) toIndex - 1 else toIndex

        // Assumes the wrapped view is a ViewGroup. Otherwise the cast throws ClassCastException.
        val viewGroup = this.view as ViewGroup
        val childView = viewGroup.getChildAt(fromIndex)

        // Parents implementing ViewParentAttacher detach and reattach the child, keeping its
        // layout params. Other parents fall back to removeViewAt and addView.
        if (viewGroup is ViewParentAttacher) {
            viewGroup.detachViewFromParent(fromIndex)
            viewGroup.attachViewToParent(
                childView, adjustedTo, childView.layoutParams
            )
        } else {
            viewGroup.removeViewAt(fromIndex)
            viewGroup.addView(childView, adjustedTo)
        }
    }

    private fun captureBitmap(format: String?): ByteBuffer? {
        // A view that has not been laid out, or has zero size, yields no image.
        if (view.width == 0 || view.height == 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Fills with white first, so transparent areas come out white rather than black in JPEG,
        // which has no alpha.
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)


        val outputStream = ByteArrayOutputStream()

        // Matching ignores case. "jpg" and "JPEG" select JPEG, while null or any other name falls
        // back to PNG.
        val compressFormat = when (format?.uppercase(Locale.ROOT)) {
            "JPEG", "JPG" -> Bitmap.CompressFormat.JPEG
            else -> Bitmap.CompressFormat.PNG
        }
        BitmapCompat.getAllocationByteCount(bitmap)
        // Quality 100 is the maximum for JPEG. PNG is lossless and ignores this value.
        bitmap.compress(compressFormat, 100, outputStream)

        // Allocates a direct buffer exactly the size of the encoded bytes, then rewinds it so a
        // reader starts at the first byte.
        val byteBuffer = ByteBuffer.allocateDirect(outputStream.size())
        outputStream.writeTo(ByteBufferOutputStream(byteBuffer))
        byteBuffer.position(0)

        return byteBuffer
    }

    /**
     * Entry points for the native side. Each one resolves a view reference through NXRuntime, and
     * the casts to ViewGroup or NXViewRoot throw if the referenced view is not of that type.
     */
    companion object {
        @JvmStatic
        private external fun nativeDispatchEvent(
            nativeNxView: Long,
            eventId: Long,
            eventVariantPtr: Long,
            eventResultPtr: Long,
        )

        @JvmStatic
        private external fun nativeOnMeasure(nativeNxView: Long, constraintsVariantPtr: Long): Long

        @JvmStatic
        private external fun nativeOnContentUpdate(nativeNxView: Long, paramsVariantPtr: Long)

        /**
         * Inserts the child at position in the parent's child list.
         */
        @JvmStatic
        fun addChild(
            parentViewRef: Long,
            childViewRef: Long,
            position: Int,
        ) {
            val parent = NXRuntime.getNXViewByRef(parentViewRef)
            val child = NXRuntime.getNXViewByRef(childViewRef)

            // Returns early when the child is already under this parent, because ViewGroup.addView
            // throws for a child that already has a parent.
            if (child.view.parent == parent.view) return

            (parent.view as ViewGroup).addView(child.view, position)
        }

        @JvmStatic
        fun capture(viewRef: Long, format: String?): ByteBuffer? {
            return NXRuntime.getNXViewByRef(viewRef).captureBitmap(format)
        }

        /**
         * Builds the layer tree from the native data and stores it on the root view. The reference
         * must point at an NXViewRoot.
         */
        @JvmStatic
        fun constructLayerTree(viewRef: Long, layerTreePtr: Long) {
            val layerTreeData = Variant.fromNative(layerTreePtr, false)
            val nxView = (NXRuntime.getNXViewByRef(viewRef).view as NXViewRoot)
            nxView.layerTree = LayerTree.build(layerTreeData, nxView)
        }

        /**
         * Measures with Android's own measure pass rather than the native one, returning the
         * clamped width and height as a map of doubles.
         */
        @JvmStatic
        fun measure(viewRef: Long, constraintsPtr: Long): Variant {
            val constraintsData = Variant.fromNative(constraintsPtr, false)
            val nxView = NXRuntime.getNXViewByRef(viewRef)
            val result = nxView.measureConstrained(
                SizeConstraints.fromVariant(constraintsData)
            )
            return Variant.ofMap("width" to result.width, "height" to result.height).variant
        }

        /**
         * The constraint is rounded to whole pixels before measuring, so 99.6 becomes 100. The
         * result comes back as a double.
         */
        @JvmStatic
        fun measureNegotiation(viewRef: Long, mode: Int, constraint: Double): Double {
            val nxView = NXRuntime.getNXViewByRef(viewRef)
            return nxView.measureByMode(mode, constraint.roundToInt()).toDouble()
        }

        /**
         * Bounds are applied through the enclosing root. If no root is found, the call does
         * nothing.
         */
        @JvmStatic
        fun placeAt(
            viewRef: Long,
            left: Double,
            top: Double,
            right: Double,
            bottom: Double,
        ) {
            val nxView = NXRuntime.getNXViewByRef(viewRef)
            nxView.getViewRoot()?.setViewBounds(nxView.view, left, top, right, bottom)
        }

        /**
         * Uses ViewGroup.removeView, which does nothing when the child is not under this parent.
         */
        @JvmStatic
        fun removeChild(parentViewRef: Long, childViewRef: Long) {
            val parent = NXRuntime.getNXViewByRef(parentViewRef)
            val child = NXRuntime.getNXViewByRef(childViewRef)

            (parent.view as ViewGroup).removeView(child.view)
        }

        @JvmStatic
        fun moveChild(parentViewRef: Long, fromIndex: Int, toIndex: Int) {
            NXRuntime.getNXViewByRef(parentViewRef).moveChildView(
                fromIndex = fromIndex,
                toIndex = toIndex,
            )
        }

        @JvmStatic
        fun requestLayout(viewRef: Long) {
            NXRuntime.getNXViewByRef(viewRef).view.requestLayout()
        }

        /**
         * Frame requests go only to root views, and the cast throws for any other view.
         */
        @JvmStatic
        fun requestFrame(viewRef: Long) {
            val view = NXRuntime.getNXViewByRef(viewRef).view

            (view as NXViewRoot).requestFrame()
        }

        /**
         * Passes the parent wrapper so keys this view's bindings do not handle can be applied by
         * the parent.
         */
        @JvmStatic
        fun setProperties(viewRef: Long, propertiesPtr: Long) {
            val properties = Variant.fromNative(propertiesPtr, false)
            val nxView = NXRuntime.getNXViewByRef(viewRef)
            nxView.applyProperties(properties, nxView.getParentNXView())
        }

        @JvmStatic
        fun subscribeEvent(viewRef: Long, eventPtr: Long): Boolean {
            val event = Variant.fromNative(eventPtr, false)
            return NXRuntime.getNXViewByRef(viewRef).subscribeEvent2(event)
        }


        @JvmStatic
        fun unsubscribeEvent(viewRef: Long, eventPtr: Long): Boolean {
            val event = Variant.fromNative(eventPtr, false)
            return NXRuntime.getNXViewByRef(viewRef).unsubscribeEvent2(event)
        }

        /**
         * Applies a map of layer id to layer data as one batch.
         */
        @JvmStatic
        fun updateLayers(viewRef: Long, layerTreePtr: Long) {
            val layerTreeData = Variant.fromNative(layerTreePtr, false)
            val view = NXRuntime.getNXViewByRef(viewRef).view
            val nxViewRoot = (view as NXViewRoot).requireNXViewRoot()

            // Per-layer invalidation is held off while the map is applied, then a single
            // invalidate redraws once for the whole batch.
            nxViewRoot.deferLayerInvalidate = true
            for ((layerId, layerVariant) in layerTreeData.asMap()) {
                nxViewRoot.updateLayerData(
                    layerId = layerId.toLong(),
                    layerData = LayerData.fromVariant(layerVariant),
                )
            }

            nxViewRoot.deferLayerInvalidate = false
            nxViewRoot.invalidate()
        }

        /**
         * Hands a list of tree edits to the root, while the overload below replaces the data of
         * one layer.
         */
        @JvmStatic
        fun updateLayerTree(viewRef: Long, layerTreeOperationsPtr: Long) {
            val layerTreeOperations = Variant.fromNative(layerTreeOperationsPtr, false)

            (NXRuntime.getNXViewByRef(viewRef).view as NXViewRoot).apply {
                applyLayerTreeOperations(layerTreeOperations)
            }
        }

        @JvmStatic
        fun updateLayerTree(
            viewRef: Long,
            layerId: Long,
            layerInfoPtr: Long,
        ) {
            val layerTreeData = Variant.fromNative(layerInfoPtr, false)

            val nxViewRoot = NXRuntime.getNXViewByRef(viewRef).view as NXViewRoot
            val layerData = LayerData.fromVariant(layerTreeData)

            nxViewRoot.requireNXViewRoot().updateLayerData(
                layerId = layerId,
                layerData = layerData,
            )
        }

        /**
         * Expects a list of maps, each with a "layer_id" and a "properties" entry that is parsed
         * as a RenderTransform.
         */
        @JvmStatic
        fun updateLayerProperties(viewRef: Long, layerPropertiesPtr: Long) {
            val layerProperties = Variant.fromNative(layerPropertiesPtr, false)
            val view = NXRuntime.getNXViewByRef(viewRef).view
            val nxViewRoot = (view as NXViewRoot).requireNXViewRoot()

            layerProperties.asList().forEach { layerPropertiesVariant ->
                val layerPropertiesMap = layerPropertiesVariant.asMap()

                nxViewRoot.updateLayerProperties(
                    layerId = layerPropertiesMap.getInteger("layer_id").toLong(),
                    layerProperties = RenderTransform.fromVariant(layerPropertiesMap["properties"]),
                )
            }
        }

        /**
         * Rebuilds the root's accessibility information after the native semantics change.
         */
        @JvmStatic
        fun onSemanticsChange(viewRef: Long) {
            val view = NXRuntime.getNXViewByRef(viewRef).view
            (view as NXViewRoot).refreshAccessibility()
        }

        /**
         * Focus is requested through the requestFocusTagged extension, and its result is returned
         * to the native side.
         */
        @JvmStatic
        fun requestFocus(viewRef: Long): Boolean {
            return NXRuntime.getNXViewByRef(viewRef).view.requestFocusTagged()
        }
    }
}
