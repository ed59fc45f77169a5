/*
 * Each invoke builds a fresh LayoutInflater by taking the base context's inflater and cloning it
 * onto the MutableContext, so inflated views receive that wrapper.
 */
package com.tencent.wemeet.sdk.base

import android.view.LayoutInflater

// 为 [MutableContext] 提供以其自身为 Context 克隆出的 [LayoutInflater]
internal class MutableContextInflater(
    private val mutableContext: MutableContext
) : (() -> LayoutInflater) {
    override fun invoke(): LayoutInflater = createInflater()

    fun createInflater(): LayoutInflater {
        return LayoutInflater.from(mutableContext.baseContext).cloneInContext(mutableContext)
    }
}
