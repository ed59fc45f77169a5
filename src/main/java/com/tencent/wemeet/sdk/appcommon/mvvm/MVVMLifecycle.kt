/*
 * Bundles one owner's lifecycles: the view-model lifecycle passed in, plus a view-tree lifecycle,
 * a context manager and an extension-view lifecycle, all built from this instance. The companion
 * holds a global flag bitset and factory and preload helpers for the remote view-model lifecycle.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

class MVVMLifecycle(
    val owner: MVVMLifecycleOwner,
    internal val viewModelLifecycle: ViewModelLifecycle
) {

    /**
     * Receives this instance during construction, along with the owner's decor and content views.
     */
    val viewLifecycle = ViewTreeLifecycle(mvvmLifecycle = this, owner.decorView, owner.contentView)

    private val mvvmContextManager = MVVMViewContextManager(mvvmLifecycle = this)

    internal fun requireExtensionViewLifecycle() = extensionViewLifecycle

    private val extensionViewLifecycle = ExtensionViewLifecycle(mvvmLifecycle = this)

    override fun toString() = "MVVMLifecycle(owner=$owner, viewModelLifecycle=$viewModelLifecycle, viewLifecycle=$viewLifecycle, extensionViewLifecycle=$extensionViewLifecycle)"

    companion object {

        const val FLAG_DESTROY_DETACHED_VIEW_NO_CHECK = 1L

        /**
         * 全局 flag 位集合，通过 [hasFlag] 检查
         */
        var flags: Long = 0L

        /**
         * Example: with flags = 1, hasFlag(FLAG_DESTROY_DETACHED_VIEW_NO_CHECK) is true; with
         * flags = 0 it is false.
         */
        internal fun hasFlag(flag: Long): Boolean = (flag and flags) != 0L

        /**
         * @see preloadRemoteMVVMLifecycle
         */
        fun createRemoteMVVMLifecycle(
            owner: MVVMLifecycleOwner,
            viewModelInitializer: MVVMView<*>.(StatefulViewModel) -> Unit
        ) = MVVMLifecycle(owner, RemoteViewModelLifecycle(viewModelInitializer))

        /**
         * 提前初始化 RemoteViewModelLifecycle
         */
        fun preloadRemoteMVVMLifecycle() {
            RemoteViewModelLifecycle.preload()
        }
    }
}
