/*
 * Exposes a view's viewModelScope as a Kotlin extension and as a plain function named
 * getViewModelScopeOf.
 */
@file:JvmName("ViewModelScopeFunctionsKt")

package com.tencent.wemeet.sdk.appcommon.coroutines

import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

fun MVVMView<*>.getViewModelScope(): ViewModelScope = viewModelScope

@JvmName("getViewModelScopeOf")
fun getViewModelScope(view: MVVMView<*>): ViewModelScope = view.viewModelScope
