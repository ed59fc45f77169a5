/*
 * Hosts a natively driven view tree inside an Android ViewGroup. It creates and destroys the
 * native root, forwards focus, key, lifecycle, configuration, screen-offset and frame callbacks to
 * it, and accepts layer-tree edits, layer data and per-child bounds that later drive measure,
 * layout and draw. A root is used by calling navigate or inflateForName once, which creates the
 * native handle, and destroy later releases it. Every native-bound path checks nativeView against
 * 0 first, so events arriving before creation or after destroy are dropped.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStructure
import android.view.ViewTreeObserver

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.tencent.wemeet.nxui.accessibility.NXAccessibilityDelegate
import com.tencent.wemeet.nxui.internal.children
import com.tencent.wemeet.nxui.layout.LayerTree
import com.tencent.wemeet.nxui.layout.SizeConstraints
import com.tencent.wemeet.nxui.layout.ViewLayers
import com.tencent.wemeet.nxui.render.LayerData
import com.tencent.wemeet.nxui.render.LayerNode
import com.tencent.wemeet.nxui.render.RenderTransform
import com.tencent.wemeet.sdk.app.AnyLifecycleObserver
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.roundToInt
import kotlin.ranges.IntRange

/** 根 View：持有图层树，将生命周期、配置、屏幕偏移与按键事件同步给 Native，并通过 Choreographer 驱动帧回调。
 *
 * @param context 若其（或其 baseContext 链上）为 LifecycleOwner，
 *   生命周期状态变化会同步到 Native 侧。
 */
