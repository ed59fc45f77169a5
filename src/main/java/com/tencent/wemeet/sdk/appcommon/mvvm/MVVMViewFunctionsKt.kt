@file:JvmName("MVVMViewFunctionsKt")

package com.tencent.wemeet.sdk.appcommon.mvvm

import android.app.Activity
import android.content.Context
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

/*
 * The function forms of the view properties of MVVMViewKt, as callers name them.
 */

fun MVVMView<*>.getViewModel(): StatefulViewModel = viewModel

@Suppress("UNCHECKED_CAST")
@JvmName("getViewModelAs")
fun <VM : StatefulViewModel> MVVMView<*>.getViewModel(): VM = viewModel as VM

@Suppress("UNCHECKED_CAST")
@JvmName("getViewModelOfView")
fun <V : MVVMView<*>, VM : StatefulViewModel> V.getViewModel(): VM = viewModel as VM

fun MVVMView<*>.getActivity(): Activity = activity

fun MVVMView<*>.getContext(): Context = context

fun MVVMView<*>.isViewModelAttached(): Boolean = isViewModelAttached

fun MVVMView<*>.getMvvmContext(): MVVMViewContext = mvvmContext

fun MVVMView<*>.getMvvmContextOrNull(): MVVMViewContext? = mvvmContextOrNull

/*
 * The same as plain functions of a view, as Kotlin callers write getViewModel(view) (the typed
 * form is in MVVMViewKt); Java callers reach the extension forms above by the same static names.
 */

@JvmName("statefulViewModelOf")
fun getViewModel(view: MVVMView<*>): StatefulViewModel = view.viewModel

@JvmName("activityOf")
fun getActivity(view: MVVMView<*>): Activity = view.activity

@JvmName("contextOf")
fun getContext(view: MVVMView<*>): Context = view.context
