/*
 * Holds one result, null until set; a second setResult throws IllegalStateException from check.
 */
package com.tencent.wemeet.sdk.coroutines

class ResultHolder<T> internal constructor() : ResultSetter<T> {
    private var resultSet = false

    private var value: T? = null

    val result: T? get() = value

    override fun setResult(result: T) {
        check(!resultSet)
        value = result
        resultSet = true
    }
}
