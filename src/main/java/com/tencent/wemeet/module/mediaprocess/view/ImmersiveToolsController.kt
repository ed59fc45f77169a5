/*
 * Holds the immersive and tools box views passed in, plus a visibility flag that starts true and
 * reset sets back.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.view.View

/**
 * 持有沉浸式视图与工具栏视图，并记录工具按钮的可见状态。
 */
class ImmersiveToolsController(
    immersive: View,
    toolsBox: View
) {

    companion object {}

    private val immersiveView: View = immersive
    private val toolsBoxView: View = toolsBox
    private var visible = true

    /**
     * 重置工具按钮为可见状态.
     */
    fun reset() {
        visible = true
    }
}
