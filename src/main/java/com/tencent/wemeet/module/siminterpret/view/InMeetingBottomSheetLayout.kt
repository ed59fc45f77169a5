/*
 * Hosts a slide-in sheet inside a coordinator layout that fills the width from the bottom in
 * portrait and takes a third-of-screen column in landscape. On construction it finds the hosting
 * BaseActivity and registers five providers there, each wrapping one of the state flows, so other
 * components can read the sheet's position, size, slide progress, visibility and half-immersive
 * mode. Views are looked up on attach; setContentView must come after that, since it rebuilds the
 * sheet behavior and layout, attaches the content once and plays the enter animation. Rotation
 * calls updateLayout again. hide plays the exit animation. Flow updates only happen when a
 * subclass supplies viewModelScope.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.AnimRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.locationOnScreen
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.sdk.appcommon.coroutines.ViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.meeting.MeetingBottomSheetView
import com.tencent.wemeet.sdk.bottomsheet.DraggableSheetBehavior
import com.tencent.wemeet.sdk.bottomsheet.ModalSheetBehavior
import com.tencent.wemeet.sdk.bottomsheet.SheetBehavior
import com.tencent.wemeet.sdk.bottomsheet.SheetCallback
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.BottomSheetHalfImmersiveMode
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.BottomSheetLocation
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.BottomSheetProgress
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.BottomSheetShowing
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.BottomSheetSize
import com.tencent.wemeet.sdk.provider.ProviderFactory
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.view.invisible
import com.tencent.wemeet.sdk.view.visible

import kotlin.math.min

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@WemeetModule(name = "sim_interpret")
open class InMeetingBottomSheetLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {


    protected open fun onHideStarted() = Unit

    internal var bottomSheet: RelativeLayout? = null

    /**
     * Holds a Configuration orientation constant; it starts at 0 and is set from the resources on
     * attach and on each configuration change, and isVertical, the behavior choice and the
     * animations all read it.
     */
    private var orientation = 0

    /**
     * 横竖屏切换或初始化时在 initBehavior 中重新创建
     */
    private var behavior: SheetBehavior<FrameLayout>? = null

    private var bottomSheetView: MeetingBottomSheetView? = null

    /**
     * 上滑监听
     */
    private var vertexBottomSheetCallback: ((Float) -> Unit)? = null

    /**
     * 设置动画更新监听
     */
    private var animationUpdateListener: ((Float) -> Unit)? = null

    internal var bottomBar: View? = null

    private var contentView: View? = null

    private var lastOffsetX = 0

    private var lastOffsetY = 0

    private var bottomSheetLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // 布局背景
    private var bottomSheetContainer: FrameLayout? = null

    // 横竖屏状态下位置变化
    private val locationFlow = MutableStateFlow(0)

    /**
     * Published as (width, 0) in landscape and (0, height) in portrait, so only the axis the sheet
     * occupies is non-zero.
     */
    private val sizeFlow = MutableStateFlow(0 to 0)

    private val progressFlow = MutableStateFlow(0f)

    private val showingFlow = MutableStateFlow(false)

    /**
     * Protected so subclasses can emit into it; it is registered with the activity as
     * BottomSheetHalfImmersiveMode, and this class never writes it.
     */
    protected val bottomSheetHalfImmersiveModeChange = MutableStateFlow(0)

    init {
        // 获取activity
        var ctx : Context? = context
        // Unwraps ContextWrapper layers until a BaseActivity is found; the loop also stops at a
        // non-wrapper or a wrapper whose base is itself, so a context with no activity ends here
        // and no providers are registered.
        while (true) {
            if (ctx is BaseActivity) break
            if (ctx !is ContextWrapper) break
            if (ctx == ctx.baseContext) break
            ctx = ctx.baseContext
        }
        val activity = ctx as? BaseActivity
        if (activity != null) {
            // Each factory returns the one instance created here, so every lookup through the
            // activity shares the same backing flow.
            val location = BottomSheetLocation(locationFlow)
            ProviderRegistry.Registration(BottomSheetLocation::class.java, ProviderFactory { location })
                .registerTo(activity)
            val size = BottomSheetSize(sizeFlow)
            ProviderRegistry.Registration(BottomSheetSize::class.java, ProviderFactory { size })
                .registerTo(activity)
            val progress = BottomSheetProgress(progressFlow)
            ProviderRegistry.Registration(BottomSheetProgress::class.java, ProviderFactory { progress })
                .registerTo(activity)
            val showing = BottomSheetShowing(showingFlow)
            ProviderRegistry.Registration(BottomSheetShowing::class.java, ProviderFactory { showing })
                .registerTo(activity)
            val halfImmersiveMode = BottomSheetHalfImmersiveMode(bottomSheetHalfImmersiveModeChange)
            ProviderRegistry.Registration(BottomSheetHalfImmersiveMode::class.java, ProviderFactory { halfImmersiveMode })
                .registerTo(activity)
        }
    }

    // What the sheet's lifted callbacks read, under their names.
    internal val meetingBottomSheetView: MeetingBottomSheetView? get() = bottomSheetView
    internal val animationProgressListener: ((Float) -> Unit)? get() = animationUpdateListener
    internal val slideProgressListener: ((Float) -> Unit)? get() = vertexBottomSheetCallback
    /**
     * The setter only launches a coroutine, so the getter keeps returning the old value until that
     * coroutine has run, and never changes when viewModelScope is null.
     */
    internal var isShowing: Boolean
        get() = showingFlow.value
        set(value) = postBottomFragmentIsShowing(value)

    /**
     * The sheet's extent along its slide axis (height when vertical, width otherwise) and where
     * its far edge rests: the sheet stands at its parent's bottom or right edge.
     */
    internal val sheetSize: Int get() = bottomSheet?.let { if (isVertical()) it.height else it.width } ?: 0
    internal val sheetEnd: Int get() = (bottomSheet?.parent as? View)?.let { if (isVertical()) it.height else it.width } ?: 0

    /** A drag that hides the sheet tells subclasses as [hide] does. */
    internal fun onBottomSheetHidden() = onHideStarted()

    /**
     * One interpolator is shared by both animations; show and hide flip its direction with
     * setForward before assigning it.
     */
    private val interpolator = BottomSheetInterpolator(this)

    /**
     * 设置上滑监听
     *
     * @param listener callback
     */
    private fun setVertexBottomSheetCallback(listener: ((Float) -> Unit)?) {
        vertexBottomSheetCallback = listener
    }

    /**
     * Created once and handed to every behavior that initBehavior builds, so it outlives behavior
     * recreation on rotation.
     */
    private val behaviorCallback: SheetCallback = InMeetingBottomSheetCallback(context, this)

    /**
     * Null here, which makes every flow update a no-op; subclasses override it to enable
     * publishing.
     */
    open val viewModelScope: ViewModelScope?
        get() = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        View.inflate(context, R.layout.tmsdk_wm_sim_interpret_bottom_sheet_layout, this)
        orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        bottomSheetView = findViewById(R.id.meetingBottomSheetView)
        bottomSheet = bottomSheetView?.findViewById(R.id.designBottomSheet)
        bottomSheetContainer = bottomSheet?.findViewById(R.id.bottomSheetContainer)
        bottomBar = bottomSheet?.findViewById(R.id.bottomBarHeight)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The orientation is read from the context's resources, not from newConfig, before the
        // layout is rebuilt for it.
        orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    private fun updateLayout() {
        // The behavior must be rebuilt first because its type depends on the orientation, and
        // expand below acts on the new instance.
        initBehavior()
        bottomSheet?.let { sheet ->
            initBottomSheetListener(sheet)
            val context = context ?: return
            val verticalIndicator = sheet.findViewById<View>(R.id.verticalIndicator)
            val horizontalIndicator = sheet.findViewById<View>(R.id.horizontalIndicator)
            // The cast requires the sheet's parent to be a CoordinatorLayout; any other parent
            // throws here.
            val layoutParams = sheet.layoutParams as CoordinatorLayout.LayoutParams
            updateBackground()
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bottomBar?.invisible()
                // Landscape width is a third of the longer screen side, e.g. 2400x1080 gives 2400
                // / 3 = 800 px.
                layoutParams.width = computeBottomSheetWidth(
                    1,
                    DisplayUtil.getScreenWidth(context),
                    DisplayUtil.getScreenHeight(context)
                )
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                expand()
                verticalIndicator.visibility = View.GONE
                horizontalIndicator.visibility = View.GONE
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                bottomBar?.visible()
                layoutParams.width = computeBottomSheetWidth(
                    0,
                    DisplayUtil.getScreenWidth(context),
                    DisplayUtil.getScreenHeight(context)
                )
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                verticalIndicator.visibility = View.VISIBLE
                horizontalIndicator.visibility = View.GONE
            }
        }
        // The container follows the sheet, filling the height in landscape and wrapping its
        // content otherwise.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomSheetContainer?.let { it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT }
        } else {
            bottomSheetContainer?.let { it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
        requestLayout()
    }

    private fun initBehavior() {
        val layout = bottomSheet ?: return
        val layoutParams = layout.layoutParams as CoordinatorLayout.LayoutParams
        // Portrait gets a ModalSheetBehavior and landscape a DraggableSheetBehavior; installing it
        // in the layout params replaces the previous one.
        behavior = if (isVertical()) {
            ModalSheetBehavior()
        } else {
            DraggableSheetBehavior()
        }
        behavior?.let {
            layoutParams.behavior = it
            it.setCallback(behaviorCallback)
            it.setHideable(true)
        }
        layout.requestLayout()
    }

    private fun isVertical() = orientation == Configuration.ORIENTATION_PORTRAIT

    // 关闭弹窗
    protected fun hide() {
        // Visibility is published as false at the start of the exit animation, and outside taps
        // are disabled so a second tap cannot start another hide.
        postBottomFragmentIsShowing(false)
        bottomSheetView?.findViewById<View>(R.id.touchOutside)?.isClickable = false
        val animation = AnimationUtils.loadAnimation(context, getExitAnimRes())
        this.startAnimation(animation)
        interpolator.setForward(false)
        animation.interpolator = interpolator
        // What happens when the exit animation ends is left to BottomSheetAnimationListener.
        animation.setAnimationListener(BottomSheetAnimationListener(this))
        onHideStarted()
        if (bottomBar?.visibility == View.VISIBLE) {
            bottomBar?.invisible()
        }
    }

    // 显示弹窗
    private fun show() {
        postBottomFragmentIsShowing(true)
        bottomSheetView?.findViewById<View>(R.id.touchOutside)?.isClickable = true
        // The bottom bar shows only in portrait, as updateLayout also does.
        if (isVertical()) {
            bottomBar?.visible()
        } else {
            bottomBar?.invisible()
        }
        val animation = AnimationUtils.loadAnimation(context, getEnterAnimRes())
        this.startAnimation(animation)
        interpolator.setForward(true)
        animation.interpolator = interpolator
        bottomSheetView?.visible()
    }

    @AnimRes
    private fun getEnterAnimRes() = if (isVertical()) BaseR.anim.tmsdk_meeting_vertical_bottom_sheet_dialog_enter
    else BaseR.anim.tmsdk_meeting_horizontal_bottom_sheet_dialog_enter

    @AnimRes
    internal fun getExitAnimRes() = if (isVertical()) BaseR.anim.tmsdk_meeting_vertical_bottom_sheet_dialog_out
    else BaseR.anim.tmsdk_meeting_horizontal_bottom_sheet_dialog_out

    private fun isLandscape(): Boolean {
        // Reads the current configuration rather than the cached field, so a layout pass reports
        // against the orientation in effect at that moment.
        val orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * 此方法会被调用多次，注意不要执行多次相同操作
     */
    private fun initBottomSheetListener(bottomSheet: RelativeLayout) {
        // 布局完成后同步位置和尺寸
        bottomSheetLayoutListener?.let { bottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewModelScope?.launch {
                    // Landscape publishes the sheet's on-screen x coordinate; portrait always
                    // publishes 0.
                    locationFlow.value = if (isLandscape()) bottomSheet.locationOnScreen[0] else 0
                    sizeFlow.value = if (isLandscape()) bottomSheet.width to 0 else 0 to bottomSheet.height
                }
            }
        }
        bottomSheetLayoutListener = layoutListener
        bottomSheet.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // 开启手势
        bottomSheetView?.apply {
            setGestureEnable(true)
        }
        bottomSheetView?.let { sheetView ->
            // 滑动关闭
            sheetView.setSlideDismissListener {
                hide()
            }
            // 滑动Progress
            setAnimationUpdateListener {
                postBottomFragmentProgressEvent(it)
            }
        }
    }

    private fun setAnimationUpdateListener(listener: ((Float) -> Unit)?) {
        animationUpdateListener = listener
    }

    private fun getDisplayWidth(orientation: Int, displayWidth: Int, displayHeight: Int): Int {
        // Orientation 0 takes the shorter side and anything else the longer, so the result does
        // not depend on how the screen reports its size.
        return if (orientation == 0) min(displayWidth, displayHeight)
        else displayWidth.coerceAtLeast(displayHeight)
    }

    // orientation：0 为竖屏，1 为横屏
    private fun computeBottomSheetWidth(orientation: Int, displayWidth: Int, displayHeight: Int): Int {
        return if (orientation == 0) {
            // 宽度填满
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // 宽度取一个小值
            getDisplayWidth(orientation, displayWidth, displayHeight) / 3
        }
    }

    private fun expand() {
        // The sheet is expanded only from the landscape branch of updateLayout; portrait leaves
        // the state to the behavior.
        behavior?.setState(3)
    }

    protected fun setContentView(view: View){
        // Runs before the content is added so the behavior, size and background match the current
        // orientation.
        updateLayout()
        // Only the first view passed in is attached; later calls keep that view and just run the
        // layout and enter animation again.
        if (contentView == null) {
            attachContentView(view)
        }
        show()
        // Stores the progress forwarder in vertexBottomSheetCallback, which slideProgressListener
        // exposes to the sheet callbacks.
        setVertexBottomSheetCallback {
            postBottomFragmentProgressEvent(it)
        }
    }

    private fun attachContentView(view: View) {
        contentView = view
        bottomSheetContainer?.addView(view)
        // The sheet takes every touch on itself, so taps inside it never reach the touchOutside
        // view behind it.
        bottomSheet?.setOnTouchListener { _, _ -> true }
        bottomSheetView?.findViewById<View>(R.id.touchOutside)?.apply {
            // Left non-clickable until show enables it, so the hide listener only fires while the
            // sheet is showing.
            isClickable = false
            setOnClickListener { hide() }
        }
    }

    private fun updateBackground() {
        // Portrait puts the drawable on the inner container and landscape on the sheet itself; the
        // other view's background is cleared so only one of the two is drawn.
        val bg  = if(isVertical()) ContextCompat.getDrawable(context, R.drawable.tmsdk_wm_sim_interpret_bg_control_view_shape) else ContextCompat.getDrawable(context, R.drawable.tmsdk_wm_sim_interpret_bg_control_view)
        if(isVertical()){
            bottomSheetContainer?.let {
                it.background = bg
            }
            bottomSheet?.let {
                it.background = null
            }
        } else {
            bottomSheet?.let {
                it.background = bg
            }
            bottomSheetContainer?.let {
                it.background = null
            }
        }
    }

    private fun postBottomFragmentProgressEvent(progress: Float) {
        // With a null scope nothing is launched and the progress value is dropped.
        viewModelScope?.launch {
            progressFlow.value = progress
        }
    }

    private fun postBottomFragmentIsShowing(isShow: Boolean) {
        viewModelScope?.launch {
            showingFlow.value = isShow
        }
    }

    companion object

}
