/*
 * Pairs a domain test with a handler; calling it outside the domain throws
 * IllegalArgumentException.
 */
package com.tencent.wemeet.jnilib.base

class PartialFunction<P, R>(private val canProcess: (P) -> Boolean, private val handler: (P) -> R) :
    (P) -> R {
    override fun invoke(p: P): R {
        if (!canProcess(p)) {
            throw IllegalArgumentException("value: ($p) isn't support by this function")
        }
        return handler(p)
    }

    fun isDefinedAt(value: P): Boolean = canProcess(value)
}
