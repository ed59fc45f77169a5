package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

/**
 * Gives each view its [MVVMViewContext] when its view model is created and takes it back when
 * the view model is destroyed.
 */
internal class MVVMViewContextManager(private val mvvmLifecycle: MVVMLifecycle) : ViewModelLifecycleListener {

    init {
        mvvmLifecycle.viewModelLifecycle.addLifecycleListener(this)
    }

    override fun onViewModelLifecycleEvent(event: ViewModelLifecycleEvent, view: MVVMView<*>, viewModel: StatefulViewModel) {
        when (event) {
            is ViewModelLifecycleEvent.PRE_CREATE -> MVVMViewContext.attach(view, mvvmLifecycle)
            is ViewModelLifecycleEvent.DESTROYED -> if (view.mvvmContextOrNull != null) MVVMViewContext.detach(view)
            else -> {}
        }
    }
}
