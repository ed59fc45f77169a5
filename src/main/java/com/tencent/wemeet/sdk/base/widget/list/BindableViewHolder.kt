/*
 * Base holder that keeps the last bound item in data and passes it to the subclass's bindItem or
 * bindPayloads. It also exposes click, long-click and double-click hooks, which the adapter and
 * the gesture listener call.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 定义Item绑定操作
 */
abstract class BindableViewHolder<T : Any> constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    //绑定item数据操作
    fun bind(position: Int, data: T) {
        // data is set before bindItem so subclasses can read it there; reading it before the first
        // bind throws, because it is lateinit.
        this.data = data
        bindItem(position, data)
    }

    protected lateinit var data: T

    fun bindWithPayloads(position: Int, data: T, payloads: List<Any>) {
        this.data = data
        bindPayloads(position, data, payloads)
    }

    fun setCallback2(callback: ((Int) -> T)) {
        this.callback = callback
    }

    protected fun getCallback(): ((Int) -> T)? {
        return callback
    }

    private var callback: ((Int) -> T)? = null

    open val isClickable: Boolean
        get() = true

    open fun bindPayloads(position: Int, data: T, payloads: List<Any>) {
        // for optional subclass do
    }

    open fun getTouchListener(): View.OnTouchListener? {
        return null
    }

    //抽象绑定item数据操作
    protected abstract fun bindItem(position: Int, data: T)


    //针对item的具体操作
    open fun onItemClick(position: Int, data: T) {
    }

    open fun onItemLongClick(position: Int, data: T) {}

    open fun onItemDoubleClick(position: Int, data: T) {

    }
}
