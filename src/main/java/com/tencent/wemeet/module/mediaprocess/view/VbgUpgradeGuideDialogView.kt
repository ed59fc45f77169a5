/*
 * Extends the upgrade guide dialog so that its "blings" section has its own layout. The root is
 * made transparent on every call. If the map has a non-empty "blings" list, the section is shown
 * full-width with 24dp side margins and a 140dp image, and its top margins depend on orientation.
 * The icon of the first entry is then loaded into the left image; otherwise the section is hidden.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import com.tencent.wemeet.components.professional.view.UpgradeGuideDialogView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.view.setMarginEnd
import com.tencent.wemeet.sdk.view.setMarginStart
import com.tencent.wemeet.sdk.view.setMarginTop
import com.tencent.wemeet.sdk.view.visibleOrGone

@WemeetModule("media_process")
class VbgUpgradeGuideDialogView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : UpgradeGuideDialogView(context, attributeSet, defStyle) {

    init {
        // ViewGroups skip onDraw by default, and clearing this flag makes Android call it for this
        // view.
        setWillNotDraw(false)
    }

    override fun bindBlings(blings: Variant.Map?) {
        mBinding.root.setBackgroundColor(Color.TRANSPARENT)
        // A null map changes nothing beyond the background, so the section keeps its earlier
        // visibility.
        blings?.let { item ->
            val blingArray = if (item.has("blings")) item["blings"].asList() else null
            // Both a missing "blings" key and an empty list go to the else branch and hide the
            // section.
            if (blingArray != null && blingArray.isNotEmpty()) {
                mBinding.viewBlings.visibleOrGone(true)
                mBinding.viewBlingLeft.visibleOrGone(true)
                mBinding.ivBlingLeft.visibleOrGone(true)
                mBinding.viewBlings.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                mBinding.viewBlings.setMarginStart(DisplayUtil.dp2px(24f))
                mBinding.viewBlings.setMarginEnd(DisplayUtil.dp2px(24f))
                mBinding.viewBlingLeft.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                mBinding.viewBlingLeft.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mBinding.ivBlingLeft.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                mBinding.ivBlingLeft.layoutParams.height = DisplayUtil.dip2px(140f)
                mBinding.ivBlingLeft.setMarginTop(0)
                // Portrait screens get larger top margins than landscape ones
                if (ScreenUtil.getScreenWidth() <= ScreenUtil.getScreenHeight() &&
                    (context == null || resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
                ) {
                    mBinding.viewBlings.setMarginTop(DisplayUtil.dp2px(16f))
                    mBinding.btnUpgrade.setMarginTop(DisplayUtil.dp2px(14f))
                } else {
                    mBinding.viewBlings.setMarginTop(DisplayUtil.dp2px(10f))
                    mBinding.btnUpgrade.setMarginTop(DisplayUtil.dp2px(10f))
                }
                // Only the first entry is used, and any later ones are ignored.
                val bling = blingArray[0].asMap()
                val icon = if (bling.has("icon")) bling.getString("icon") else null
                // A missing or empty icon skips loading, so ivBlingLeft keeps whatever image it
                // already had.
                if (!icon.isNullOrEmpty()) {
                    val loader = ImageLoader.with(context)
                    loader.load(icon).into(mBinding.ivBlingLeft)
                }
            } else {
                mBinding.viewBlings.visibleOrGone(false)
            }
        }
    }
}
