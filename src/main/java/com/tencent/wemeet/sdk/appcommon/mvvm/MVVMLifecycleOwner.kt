package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Something opened by the navigator, with the context the core gave it.
 */
interface NavigatorOwner {
    val navigatorContext: Variant
}

/**
 * The owner of one view tree whose views get view models: a screen.
 */
interface MVVMLifecycleOwner : NavigatorOwner {
    val decorView: ViewGroup
    val contentView: ViewGroup
    val observableLayoutInflater: ObservableLayoutInflater

    /**
     * Whether the tree may leave the window and come back (view models detach and re-attach).
     */
    val allowReAttach: Boolean get() = false
}
