package com.tencent.wemeet.sdk.util

/**
 * Holds a value made by [initializer] on the first get().
 */
class LazyHolder<T>(initializer: () -> T) {
    private val value by lazy(initializer)

    fun get(): T = value
}
