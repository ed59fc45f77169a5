/*
 * Contract for writing a view's coordinate transform into a float matrix.
 */
package com.tencent.wemeet.nxui

import android.view.View

internal interface ViewMatrixTransform {
    fun transform(view: View, matrix: FloatArray)
}
