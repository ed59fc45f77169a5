/*
 * Carries a view's transform, opacity, outline, clip and shadow values decoded from a variant, and
 * folds the 2D part into a Matrix. fromVariant reads every field from a fixed key. applyTo
 * pre-multiplies rotation, scale and translation onto the caller's matrix.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Matrix
import android.graphics.Rect

import com.tencent.wemeet.sdk.appcommon.Variant

class RenderTransform(
    val scaleX: Float,
    val scaleY: Float,
    val alpha: Float,
    val translationX: Float,
    val translationY: Float,
    val rotationX: Float,
    val rotationY: Float,
    val rotationZ: Float,
    val pivotX: Float,
    val pivotY: Float,
    var outline: Variant?,
    val clip: Boolean,
    val elevation: Float,
    val spotShadowColor: Int
) {

    fun applyTo(rect: Rect, matrix: Matrix) {
        matrix.let {
            // Only rotationZ enters the matrix; a nonzero rotationX or rotationY only lets this
            // branch run. Pivots are relative to the rect's top-left, so left 10, top 20 and pivot
            // 5, 5 rotate about (15, 25).
            if (rotationX != 0f || rotationY != 0f || rotationZ != 0f) {
                it.preRotate(
                    rotationZ,
                    rect.left.toFloat() + pivotX,
                    rect.top.toFloat() + pivotY
                )
            }
            if (scaleX != 1f || scaleY != 1f) {
                it.preScale(
                    scaleX,
                    scaleY,
                    rect.left.toFloat() + pivotX,
                    rect.top.toFloat() + pivotY
                )
            }
            // Because each step is pre-applied, a point is translated first, then scaled, then
            // rotated, and only after that by whatever the matrix already held.
            if (translationX != 0f || translationY != 0f) {
                it.preTranslate(translationX, translationY)
            }
        }
    }


    companion object Factory {

        fun fromVariant(variant: Variant): RenderTransform {
            val map = variant.asMap()
            // Every key is read unconditionally, and the outline is kept as an undecoded variant.
            return RenderTransform(
                map.getDouble("scale_x").toFloat(),
                map.getDouble("scale_y").toFloat(),
                map.getDouble("alpha").toFloat(),
                map.getDouble("translation_x").toFloat(),
                map.getDouble("translation_y").toFloat(),
                map.getDouble("rotation_x").toFloat(),
                map.getDouble("rotation_y").toFloat(),
                map.getDouble("rotation_z").toFloat(),
                map.getDouble("pivot_x").toFloat(),
                map.getDouble("pivot_y").toFloat(),
                map["outline"],
                map.getBoolean("clip"),
                map.getDouble("shadow_elevation").toFloat(),
                map.getInt("spot_shadow_color")
            )
        }

    }
}
