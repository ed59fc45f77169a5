/*
 * Base dialog fragment for bottom sheets. It tracks its own lifecycle stage in fragmentState and
 * registers itself with FragmentRegistry and DialogManager between onCreate and onDestroy. Once
 * the activity is created, it runs the subclass hooks initView, initListeners and initData, so
 * subclasses only supply the content view. Closing goes through finish and popBackStackWithTag,
 * which pops the back stack at once or, when paused or later, stores the tag in popTag for
 * onResume to replay. On detach, a BottomSheetHost activity reshows and notifies the last
 * BaseBottomSheetFragment still listed.
 */
package com.tencent.wemeet.sdk.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.tencent.wemeet.ktextensions.getVisibleToUser
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMDialogFragment
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.FragmentRouterListener
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.fragment.FragmentActivityHolder
import com.tencent.wemeet.sdk.manager.DialogManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 底部的Fragment
 */
abstract class BaseBottomSheetFragment : MVVMDialogFragment(), FragmentActivityHolder {

    override val hostActivity get() = activity
    /**
     * Lifecycle stage: -1 before onCreate, then 0 created, 1 view created, 2 activity created, 3
     * started, 4 resumed, 5 paused, 6 stopped, 7 view destroyed, 8 destroyed, 9 detached;
     * popBackStackWithTag compares it against 5.
     */
    private var fragmentState = -1

    protected abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View
    /**
     * Set in onAttach, which rejects any context that is not a FragmentRouterListener, so it is
     * only usable after attach.
     */
    private lateinit var fragmentListener: FragmentRouterListener
    /**
     * Built from the base class's simple name, so every subclass writes the same key.
     */
    private val SAVED_SHOWS_DIALOG: String? by lazy { "SaveDialogShows#${BaseBottomSheetFragment::class.java.simpleName}" }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // After the superclass saves its state, the flag under that key is forced to false.
        SAVED_SHOWS_DIALOG?.let {
            outState.putBoolean(it, false)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // When the superclass hands back an ObservableLayoutInflater and a dialog exists, a plain
        // inflater bound to the dialog's context is returned instead; otherwise the superclass's
        // inflater is kept.
        return if ((inflater is ObservableLayoutInflater) && dialog != null) {
            dialog!!.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
        } else {
            inflater
        }
    }

