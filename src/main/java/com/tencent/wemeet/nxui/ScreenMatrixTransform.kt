/*
 * Builds a view's matrix from transformMatrixToGlobal, then shifts it by the root view's window
 * location minus its screen location. It then merges the result into the caller's matrix.
 * globalMatrix and screenLocation are reused between calls.
 */
package com.tencent.wemeet.nxui

import android.graphics.Matrix
import android.view.View
import com.tencent.wemeet.nxui.internal.pointer.MatrixInverter

internal class ScreenMatrixTransform : ViewMatrixTransform {
    private val globalMatrix = Matrix()
    private val screenLocation = intArrayOf(0, 0)

    override fun transform(view: View, matrix: FloatArray) {
        globalMatrix.reset()
        view.transformMatrixToGlobal(globalMatrix)
        
        // 获取根视图
        var rootView = view
        var parent = rootView.parent
        while (parent is View) {
            rootView = parent
            parent = rootView.parent
        }
        
        rootView.getLocationOnScreen(screenLocation)
        val screenX = screenLocation[0]
        val screenY = screenLocation[1]
        
        // screenLocation is reused, so the screen values are copied out first; for example, screen
        // (0, 80) and window (0, 0) post-translate by (0, -80).
        rootView.getLocationInWindow(screenLocation)
        val windowX = screenLocation[0]
        val windowY = screenLocation[1]
        
        globalMatrix.postTranslate((windowX - screenX).toFloat(), (windowY - screenY).toFloat())
        // The caller's matrix takes the result.
        MatrixInverter.multiply(matrix, globalMatrix)
    }
}
