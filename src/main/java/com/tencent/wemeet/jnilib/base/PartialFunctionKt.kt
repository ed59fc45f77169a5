/*
 * Combines two partial functions: the result accepts a value when either does and prefers the
 * first.
 */
package com.tencent.wemeet.jnilib.base

infix fun <P, R> PartialFunction<in P, out R>.orElse(that: PartialFunction<in P, out R>): PartialFunction<P, R> {
    val first = this
    return PartialFunction<P, R>({ value: P -> first.isDefinedAt(value) || that.isDefinedAt(value) }) { value: P ->
        if (first.isDefinedAt(
                value
            )
        ) first(value) else that(value)
    }
}
