/*
 * Builds a view-to-window matrix by recursing up to the topmost View and composing, on the way
 * back down, each view's negated scroll, its position and its own matrix when that is not
 * identity. The topmost view uses its window location instead of left and top. tempMatrix is
 * reused as scratch space by every step.
 */
package com.tencent.wemeet.nxui

import android.graphics.Matrix
import android.view.View
import com.tencent.wemeet.nxui.internal.pointer.MatrixInverter
import com.tencent.wemeet.nxui.internal.pointer.MatrixUtils

internal class ParentChainMatrixTransform : ViewMatrixTransform {
    private val windowLocation = intArrayOf(0, 0)
    private val tempMatrix = MatrixUtils.createIdentity()

    override fun transform(view: View, matrix: FloatArray) {
        MatrixUtils.setIdentity(matrix)
        accumulateTransform(view, matrix)
    }

    private fun accumulateTransform(view: View, matrix: FloatArray) {
        val viewParent = view.parent
        if (viewParent is View) {
            accumulateTransform(viewParent, matrix)
            translate(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            // With no scroll and identity matrices, a root at window (0, 100) and a child at left
            // 10, top 20 give a translation of (10, 120).
            translate(matrix, view.left.toFloat(), view.top.toFloat())
        } else {
            view.getLocationInWindow(windowLocation)
            translate(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translate(matrix, windowLocation[0].toFloat(), windowLocation[1].toFloat())
        }
        val viewMatrix = view.matrix
        if (!viewMatrix.isIdentity) {
            applyMatrix(matrix, viewMatrix)
        }
    }

    private fun applyMatrix(matrix: FloatArray, viewMatrix: Matrix) {
        MatrixInverter.multiply(tempMatrix, viewMatrix)
        MatrixInverter.multiply(matrix, tempMatrix)
    }

    private fun translate(matrix: FloatArray, dx: Float, dy: Float) {
        MatrixUtils.setIdentity(tempMatrix)
        MatrixUtils.translate(tempMatrix, dx, dy)
        MatrixInverter.multiply(matrix, tempMatrix)
    }
}
