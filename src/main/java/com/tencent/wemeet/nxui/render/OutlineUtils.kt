/*
 * Turns variant maps into Android Outline shapes. applyVariantToOutline switches on a type code
 * and sends rects straight to the outline, rounded rects through parseRoundedRect, and paths
 * through applyPathToOutline, which picks the call the running API level allows.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Outline
import android.graphics.Path
import android.os.Build

import com.tencent.wemeet.nxui.internal.toPath
import com.tencent.wemeet.nxui.internal.toRect
import com.tencent.wemeet.nxui.internal.toRectF
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Set path to `Outline`; below Android R the path must be convex.
 */
internal fun Outline.setPath(path: Path) {
    // Inside applyPathToOutline, outline.setPath resolves to the Outline member, because members
    // take precedence over extensions, so this does not call itself.
    applyPathToOutline(this, path)
}

/**
 * Parse rounded rect from variant `Map`
 */
internal fun Variant.parseRoundedRect(): RoundedRect {
    val map = this.asMap()
    val cornerTopStart = map.getDouble("top_start_radius").toFloat()
    val cornerTopEnd = map.getDouble("top_end_radius").toFloat()
    val cornerBottomEnd = map.getDouble("bottom_end_radius").toFloat()
    val cornerBottomStart = map.getDouble("bottom_start_radius").toFloat()
    val rect = map.get("rect").toRectF()
    // Radii are stored as x,y pairs in the order top-start, top-end, bottom-end, bottom-start; for
    // example, a top-start radius of 8 fills slots 0 and 1.
    val corners = floatArrayOf(
        cornerTopStart,
        cornerTopStart,
        cornerTopEnd,
        cornerTopEnd,
        cornerBottomEnd,
        cornerBottomEnd,
        cornerBottomStart,
        cornerBottomStart
    )
    // The three-argument form marks all four radii equal, such as 8, 8, 8, 8, while 8, 8, 0, 0
    // takes the two-argument form.
    return if (
        cornerTopStart == cornerTopEnd
        && cornerTopEnd == cornerBottomEnd
        && cornerBottomEnd == cornerBottomStart
    ) {
        RoundedRect(rect, corners, true)
    } else {
        RoundedRect(rect, corners)
    }
}

/**
 * Apply the outline described by this variant to `Outline`
 */
internal fun Variant.applyVariantToOutline(outline: Outline) {
    val map = this.asMap()
    // Type codes other than 0, 1 and 2 leave the outline shape as it was, but alpha is still set
    // to 1 below.
    when (map.getInt("type")) {
        0 -> {
            // Rect
            outline.setRect(map["rect"].toRect())
        }
        1 -> {
            // RoundedRect
            map["rounded_rect"]
                .parseRoundedRect()
                .applyToOutline(outline)
        }
        2 -> {
            // Path
            applyPathToOutline(outline, map["path"].toPath())
        }
    }

    outline.alpha = 1f;
}

private fun applyPathToOutline(outline: Outline, path: Path) {
    // From Android R any path is accepted. Below it only a convex path can be set, and any other
    // path empties the outline and logs at level 1 instead of throwing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        outline.setPath(path)
    } else if (path.isConvex) {
        outline.setConvexPath(path)
    } else {
        outline.setEmpty()
        LoggerHolder.log(
            1,
            LogTag.DEFAULT.name,
            "path must be convex",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }
}
