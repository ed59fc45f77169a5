@file:JvmName("MVVMViewKt")

package com.tencent.wemeet.sdk.appcommon.mvvm

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.internal.getViewModelOrNull

/**
 * The view model of this view; throws while it has none.
 */
val MVVMView<*>.viewModel: StatefulViewModel
    get() = getViewModelOrNull() ?: throw NoViewModelAttachedException(this, "no view model attached to view: $javaClass")

val MVVMView<*>.isViewModelAttached: Boolean
    get() = getViewModelOrNull()?.attached == true

/**
 * The context of this view: the view's own, or the one its MVVM context was created in.
 */
val MVVMView<*>.context: Context
    get() = (this as? View)?.context ?: mvvmContext.lifecycle.owner.decorView.context

/**
 * The activity this view is shown in; throws when it is in none.
 */
val MVVMView<*>.activity: Activity
    get() = context.findActivity() ?: throw IllegalStateException("no activity for view: $this")

internal fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current != null) {
        if (current is Activity) return current
        current = (current as? ContextWrapper)?.baseContext?.takeIf { it !== current }
    }
    return null
}

/**
 * Runs [action] once the view model of this view is attached: at once when it already is.
 */
fun MVVMView<*>.doOnAttach(action: () -> Unit) {
    val viewModel = getViewModelOrNull()
    if (viewModel == null || viewModel.attached) {
        if (viewModel != null) action()
        return
    }
    viewModel.addLifecycleListener(object : StatefulViewModel.LifecycleCallback {
        override fun onAttached(vm: StatefulViewModel) {
            vm.removeLifecycleListener(this)
            action()
        }

        override fun onDetached(vm: StatefulViewModel) {}
    })
}

/**
 * Whether [view] has an attached view model.
 */
@JvmName("isViewModelAttachedTo")
fun isViewModelAttached(view: MVVMView<*>): Boolean = view.isViewModelAttached

/**
 * The view model attached to [view], as the type the caller names.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("viewModelOf")
fun <VM : StatefulViewModel> getViewModel(view: MVVMView<*>): VM = view.viewModel as VM
