/*
 * Callback contract between a view and its StatefulViewModel; apart from viewModelType, each hook
 * has a default that does nothing or returns an empty value, so implementers override only what
 * they need.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import androidx.lifecycle.Lifecycle

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

interface MVVMView<T : StatefulViewModel> {
    val viewModelType: Int

    fun onStatelessInit(value: Variant.Map) = Unit

    /**
     * 包装为 [StatefulData] 后转发给 onStateChange(StatefulData)
     */
    fun onStateChange(value: Variant.Map) = onStateChange(StatefulData(value))

    /**
     * Map updates arrive here wrapped, so overriding only this overload handles both forms.
     */
    fun onStateChange(value: StatefulData) = Unit

    /**
     * Defaults to Variant.EMPTY when the view passes no parameters.
     */
    fun getViewParams(): Variant = Variant.EMPTY

    fun onViewModelTaken() = Unit

    fun onViewModelCreated(vm: T) = Unit

    fun onViewModelAttached(vm: T) = Unit

    fun onViewModelDetached() = Unit

    fun onViewTreeInflated() = Unit

    fun onViewModelVisibilityChanged(visible: Boolean) = Unit

    fun onActivityLifecycleEvent(event: Lifecycle.Event) = Unit

    fun onViewModelDestroyed() = Unit
}
