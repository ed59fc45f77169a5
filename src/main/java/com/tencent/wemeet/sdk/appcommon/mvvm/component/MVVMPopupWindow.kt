/*
 * Puts whatever content is set inside one fixed FrameLayout, which serves as both the decor view
 * and the content view of the MVVM lifecycle. This way, swapping contents keeps the same tree for
 * view models to follow. The lifecycle is built on the first non-null content and, since
 * allowReAttach is true, it survives dismissals. Its view tree is permanently detached only when
 * the lifecycle from getAllowReAttachRootView is destroyed. View model setup and the navigator
 * context are taken from the activity found through the context.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.LocalViewModelLifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.NavigatorOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater
import com.tencent.wemeet.sdk.appcommon.mvvm.findActivity

/**
 * A popup whose MVVM views get view models: attached while it is shown, detached while it is
 * dismissed (it may be shown again), destroyed with [getAllowReAttachRootView]'s lifecycle.
 */
abstract class MVVMPopupWindow(val context: Context) : PopupWindow(context), MVVMLifecycleOwner {

    private val hostContext = context

    /**
     * Holds the content, so the view tree the view models follow stays the same across contents.
     */
    private val root = FrameLayout(context)

    /**
     * Null until the first non-null content is set. After that it is kept for the life of the
     * popup.
     */
    private var mvvmLifecycle: MVVMLifecycle? = null

    abstract fun getAllowReAttachRootView(): AllowReAttachRootView

    final override val observableLayoutInflater: ObservableLayoutInflater by lazy { ObservableLayoutInflater(hostContext) }

    override val decorView: ViewGroup get() = root

    override val contentView: ViewGroup get() = root

    override val navigatorContext: Variant
        get() = (hostContext.findActivity() as? NavigatorOwner)?.navigatorContext ?: Variant.empty()

    override val allowReAttach: Boolean get() = true

    open fun initViewModel(view: MVVMView<*>, viewModel: StatefulViewModel) {
        (hostContext.findActivity() as? MVVMActivity)?.initViewModel(view, viewModel)
    }

    override fun setContentView(contentView: View?) {
        // Clearing the content bypasses root and leaves any existing lifecycle in place.
        if (contentView == null) {
            super.setContentView(null)
            return
        }
        root.removeAllViews()
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        root.addView(contentView)
        super.setContentView(root)
        if (mvvmLifecycle == null) {
            val lifecycle = MVVMLifecycle(this, LocalViewModelLifecycle { view, viewModel -> initViewModel(view, viewModel) })
            mvvmLifecycle = lifecycle
            // This is the only place getAllowReAttachRootView is called, so it must be ready by
            // the first non-null setContentView. If its lifecycle is already destroyed, the tree
            // is detached at once.
            getAllowReAttachRootView().doOnDestroy { lifecycle.viewLifecycle.permanentlyDetachViewTree("popup owner destroyed") }
        }
    }
}
