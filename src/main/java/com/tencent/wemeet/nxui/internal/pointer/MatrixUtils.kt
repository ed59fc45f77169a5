package com.tencent.wemeet.nxui.internal.pointer

/**
 * 3x3 transforms kept as float arrays in android.graphics.Matrix's value order (scale x, skew x,
 * translate x, skew y, scale y, translate y, perspective 0, 1, 2); points map as column vectors.
 */
object MatrixUtils {
    /** A matrix to be filled before use: all zero. */
    fun fastCreate() = FloatArray(9)

    fun createIdentity() = FloatArray(9).also { setIdentity(it) }

    fun setIdentity(matrix: FloatArray) {
        matrix.fill(0f)
        matrix[0] = 1f
        matrix[4] = 1f
        matrix[8] = 1f
    }

    /** Appends a translation: it applies to points before the matrix's own transform. */
    fun translate(matrix: FloatArray, dx: Float, dy: Float) {
        matrix[2] += matrix[0] * dx + matrix[1] * dy
        matrix[5] += matrix[3] * dx + matrix[4] * dy
        matrix[8] += matrix[6] * dx + matrix[7] * dy
    }

    /** The point through the matrix; unspecified when perspective sends it to infinity. */
    fun map(matrix: FloatArray, point: PointerOffset): PointerOffset {
        val x = point.x
        val y = point.y
        val w = matrix[6] * x + matrix[7] * y + matrix[8]
        if (w == 0f) return PointerOffset.Unspecified
        return PointerOffset(
            (matrix[0] * x + matrix[1] * y + matrix[2]) / w,
            (matrix[3] * x + matrix[4] * y + matrix[5]) / w,
        )
    }

    fun toDebugString(matrix: FloatArray): String = matrix.contentToString()
}
