/*
 * Base fragment for the meeting bottom-sheet panels, which keeps all live instances in one static
 * stack and shares immersive and status-bar state through EventBus. A fragment registers with
 * EventBus and joins the stack in onCreate, and leaves both in onDestroy. When the stack becomes
 * empty, the activity's status bar is restored; otherwise the new top fragment reapplies immersive
 * mode. onCreateView wraps the subclass's content view so it swallows touches, and
 * onActivityCreated then runs the init hooks before padding and immersive mode are applied. Enter
 * and exit animations go through one ProgressInterpolator per fragment, which feeds eased progress
 * to a listener that subclasses set.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.tencent.wemeet.ktextensions.visibleToUser
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BottomSheetHost
import com.tencent.wemeet.sdk.base.router.FragmentRouterListener
import com.tencent.wemeet.sdk.event.ImmersiveModeEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.ImmersiveEnterEndEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.ImmersiveEnterStartEvent
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseMeetingFragment : MeetingNavigatorFragment() {

    /**
     * Written only by ImmersiveModeEvent; when the last stacked fragment is destroyed, its
     * negation decides how the status bar is restored.
     */
    private var isImmersiveMode: Boolean = false

    fun isImmersive(): Boolean = isImmersiveMode

    /** The host hands back presses to the meeting panel in front first; true when it took one. */
    open fun handleBackPressed(): Boolean = false

    /** A back press the host hands on: the fragment's own handling first, else [popFragment]. */
    fun dispatchBack(fragment: BaseMeetingFragment): Boolean =
        fragment.handleBackPressed() || popFragment(fragment)

    /**
     * Fed by this fragment's ProgressInterpolator through the companion getter; onDestroy clears
     * it so late animation frames reach no destroyed listener.
     */
    private var animationUpdateListener: ((Float) -> Unit)? = null

    /**
     * True from a sticky ImmersiveEnterStartEvent with isEntering set until the next
     * ImmersiveEnterEndEvent resets it.
     */
    protected var isImmersiveEnterActive: Boolean = false
        private set

    // -1 until onCreate, then advanced by each lifecycle callback (0 = onCreate ... 9 = onDetach)
    private var lifecycleState: Int = -1

    /**
     * A detached fragment has no context, so it falls back to portrait and reports false here.
     */
    fun isLandscape(): Boolean {
            val orientation =
                this.context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
            return Configuration.ORIENTATION_LANDSCAPE == orientation
        }

    /**
     * Also falls back to portrait when detached, so it reports true; applyStatusBarPadding relies
     * on this to pick the top padding.
     */
    open fun isPortrait(): Boolean {
            val orientation =
                this.context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
            return Configuration.ORIENTATION_PORTRAIT == orientation
        }

    protected fun setAnimationUpdateListener(listener: (Float) -> Unit) {
        animationUpdateListener = listener
    }

    /**
     * A zero nextAnim means no transition resource, so no view animation is built here.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (nextAnim == 0) {
            null
        } else {
            // Enter and exit share one interpolator instance, so setEntering must run on every
            // load to set which way the reported progress runs.
            AnimationUtils.loadAnimation(context, nextAnim)
                .apply {
                    // 对于所有子类中的non-zero的nextAnim，均保持Interpolator为修改过的
                    transitionInterpolator.setEntering(enter)
                    interpolator = transitionInterpolator
                }
        }
    }

    /**
     * Only stores the fragment reference, so passing this during construction is fine; it is first
     * used when onCreateAnimation runs.
     */
    private val transitionInterpolator = ProgressInterpolator(this)

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // visibleToUser is read after super has updated the hidden flag, so listeners see the new
        // visibility.
        fragmentVisibilityChangedListeners.forEach {
            it.onFragmentVisibilityChanged(this, visibleToUser)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "${javaClass.simpleName}: hidden = $hidden, userVisibleHint = $userVisibleHint",
            null, "unknown_file", "unknown_method", 0)
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Same notification as onHiddenChanged, here driven by the user-visible hint.
        fragmentVisibilityChangedListeners.forEach {
            it.onFragmentVisibilityChanged(this, visibleToUser)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "${javaClass.simpleName}: isVisibleToUser = $isVisibleToUser, hidden = $isHidden",
            null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Set in onAttach, which throws unless the context implements FragmentRouterListener.
     */
    private var fragmentListener: FragmentRouterListener? = null

    companion object {

        /**
         * Lets ProgressInterpolator reach the private listener without exposing it to subclasses.
         */
        internal fun getAnimationUpdateListener(fragment: BaseMeetingFragment): ((Float) -> Unit)? = fragment.animationUpdateListener

        /**
         * Holds fragments in creation order, so the last entry is the newest. Iterating takes a
         * snapshot, so removeAllFragments is unaffected when onDestroy removes entries during the
         * loop.
         */
        private val fragmentStack: CopyOnWriteArrayList<BaseMeetingFragment> = CopyOnWriteArrayList()

        /**
         * Fragments that removeFragment skips stay in the stack, for example ones not added or
         * hosted outside a BottomSheetHost.
         */
        fun removeAllFragments() {
            fragmentStack.forEach {
                removeFragment(it)
            }
        }

        fun hasFragments() = fragmentStack.isNotEmpty()

        /** Removes the meeting fragment shown on top (the chat panel when the chat closes). */
        fun dismissMeetingFragment() {
            fragmentStack.lastOrNull()?.let { removeFragment(it) }
        }

        val fragmentCount: Int
            get() = fragmentStack.size

        /**
         * Looks only at the newest MeetingPanelFragment and ignores other types stacked above it;
         * with none it reports false.
         */
        val isTopPanelImmersive: Boolean
            get() = fragmentStack.filterIsInstance<MeetingPanelFragment>().lastOrNull()?.isImmersive() ?: false

        /** A meeting panel (the bottom dialog) is open. */
        val isDialogVisible: Boolean
            get() = hasFragments()

        /** The open panel is folded to its immersive state, which scales the big video away. */
        val isScaleEnabled: Boolean
            get() = isTopPanelImmersive

        /**
         * Does nothing when no fragment has the tag. Unlike removeFragment, it skips the isAdded
         * check, does not hide the keyboard and does not catch failures.
         */
        fun removeFragmentByTag(tag: String, host: BottomSheetHost) {
            val f = host.castActivity().supportFragmentManager.findFragmentByTag(tag)
            if (f != null) {
                host.castActivity().supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(host.getEnterAnimation(), host.getExitAnimation())
                    .remove(f)
                    .commitNowAllowingStateLoss()
            }
        }

        /**
         * Returns quietly when the fragment is not added, its activity is not a BottomSheetHost,
         * or the activity is gone. The keyboard is hidden before the synchronous removal, which
         * still goes through after state has been saved.
         */
        fun removeFragment(fragment: Fragment) {
            if (!fragment.isAdded) {
                return
            }

            val host = (fragment.activity as? BottomSheetHost) ?: return
            KeyboardHelper.hideKeyboard(fragment.activity ?: return)
            // 如果关闭出错，不影响主流程
            try {
                host.castActivity().supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(host.getEnterAnimation(), host.getExitAnimation())
                    .remove(fragment)
                    .commitNowAllowingStateLoss()
            } catch (e: Exception) {
                // Failures are only logged, at priority 3, so the caller continues.
                LoggerHolder.log(3, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
            }
        }

        /**
         * No isAdded check and no exception handling, so a failed commit reaches the caller.
         */
        fun removeFragmentWithoutAnimation(fragment: Fragment) {
            val host = (fragment.activity as? BottomSheetHost) ?: return
            host.castActivity().supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        }

        /**
         * Orientation is read from the activity at call time: portrait gives the vertical
         * resource, and any other orientation gives the horizontal one.
         */
        fun BottomSheetHost.getEnterAnimation() =
            if (isActivityPortrait(castActivity())) {
                R.anim.tmsdk_meeting_vertical_bottom_sheet_dialog_enter
            } else {
                R.anim.tmsdk_meeting_horizontal_bottom_sheet_dialog_enter
            }

        fun BottomSheetHost.getHorizontalEnterAnimation() =
            R.anim.tmsdk_meeting_horizontal_bottom_sheet_dialog_enter

        fun BottomSheetHost.getExitAnimation() =
            if (isActivityPortrait(castActivity())) {
                R.anim.tmsdk_meeting_vertical_bottom_sheet_dialog_out
            } else {
                R.anim.tmsdk_meeting_horizontal_bottom_sheet_dialog_out
            }

        fun BottomSheetHost.getHorizontalExitAnimation() =
            R.anim.tmsdk_meeting_horizontal_bottom_sheet_dialog_out

        /**
         * On the JVM the extension and this wrapper would both be
         * getEnterAnimation(BottomSheetHost) on the companion, so the wrapper needs a different
         * JVM name.
         */
        @JvmName("getEnterAnimationOf")
        fun getEnterAnimation(host: BottomSheetHost) = host.getEnterAnimation()

        @JvmName("getHorizontalEnterAnimationOf")
        fun getHorizontalEnterAnimation(host: BottomSheetHost) = host.getHorizontalEnterAnimation()

        @JvmName("getExitAnimationOf")
        fun getExitAnimation(host: BottomSheetHost) = host.getExitAnimation()

        @JvmName("getHorizontalExitAnimationOf")
        fun getHorizontalExitAnimation(host: BottomSheetHost) = host.getHorizontalExitAnimation()

        /**
         * Square or undefined orientations count as not portrait, so they get the horizontal
         * animations.
         */
        private fun isActivityPortrait(activity: Activity) =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    }

    /**
     * Registering before super.onCreate delivers any pending sticky ImmersiveEnterStartEvent
     * immediately, and the handler then consumes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        lifecycleState = 0
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
        fragmentStack.add(this)
    }

    /**
     * Final so subclasses supply their UI only through createContentView; the result from super is
     * discarded.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        lifecycleState = 1
        // Inflates with the fragment's own layoutInflater rather than the inflater argument.
        val view = createContentView(layoutInflater, container)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
        return blockTouchEvents(view)
    }

    // Consumes every touch so it does not reach the views below the fragment.
    private fun consumeTouchEvent(v: View, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Open so a subclass can let touches through; a null view passes through unchanged.
     */
    protected open fun blockTouchEvents(view: View?): View? {
        return view?.apply {
            setOnTouchListener(::consumeTouchEvent)
        }
    }

    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * Runs from onActivityCreated, after the view exists, in the order initView, initData,
     * initListeners.
     */
    open fun initView() {
    }

    open fun initListeners() {
    }

    open fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
    }

    /**
     * The hooks run before padding and immersive mode, so they can build views that the padding
     * then applies to. lifecycleState reaches 2 only after they all return.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initListeners()
        applyStatusBarPadding()
        applyImmersiveMode()
        lifecycleState = 2
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
    }

    override fun onStart() {
        super.onStart()
        lifecycleState = 3
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "${javaClass.simpleName}: hidden = $isHidden, userVisibleHint = $userVisibleHint",
            null, "unknown_file", "unknown_method", 0)
    }

    override fun onResume() {
        super.onResume()
        lifecycleState = 4
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Called from onImmersiveEnterEnd before isImmersiveEnterActive is cleared, so an override
     * still sees the earlier value.
     */
    open fun onImmersiveEnd() {}

    override fun onPause() {
        super.onPause()
        lifecycleState = 5
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
    }

    override fun onStop() {
        super.onStop()
        lifecycleState = 6
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, so an exit animation still running stops calling back.
        animationUpdateListener = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // A fragment still at -1 returns here and is neither removed from the stack nor used to
        // restore the status bar.
        if (-1 == lifecycleState) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "fragment state is uninit",
                null, "unknown_file", "unknown_method", 0)
            return
        }
        lifecycleState = 8
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
        fragmentStack.remove(this)
        // Only the last fragment to leave restores the status bar and system UI; otherwise the new
        // top fragment reapplies its own immersive mode.
        if (fragmentStack.isEmpty()) {
            activity?.also {
                StatusBarUtil
                    .updateStatusBar(it, !isImmersiveMode)
                StatusBarUtil.updateSystemUi(it, true)
            } ?: return
        } else {
            applyImmersiveState(fragmentStack.last())
        }
    }

    /**
     * Reapplies padding for the new orientation (status-bar height in portrait, 0 otherwise) and
     * immersive mode for this fragment.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyStatusBarPadding()
        applyImmersiveState(this)
    }

    /**
     * The MeetingBottomSheetFragment branch is checked first, and other Fragment types are
     * ignored.
     */
    private fun applyImmersiveState(fragment: Fragment) {
        when (fragment) {
            is MeetingBottomSheetFragment -> {
                fragment.applyImmersiveMode()
            }
            is BaseMeetingFragment -> {
                fragment.applyImmersiveMode()
            }
            else -> {}
        }
    }

    /**
     * Requires isAdded because requireActivity would throw otherwise. It passes false to
     * updateSystemUi, whereas onDestroy passes true when the stack empties.
     */
    open fun applyImmersiveMode() {
        if (isAdded) {
            StatusBarUtil.updateSystemUi(requireActivity(), false)
        }
    }

    /**
     * Does nothing before the view exists. It paints the root white and replaces all its padding:
     * in portrait the top becomes the status-bar height, and in landscape every side is 0.
     */
    open fun applyStatusBarPadding() {
        val contentView = view ?: return
        val padding = if (isPortrait()) {
            StatusBarUtil.statusBarHeight
        } else {
            0
        }
        contentView
            .setBackgroundColor(resources.getColor(android.R.color.white))
        contentView.setPadding(0, padding, 0, 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
        if (context !is FragmentRouterListener) {
            throw RuntimeException("$context must implement BaseFragmentListener")
        }
        fragmentListener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Set before the host clears its state; onDestroyView (7) and onDestroy (8) have already
        // run by now.
        lifecycleState = 9
        (activity as? BottomSheetHost)?.clearHostState()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
    }

    /**
     * A panel pops its inner stack through the view tagged MeetingPanelStackContainer, if that
     * view implements PanelStackListener. Any other fragment is removed outright. It returns true
     * in every case, so dispatchBack reports each press as handled.
     */
    fun popFragment(fragment: BaseMeetingFragment): Boolean {
        if (fragment is MeetingPanelFragment) {
            (fragment.view?.findViewWithTag<View>("MeetingPanelStackContainer") as? PanelStackListener)?.pop()
        } else {
            removeFragment(fragment)
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleState = 7
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.simpleName}, mActivity: ${activity}",
            null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Every registered fragment gets this event, so all fragments in the stack hold the same flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveMode(event: ImmersiveModeEvent) {
        isImmersiveMode = event.isImmersive
    }

    /**
     * Removing the sticky event after handling means fragments that register later do not receive
     * it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onImmersiveEnterStart(event: ImmersiveEnterStartEvent) {
        isImmersiveEnterActive = event.isEntering
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Not sticky, so only fragments registered when it is posted reset their flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveEnterEnd(event: ImmersiveEnterEndEvent) {
        onImmersiveEnd()
        isImmersiveEnterActive = false
    }
}
