package com.tencent.wemeet.sdk.util

/**
 * A width and height that a layout pass fills in.
 */
class MutableSize(private var width: Int = 0, private var height: Int = 0) {
    fun getWidth(): Int = width

    fun getHeight(): Int = height

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }
}
