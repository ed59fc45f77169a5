/*
 * Helpers for extension views: apply properties to, or collect the views of, a group of
 * ExtensionViewItem, and create a view through the context's observable inflater, tagging it with
 * the creation context that MVVMViewContext.attach later moves into the view's context.
 */
@file:JvmName("ExtensionViewLifecycleKt")

package com.tencent.wemeet.sdk.appcommon.mvvm

import android.content.Context
import android.view.View

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.internal.getObservableLayoutInflater
import com.tencent.wemeet.sdk.wmp.R

fun Iterable<ExtensionViewItem>.applyPropertiesToViews() = forEach { it.applyPropertiesToView() }

fun Iterable<ExtensionViewItem>.toViews() = map { it.view }

/**
 * 通过 context 上的 ObservableLayoutInflater 创建扩展 view，并在 view 上记录 viewCreatedContext
 */
fun <V : View> Context.createExtensionView(
    viewCreatedContext: Variant.Map,
    creator: Function0<V>
): V {
    // A context without that inflater fails here with IllegalStateException.
    val inflater = getObservableLayoutInflater() ?: throw IllegalStateException("illegal inflater on context: $this")
    return inflater.createView {
        creator().apply { setTag(R.id.tag_view_created_context, viewCreatedContext) }
    } as V
}
