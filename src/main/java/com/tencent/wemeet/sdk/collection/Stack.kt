package com.tencent.wemeet.sdk.collection

/**
 * Last in, first out; [peek] and [pop] give null when the stack is empty.
 */
class Stack<T> internal constructor() {
    private val items = ArrayList<T>()

    val size: Int get() = items.size

    fun push(item: T) {
        items.add(item)
    }

    fun pop(): T? = if (items.isEmpty()) null else items.removeAt(items.size - 1)

    fun peek(): T? = items.lastOrNull()

    fun isEmpty(): Boolean = items.isEmpty()
}

fun <T> newStack(): Stack<T> = Stack()