    override fun onFragmentReset() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Listeners get the visibility recomputed by getVisibleToUser after the change, not the
        // raw hidden flag.
        for (l in fragmentVisibilityChangedListeners) {
            l.onFragmentVisibilityChanged(this, getVisibleToUser(this))
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName}: hidden = $hidden, userVisibleHint = $userVisibleHint", null, "unknown_file", "unknown_method", 0)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Same notification as onHiddenChanged, triggered by the user-visible hint instead.
        for (l in fragmentVisibilityChangedListeners) {
            l.onFragmentVisibilityChanged(this, getVisibleToUser(this))
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName}: isVisibleToUser = $isVisibleToUser, hidden = $isHidden", null, "unknown_file", "unknown_method", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentState = 0
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "${this.javaClass.simpleName}, mActivity: $activity", null, "unknown_file", "unknown_method", 0)
        }
        // Both registrations are undone in onDestroy for this same instance.
        FragmentRegistry.registry.register(this)
        //保存创建的DialogFragment
        DialogManager.getInstance().addDialogFragment(this)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentState = 1
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, this.javaClass.simpleName, null, "unknown_file", "unknown_method", 0)
        }
        // The content view is inflated with the fragment's layoutInflater, which comes from
        // onGetLayoutInflater, not with the inflater argument.
        return createContentView(layoutInflater, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hooks run in this fixed order, so initListeners can use views set up by initView and
        // initData can use both; fragmentState becomes 2 only after all three return.
        initView()
        initListeners()
        initData()
        fragmentState = 2
    }

    override fun onStart() {
        super.onStart()
        fragmentState = 3
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this.javaClass.simpleName}: hidden = $isHidden, userVisibleHint = $userVisibleHint", null, "unknown_file", "unknown_method", 0)
    }

    override fun onResume() {
        super.onResume()
        // The state is set to 4 before replaying popTag, so the replayed pop fails the
        // fragmentState >= 5 check and runs immediately instead of being deferred again.
        fragmentState = 4
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, this.javaClass.simpleName, null, "unknown_file", "unknown_method", 0)
        }
        popTag?.let {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.name}: popBackStackOnResumed: tag = $it", null, "unknown_file", "unknown_method", 0)
            popBackStackWithTag(it)
            // Cleared after the replay so a later resume does not pop again.
            popTag = null
        }
    }

    override fun onPause() {
        super.onPause()
        fragmentState = 5
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, this.javaClass.simpleName, null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onStop() {
        super.onStop()
        fragmentState = 6
        LoggerHolder.log(6, LogTag.DEFAULT.name, this.javaClass.simpleName, null, "unknown_file", "unknown_method", 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If onCreate never ran, nothing was registered, so unregistering is skipped along with
        // the state update.
        if (fragmentState == -1) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "fragment state is uninit", null, "unknown_file", "unknown_method", 0)
            return
        }
        fragmentState = 8
        LoggerHolder.log(6, LogTag.DEFAULT.name, this.javaClass.simpleName, null, "unknown_file", "unknown_method", 0)
        FragmentRegistry.registry.unregister(this)
        DialogManager.getInstance().removeDialogFragment(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onAttach ${javaClass.simpleName}", null, "unknown_file", "unknown_method", 0)
        }
        if (context !is FragmentRouterListener) {
            throw RuntimeException(context.toString() + " must implement BaseFragmentListener")
        }
        fragmentListener = context
    }

    override fun onDetach() {
        super.onDetach()
        fragmentState = 9
        // Only activities implementing BottomSheetHost get this cleanup; for others onDetach just
        // records state 9 and logs.
        val bottomSheetHost = activity as? BottomSheetHost
        bottomSheetHost?.run {
            clearHostState()
            // Finds the last BaseBottomSheetFragment in the activity's fragment manager and, if it
            // is a BottomSheetFragment with a dialog, shows that dialog; then the last one in this
            // fragment's own manager gets onDismissed, skipped if fragmentManager is null.
            castActivity().supportFragmentManager.fragments.lastOrNull {
                it is BaseBottomSheetFragment
            }?.let {
                (it as? BottomSheetFragment)?.dialog?.show()
            }
            (fragmentManager?.fragments?.lastOrNull { it is BaseBottomSheetFragment } as? BaseBottomSheetFragment)?.onDismissed()
        }
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onDetach ${javaClass.simpleName}", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragmentState = 7
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onDestroyView ${javaClass.simpleName}", null, "unknown_file", "unknown_method", 0)
        }
    }

    private var popTag: String? = null
    /**
     * An empty tag makes popBackStackWithTag pop only the top entry.
     */
    override fun finish() {
        popBackStackWithTag("")
    }

    private fun popBackStackWithTag(tag: String) {
        // Requires the fragment to be attached, since activity is force-unwrapped.
        view?.setBackgroundColor(ContextCompat.getColor(activity!!, android.R.color.white))
        // Example: finish() while paused (state 5) stores "" in popTag; the next onResume sets 4,
        // replays it and calls popBackStack().
        if (fragmentState >= 5) {
            // Paused or later: defer the pop until the next onResume
            LoggerHolder.log(6, LogTag.DEFAULT.name, "${javaClass.name}: popBackStackOnResumed: " + "mFragmentState = $fragmentState, tag = $tag", null, "unknown_file", "unknown_method", 0)
            popTag = tag
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "popBackStack: mFragmentState = $fragmentState, tag = $tag", null, "unknown_file", "unknown_method", 0)
            if (tag.isEmpty()) {
                fragmentManager?.popBackStack()
            } else {
                // A named tag pops back to and including that entry; with no fragmentManager
                // nothing is popped.
                fragmentManager?.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    open fun initView() {}

    open fun initData() {}

    open fun initListeners() {}

    open fun onDismissed() {}

    interface BottomSheetHost {

        fun castActivity(): BaseActivity
        /**
         * Default does nothing; onDetach calls it before looking for another sheet to show.
         */
        fun clearHostState() {
        }
    }

    companion object {
        /**
         * Dismisses the fragment found under tag in the host activity's fragment manager, allowing
         * state loss; does nothing if none is found or it is not a BaseBottomSheetFragment.
         */
        fun dismissByTag(
            tag: String,
            host: BottomSheetHost
        ) {
            (host.castActivity().supportFragmentManager.findFragmentByTag(tag) as? BaseBottomSheetFragment)?.dismissAllowingStateLoss()
        }
    }
}
