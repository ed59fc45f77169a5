/*
 * Fixed 327 by 388 dp size, converted to pixels on first access.
 */
package com.tencent.wemeet.sdk.upgrade

import android.util.Size
import com.tencent.wemeet.sdk.view.DimenUtil

object UpgradeLayoutSizes {
val size: Size = Size(
    DimenUtil.dpToPx(327),
    DimenUtil.dpToPx(388)
)
}
