package com.tencent.wemeet.module.video.view

/** One custom page as its view knows it: the page's index with the core, and whether it is the one shown. */
class ServiceWorkerRequestLogger(private val index: Int, private var active: Boolean = false) {
    fun pageIndex(): Int = index
    fun isActive(): Boolean = active
    fun setActive(active: Boolean) {
        this.active = active
    }

    override fun toString() = "page($index, active=$active)"
}
