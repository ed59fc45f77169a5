/*
 * Returns a new identity Matrix on every call, so no two callers share one instance.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.graphics.Matrix

internal object CloudRecordScaleMatrixProvider : (() -> Matrix) {
    override fun invoke() = createMatrix()

    fun createMatrix() : Matrix {
        return Matrix()
    }
}
