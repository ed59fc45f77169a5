package com.tencent.wemeet.sdk.appcommon.modularization

/**
 * Builds a module's native view models by type.
 */
internal class ViewModelProvider(private val nativeProvider: Long) {
    fun buildViewModel(type: Int): Long = nativeBuildViewModel(nativeProvider, type)

    private external fun nativeBuildViewModel(provider: Long, type: Int): Long
}
