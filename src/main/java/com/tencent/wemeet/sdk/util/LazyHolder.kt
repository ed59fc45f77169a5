package com.tencent.wemeet.sdk.util

/**
 * Builds its value on the first get, once, and hands the same value after.
 */
class LazyHolder<T>(initializer: () -> T) {
    private val value by lazy(initializer)

    fun get(): T = value
}
