@file:JvmName("RemoteViewModels")

package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.ipc.BinderFactory
import com.tencent.wemeet.sdk.appcommon.IRemoteViewModel
import com.tencent.wemeet.sdk.appcommon.IRemoteViewModelCallbacks
import com.tencent.wemeet.sdk.appcommon.IRemoteViewModelLifecycle
import com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel.UIActionListener
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry

/*
 * The main-process side of remote view models: the kinds of alert and toast actions that come
 * back from the process showing them, and how its view models are built.
 */

internal const val ACTION_DISPOSED = -1
internal const val ACTION_CANCEL = 0
internal const val ACTION_BUTTON = 2
internal const val ACTION_LINK_CLICK = 3
internal const val ACTION_CHECK_CHANGE = 4
internal const val ACTION_SLOT_CLICK = 5
internal const val ACTION_SLOT_BUTTON_CLICK = 6

internal fun UIActionListener.onClick() = onAction(ACTION_BUTTON, Variant.empty())

internal fun UIActionListener.onClick(index: Int) = onAction(ACTION_SLOT_BUTTON_CLICK, Variant.ofInt(index).variant)

internal fun UIActionListener.onCheckChange(checked: Boolean) = onAction(ACTION_CHECK_CHANGE, Variant.ofBoolean(checked).variant)

internal fun UIActionListener.onCancel() = onAction(ACTION_CANCEL, Variant.empty())

internal fun UIActionListener.onDisposed() = onAction(ACTION_DISPOSED, Variant.empty())

/**
 * The plain value of a primitive variant, as the caller's type.
 */
internal inline fun <reified T> Variant.value(): T = when (T::class) {
    Boolean::class -> asBoolean()
    Int::class -> asInt()
    Long::class -> asInteger()
    Double::class -> asDouble()
    String::class -> asString()
    else -> throw IllegalArgumentException("no value of ${T::class} in a variant")
} as T

/**
 * A view model of this process for a view in another one.
 */
@Suppress("UNUSED_PARAMETER")
internal fun createViewModel(module: String, type: Int, stub: IRemoteViewModel.Stub): StatefulViewModel =
    LocalStatefulViewModel.create(ModuleRuntimeRegistry.getOrThrow(module), type)

/**
 * The props that list extension child views: their values may hold pointers that cannot cross
 * processes.
 */
internal fun createExtensionProps(): Set<Int> =
    setOf(537923584, 537923585, 537923586, 537923587, 33620228, 33620229)

/**
 * Hands the remote view-model lifecycle to another process.
 */
internal class RemoteViewModelLifecycleBinderFactory : BinderFactory {
    override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
        callback.invoke(RemoteViewModelLifecycleStub)
    }
}

/**
 * Builds the view models of extension views shown in another process.
 */
internal object RemoteExtensionViewLifecycleStub : IRemoteViewModelLifecycle.Stub() {
    override fun create(module: String, type: Int, props: IntArray?, callbacks: IRemoteViewModelCallbacks): IRemoteViewModel =
        RemoteViewModelLifecycleStub.create(module, type, props, callbacks)
}
