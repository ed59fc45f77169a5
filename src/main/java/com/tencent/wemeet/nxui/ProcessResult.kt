/*
 * Wraps an Int of bit flags: bit value 1 marks dispatch to a pointer input modifier and 2 marks
 * consumed movement, e.g. 3 sets both and 2 only movement. The companion functions decode raw
 * Ints.
 */
package com.tencent.wemeet.nxui

@JvmInline
value class ProcessResult(val value: Int) {

    /** true 如果事件传播到指针输入修饰符 */
    val dispatchedToAPointerInputModifier: Boolean
        get() = (value and 1) != 0

    /** true 如果任何移动被消费 */
    val anyMovementConsumed: Boolean
        get() = (value and 2) != 0

    companion object {
        fun isDispatchedToAPointerInputModifier(value: Int) = ProcessResult(value).dispatchedToAPointerInputModifier

        fun isAnyMovementConsumed(value: Int) = ProcessResult(value).anyMovementConsumed
    }

    override fun toString(): String {
        return "ProcessResult(anyMovementConsumed=$anyMovementConsumed, dispatchedToAPointerInputModifier=$dispatchedToAPointerInputModifier)"
    }
}