open class NXViewRoot @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NXLayoutContainer(context, attrs), Choreographer.FrameCallback,
    ViewTreeObserver.OnScrollChangedListener {

    /**
     * Zero means no native root exists; it is set only by createNativeView and reset to 0 by
     * destroy.
     */
    internal var nativeView: Long = 0
        private set

    internal var layerTree: LayerTree? = null

    /**
     * The global ref is registered only on the first read of ref, which createNativeView triggers,
     * and destroy removes it again.
     */
    private val refLazy = lazy { GlobalViewRefTable.addRef(this) }

    /** 全局引用 id */
    internal val ref: Long by refLazy

    // 此 nxView 的生命周期由 NXViewRoot 决定，当 NXViewRoot 销毁时，nxView 也将销毁
    private val nxView: NXView<NXViewRoot> = NXView(context, this, ViewAttributes(this))
    /**
     * A single instance is reused for every measure pass; onResolveSizeConstraints overwrites all
     * four fields before each nxView.measure2 call.
     */
    private val constraints = SizeConstraints(0.0, 0.0, 0.0, 0.0)
    internal val accessibilityDelegate = NXAccessibilityDelegate(this)

    private var viewName: String = ""
        set(value) {
            field = value
            // contentDescription follows viewName only while the runtime is initialized.
            if (NXRuntime.isInitialized) {
                contentDescription = value
            }
        }

    /**
     * Holds the bounds that setViewBounds reports for each child, in content coordinates without
     * padding; children without an entry are neither measured nor laid out here, and weak keys let
     * detached views be collected.
     */
    private val boundsMap = WeakHashMap<View, Rect>()

    /** 生命周期事件回调，供外部监听 destroy 事件 */
    fun interface LifecycleCallback {
        fun onDestroy()
    }

    /**
     * Copy-on-write lets a callback remove itself inside onDestroy without breaking the forEach in
     * destroy.
     */
    private val lifecycleCallbacks = CopyOnWriteArrayList<LifecycleCallback>()
    /**
     * Guards against posting the same frame callback twice before doFrame runs.
     */
    private var frameRequested = false
    /**
     * Weak, so the root never keeps an old ViewTreeObserver alive after it has been replaced.
     */
    private var viewTreeObserverRef: WeakReference<ViewTreeObserver>? = null

    // 为 true 时，updateLayerData 不触发 invalidate
    internal var deferLayerInvalidate = false

    // 缓存当前 NXViewRoot 左上角在屏幕中的坐标。
    internal var locationInScreenCache: IntArray = intArrayOf(0, 0)
    /**
     * Starts at Int.MIN_VALUE so the first syncScreenOffset always differs from the real position
     * and pushes it to native.
     */
    private val lastLocationInScreen = intArrayOf(Int.MIN_VALUE, Int.MIN_VALUE)

    /**
     * The default maps each spec to a min..max range, for example EXACTLY 300 gives 300..300 and
     * AT_MOST 500 with a suggested minimum of 0 gives 0..500; callers may replace it to impose
     * their own constraints.
     */
    var onResolveSizeConstraints:
        (NXViewRoot, SizeConstraints, widthMeasureSpec: Int, heightMeasureSpec: Int) -> Unit =
        { view, constraints, wMeasureSpec, hMeasureSpec ->
            val wRange = measureSpecToRange(wMeasureSpec, view.suggestedMinimumWidth)
            val hRange = measureSpecToRange(hMeasureSpec, view.suggestedMinimumHeight)
            constraints.minWidth = wRange.first.toDouble()
            constraints.maxWidth = wRange.last.toDouble()
            constraints.minHeight = hRange.first.toDouble()
            constraints.maxHeight = hRange.last.toDouble()
        }

    private var lifecycle: Lifecycle? = null
    /**
     * Bridges the lifecycle observer interface to the private onLifecycleEvent, which maps events
     * to states.
     */
    private val lifecycleObserver = object : AnyLifecycleObserver {
        override fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
            this@NXViewRoot.onLifecycleEvent(source, event)
        }
    }

    init {
        // Must be false, otherwise the view skips its draw pass and dispatchDraw would not paint
        // the layer tree.
        setWillNotDraw(false)
        // 确保 NXViewRoot 可以获取焦点，以便接收键盘事件
        isFocusable = true
        isFocusableInTouchMode = true
        // Focus changes before createNativeView, or after destroy, are only logged.
        setOnFocusChangeListener { _, hasFocus ->
            val handle = nativeView
            if (handle != 0L) {
                nativeFocusChanged(handle, hasFocus)
            } else {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name,
                    "nativeView is zero,maybe it has not be created", null, "unknown_file", "unknown_method", 0
                )
            }
        }

        // 向上遍历 Context，直到找到 LifecycleOwner
        var containedContext: Context = context
        // Walks the baseContext chain until it finds a LifecycleOwner; the self-reference check
        // stops a wrapper whose baseContext is itself from looping forever.
        while (!(containedContext is LifecycleOwner) &&
            containedContext is ContextWrapper &&
            containedContext != containedContext.baseContext
        ) {
            containedContext = containedContext.baseContext
        }
        lifecycle = (containedContext as? LifecycleOwner)?.lifecycle
        // Events delivered during addObserver arrive while nativeView is 0 and are dropped, which
        // is why createNativeView pushes the current state itself.
        lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * Being final, the call made from init cannot reach a subclass override before that subclass
     * is constructed.
     */
    final override fun setWillNotDraw(willNotDraw: Boolean) {
        super.setWillNotDraw(willNotDraw)
    }

    internal fun getSemanticsTree(): Variant {
        // A zero pointer from native is returned as Variant.NULLPTR instead of being wrapped.
        val treePtr = nativeGetSemanticsTree(nativeView)
        if (treePtr == 0L) {
            return Variant.NULLPTR
        }
        return Variant.fromNative(treePtr, true)
    }

    fun navigate(navigatorContext: Variant) {
        if (NXRuntime.isInitialized) {
            viewName = navigatorContext.asMap().getString("__nxui_target_uri__")
        }
        // The native root must exist before inflation, and check in createNativeView throws if
        // this root already has one.
        createNativeView()
        NXRuntime.inflateNXViewFromNavigatorContext(this, navigatorContext)
    }

    /**
     * 通过本地名字查找模板并加载
     * @param viewName：本地页面名字
     * @param params：页面参数，可选
     */
    fun inflateForName(viewName: String, params: Variant = Variant.NULLPTR) {
        if (NXRuntime.isInitialized) {
            this.viewName = viewName
        }
        createNativeView()
        NXRuntime.inflateNXViewForName(this, viewName, params)
    }

    /**
     * 添加生命周期事件回调
     * @param callback：生命周期事件回调
     */
    fun addLifecycleCallback(callback: LifecycleCallback) {
        lifecycleCallbacks.add(callback)
    }

    /**
     * 移除生命周期事件回调
     * @param callback：生命周期事件回调
     */
    fun removeLifecycleCallback(callback: LifecycleCallback) {
        lifecycleCallbacks.remove(callback)
    }

    /** 刷新并缓存当前 NXViewRoot 在屏幕中的左上角坐标。 */
    internal fun cacheLocationOnScreen() {
        getLocationOnScreen(locationInScreenCache)
    }

    private fun createNativeView() {
        // Throws IllegalStateException on a second navigate or inflateForName while a native root
        // is live.
        check(nativeView == 0L)
        nativeView = NXRuntime.createNativeViewRoot(ref)
        nxView.bindNativePtr(nativeView)
        // The initial configuration and lifecycle state are pushed here because the listeners only
        // report later changes.
        context.resources.configuration.let(::pushConfiguration)
        lifecycle?.currentState?.let { nativeUpdateLifecycleState(nativeView, it.ordinal) }
        descendantFocusability = FOCUS_BEFORE_DESCENDANTS
    }

    fun destroy() {
        if (nativeView == 0L) return
        // Callbacks run first, while the native root and ref are still valid.
        lifecycleCallbacks.forEach { it.onDestroy() }
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
        nativeDestroyViewRoot(nativeView)
        nxView.unbind()
        GlobalViewRefTable.removeRef(this)
        // Resetting to 0 makes destroy idempotent and turns later frames, key events and lifecycle
        // events into no-ops.
        nativeView = 0L
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fills the shared constraints from the specs, then native measures the content; padding
        // is added on top of the native size.
        onResolveSizeConstraints.invoke(this, constraints, widthMeasureSpec, heightMeasureSpec)
        val result = nxView.measure2(constraints)
        setMeasuredDimension(
            result.width + paddingLeft + paddingRight,
            result.height + paddingTop + paddingBottom
        )
        // Direct children are measured exactly to the size reported for them through
        // setViewBounds.
        for (view in children) {
            val rect = boundsMap[view] ?: continue
            view.measure(
                MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        syncScreenOffset()
        for (child in children) {
            // 记录的子 View 坐标未计入 padding，这里通过负偏移补上
            layoutChild(child, -paddingLeft, -paddingTop)
        }
    }

    private fun layoutChild(child: View, dx: Int, dy: Int) {
        val rect = boundsMap[child] ?: return
        // The stored rect is shifted by -dx, so a root child with rect.left 10 and paddingLeft 8
        // is placed at 18.
        child.layout(
            rect.left - dx,
            rect.top - dy,
            rect.right - dx,
            rect.bottom - dy
        )

        if (child !is ViewGroup) {
            return
        }
        // Grandchild rects share the root content space, so subtracting the parent's rect gives
        // parent-relative positions: parent left 100 and grandchild left 120 place the grandchild
        // at 20.
        for (grandChild in child.children) {
            layoutChild(grandChild, rect.left, rect.top)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val t0 = SystemClock.uptimeMillis()
        // With no layer tree attached nothing is drawn; the save and restore keep canvas state
        // changes made by the layers from leaking out.
        val rootLayer = layerTree?.rootLayer()
        if (rootLayer != null) {
            canvas.save()
            rootLayer.draw(canvas)
            canvas.restore()
            val t1 = SystemClock.uptimeMillis()
        }
    }

    internal fun requireLayerTree(): LayerTree {
        return checkNotNull(layerTree) { "no layer tree attached: $this" }
    }

    /**
     * 修改当前 NXViewRoot 的图层树结构。
     * 改变图层树结构需要 Measure 和 Layout，被修改的图层也需要重新绘制。
     * @param operations：图层树操作
     */
    fun applyLayerTreeOperations(operations: Variant) {
        for (operation in operations.asList()) {
            val type = operation.asMap().getInt("op_type")
            val params = operation.asMap()["op_params"].asMap()
            when (type) {
                // Type 1 builds a subtree under the layer named by parent_layer_id and inserts it
                // at index, where -1 means append after the last child.
                1 -> {
                    val tree = requireLayerTree()
                    val layer = tree.findLayer(params.getInteger("parent_layer_id"))
                    var index = params.getInt("index")
                    val child = tree.createLayerNode(params["sub_layer_tree"], layer)
                    if (index == -1) {
                        index = layer.children.size
                    }
                    insertLayer(layer, child, index)
                }

                // Type 2 removes a layer by its id through the layer tree.
                2 -> {
                    val subLayerId = params.getInteger("sub_layer_id")
                    removeLayer(subLayerId)
                }

                // Type 3 resolves the parent by parent_layer_id and passes the from_index value to
                // removeLayerAt.
                3 -> {
                    val layer = requireLayerTree().findLayer(params.getInteger("parent_layer_id"))
                    removeLayerAt(layer, params.getInt("from_index"), params.getInt("from_index"))
                }

                // Type 4 toggles visibility of a single layer; any other op_type is ignored.
                4 -> {
                    val targetLayer = requireLayerTree().findLayer(params.getInteger("layer_id"))
                    targetLayer.setHidden(params.getBoolean("hidden"))
                }

                else -> {
                    // nop
                }
            }
        }
        // layer tree 变化后需要重新 Measure、Layout 并重绘
        requestLayout()
        invalidate()
    }

    /**
     * 更新图层数据。
     * 图层数据变化不需要系统级的 Measure 和 Layout，但整个 NXViewRoot 需要 redraw。
     * @param layerId：图层 ID
     * @param data：图层数据
     */
    fun updateLayerData(layerId: Long, layerData: LayerData) {
        requireLayerTree().updateLayerData(layerId, layerData)
        // Callers batching several updates can set deferLayerInvalidate and invalidate once
        // afterward.
        if (!deferLayerInvalidate) {
            invalidate()
        }
    }

    /**
     * 删除指定图层。
     * @param layerId：图层 ID
     */
    private fun removeLayer(layerId: Long) {
        requireLayerTree().removeLayer(layerId)
    }

    /**
     * 从父图层删除子图层。
     * @param parent：要删除子图层的父图层
     * @param start：开始位置
     * @param end：结束位置
     */
    private fun removeLayerAt(parent: LayerNode, start: Int, end: Int) {
        requireLayerTree().removeLayerAt(parent, start, end)
    }

    /**
     * 给父图层插入子图层。
     * @param parent：要插入子图层的父图层
     * @param child：要插入的子图层
     * @param index：插入位置
     */
    private fun insertLayer(parent: LayerNode, child: LayerNode, index: Int) {
        requireLayerTree().insertLayer(parent, index, child)
    }

    /** 局部失效：API 26 及以上只通知父 View，避免整棵 NXViewRoot 走全量 invalidate。 */
    private fun invalidateFromParent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            parent?.onDescendantInvalidated(this, this)
        } else {
            invalidate()
        }
    }

    /**
     * 更新图层属性。
     * 图层属性不涉及 Measure 和 Layout，这里只按返回结果触发重绘。
     * @param layerId：图层 ID
     * @param properties：图层属性
     */
    fun updateLayerProperties(layerId: Long, layerProperties: RenderTransform) {
        // The layer reports how much must be redrawn: 1 invalidates the whole view, 2 only
        // notifies the parent, and any other result triggers no redraw.
        when (requireLayerTree().findLayer(layerId).updateProperties(layerProperties)) {
            // 全量重绘
            1 -> invalidate()
            // 局部失效
            2 -> invalidateFromParent()
        }
    }

    /** 强制刷新无障碍树。 */
    fun refreshAccessibility() {
        accessibilityDelegate.resetTree()
    }

    fun setViewBounds(child: View, left: Double, top: Double, right: Double, bottom: Double) {
        // Width and height are rounded separately from the origin, so left 0.5 and right 10.4 give
        // left 1 and right 11, keeping the width at round(9.9) = 10.
        val rect = Rect(left.roundToInt(), top.roundToInt(),
            left.roundToInt() + (right - left).roundToInt(),
            top.roundToInt() + (bottom - top).roundToInt()
        )
        boundsMap[child] = rect
    }

    private fun measureSpecToRange(measureSpec: Int, suggestedMin: Int): IntRange {
        return when (MeasureSpec.getMode(measureSpec)) {
            // UNSPECIFIED imposes no upper bound; AT_MOST, the remaining mode, keeps the suggested
            // minimum and caps at the spec size.
            MeasureSpec.UNSPECIFIED -> suggestedMin..Int.MAX_VALUE
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(measureSpec).let { exactSize ->
                exactSize..exactSize
            }

            else -> suggestedMin..MeasureSpec.getSize(measureSpec)
        }
    }

    /** 请求下一帧回调（通过 Choreographer）。 */
    fun requestFrame() {
        // Repeated calls before the next frame collapse into one Choreographer callback.
        if (frameRequested) return
        frameRequested = true

        Choreographer.getInstance().postFrameCallback(this)
    }

    /** Choreographer 帧回调，转发给 Native。 */
    override fun doFrame(frameTimeNanos: Long) {
        // Cleared before the native call so that native code can request the following frame from
        // inside doFrame.
        frameRequested = false
        val handle = nativeView.takeIf { it != 0L } ?: return
        nativeDoFrame(handle)
    }

    override fun invalidate() {
        super.invalidate()
    }

    override fun requestLayout() {
        super.requestLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (nativeView == 0L) return
        pushConfiguration(newConfig)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Unregisters from an observer kept from an earlier attach, if it is still alive, so the
        // listener is not registered twice.
        viewTreeObserverRef?.get()
            ?.takeIf { it.isAlive }
            ?.removeOnScrollChangedListener(this)

        // The observer is stored weakly so that onDetachedFromWindow can later unregister from the
        // same instance.
        viewTreeObserver.also {
            it.addOnScrollChangedListener(this)
            viewTreeObserverRef = WeakReference(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewTreeObserverRef
            ?.get()
            ?.removeOnScrollChangedListener(this)
        viewTreeObserverRef = null
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // API 26 以下：窗口不可见时释放所有图层资源。
        if (visibility != VISIBLE && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            // From API 26 up, layer resources are kept while the window is hidden.
            layerTree?.releaseAll()
        }
    }

    /**
     * 标记 view 对应图层为脏。
     * 当无法获取图层 id 时，会尝试从父 view 中获取。
     * @param view：要标记的 view
     */
    internal fun markViewDirty(view: View) {
        // Without a layer tree there is nothing to mark.
        val tree = layerTree ?: return
        // 通过 ViewLayers 获取 layer id
        val id = ViewLayers.layerIdOf(view) ?: run {
            (view.parent as? View)?.let { ViewLayers.layerIdOf(it) }
        }
        id?.let { tree.findLayer(it).markDirty() }
    }

    /** 滑动后屏幕坐标可能变化，需重新同步 */
    override fun onScrollChanged() {
        syncScreenOffset()
    }

    private fun onLifecycleEvent(
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        if (nativeView == 0L) return
        // Each event is mapped to the state it leaves the owner in: ON_STOP leaves CREATED and
        // ON_PAUSE leaves STARTED.
        val state = when (event) {
            Lifecycle.Event.ON_CREATE,
            Lifecycle.Event.ON_STOP,
                -> {
                Lifecycle.State.CREATED
            }

            Lifecycle.Event.ON_START,
            Lifecycle.Event.ON_PAUSE,
                -> {
                Lifecycle.State.STARTED
            }

            Lifecycle.Event.ON_RESUME -> {
                Lifecycle.State.RESUMED
            }

            // ON_DESTROY is not forwarded; native teardown happens only through destroy.
            Lifecycle.Event.ON_DESTROY,
            Lifecycle.Event.ON_ANY,
                -> {
                return
            }
        }
        nativeUpdateLifecycleState(nativeView, state.ordinal)
    }

    private fun pushConfiguration(configuration: Configuration) {
        // Density and scaledDensity come from the current resources, not from the passed
        // configuration, while locales and orientation come from that configuration.
        val displayMetrics = context.resources.displayMetrics
        val density = displayMetrics.density.toDouble()
        val fontScale = displayMetrics.scaledDensity.toDouble()
        val locales = getLocaleTags(configuration)
        val orientation = configuration.orientation
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "density = $density, fontScale = $fontScale, locales = ${locales.contentToString()}, orientation = $orientation",
            null, "unknown_file", "unknown_method", 0
        )
        nativeUpdateConfiguration(nativeView, density, fontScale, locales, orientation)
    }

    // 仅在 onLayout 和 onScrollChanged 时同步屏幕偏移。
    private fun syncScreenOffset() {
        if (nativeView == 0L) return
        cacheLocationOnScreen()
        // Native is called only when the position actually moved, so frequent scroll callbacks
        // with an unchanged offset cost nothing.
        if (lastLocationInScreen[0] != locationInScreenCache[0] || lastLocationInScreen[1] != locationInScreenCache[1]) {
            lastLocationInScreen[0] = locationInScreenCache[0]
            lastLocationInScreen[1] = locationInScreenCache[1]
            nativeUpdateScreenOffset(
                nativeView,
                locationInScreenCache[0],
                locationInScreenCache[1]
            )
        }
    }

    /** 拦截硬键盘事件转发 Native，Native 消费返回 true。 */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Native sees the key first; if there is no native root or it returns false, normal view
        // dispatch runs.
        val handle = nativeView.takeIf { it != 0L } ?: return super.dispatchKeyEvent(event)
        return nativeDispatchKeyEvent(handle, keyEventToVariant(event)) || super.dispatchKeyEvent(event)
    }

    override fun dispatchProvideStructure(structure: ViewStructure) {
        // 有意留空：不向系统提供 ViewStructure
    }

    companion object {
        /**
         * Only the key code and action are sent; modifiers, repeat count and timing are dropped.
         */
        private fun keyEventToVariant(event: KeyEvent): Variant {
            return Variant.ofMap(
                mapOf(
                    "key_code" to event.keyCode,
                    "action" to event.action
                )
            ).variant
        }

        @JvmStatic
        private external fun nativeDestroyViewRoot(nativeView: Long)

        @JvmStatic
        private external fun nativeDispatchKeyEvent(nativeView: Long, event: Variant): Boolean

        @JvmStatic
        private external fun nativeDoFrame(nativeView: Long)

        @JvmStatic
        private external fun nativeFocusChanged(nativeView: Long, hasFocus: Boolean)

        @JvmStatic
        private external fun nativeGetSemanticsTree(nativeView: Long): Long

        @JvmStatic
        private external fun nativeUpdateConfiguration(
            nativeView: Long,
            density: Double,
            fontScale: Double,
            locales: Array<String>,
            orientation: Int,
        )

        @JvmStatic
        private external fun nativeUpdateLifecycleState(nativeView: Long, state: Int)

        @JvmStatic
        private external fun nativeUpdateScreenOffset(nativeView: Long, x: Int, y: Int)
    }
}
