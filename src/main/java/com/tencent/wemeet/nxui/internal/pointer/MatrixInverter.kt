package com.tencent.wemeet.nxui.internal.pointer

import android.graphics.Matrix

/** Products and inverses of [MatrixUtils]' 3x3 float matrices. */
object MatrixInverter {
    private val values = FloatArray(9)

    /** [matrix] becomes matrix × other: other's transform applies to points first. */
    fun multiply(matrix: FloatArray, other: FloatArray) {
        for (row in 0 until 3) {
            val a0 = matrix[row * 3]
            val a1 = matrix[row * 3 + 1]
            val a2 = matrix[row * 3 + 2]
            for (col in 0 until 3) {
                values[row * 3 + col] = a0 * other[col] + a1 * other[3 + col] + a2 * other[6 + col]
            }
        }
        values.copyInto(matrix)
    }

    /** [matrix] takes a platform matrix's transform. */
    fun multiply(matrix: FloatArray, other: Matrix) {
        other.getValues(matrix)
    }

    /** Writes the inverse of [matrix] into [inverse]; a singular matrix leaves it as it was. */
    fun invert(matrix: FloatArray, inverse: FloatArray): Boolean {
        val m = matrix
        val c0 = m[4] * m[8] - m[5] * m[7]
        val c1 = m[5] * m[6] - m[3] * m[8]
        val c2 = m[3] * m[7] - m[4] * m[6]
        val det = m[0] * c0 + m[1] * c1 + m[2] * c2
        if (det == 0f) return false
        values[0] = c0 / det
        values[1] = (m[2] * m[7] - m[1] * m[8]) / det
        values[2] = (m[1] * m[5] - m[2] * m[4]) / det
        values[3] = c1 / det
        values[4] = (m[0] * m[8] - m[2] * m[6]) / det
        values[5] = (m[2] * m[3] - m[0] * m[5]) / det
        values[6] = c2 / det
        values[7] = (m[1] * m[6] - m[0] * m[7]) / det
        values[8] = (m[0] * m[4] - m[1] * m[3]) / det
        values.copyInto(inverse)
        return true
    }
}
