package com.tencent.wemeet.jnilib.base

/**
 * Defined where either side is. The receiver wins when both are, so operand order sets priority.
 */
infix fun <P, R> PartialFunction<in P, out R>.orElse(that: PartialFunction<in P, out R>): PartialFunction<P, R> {
    val e1 = this
    return PartialFunction<P, R>({ value: P -> e1.isDefinedAt(value) || that.isDefinedAt(value) }) { value: P ->
        if (e1.isDefinedAt(
                value
            )
        ) e1(value) else that(value)
    }
}
