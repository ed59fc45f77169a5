/*
 * Customizes the parent upgrade-guide dialog's "blings" area for media processing, using the
 * parent's mBinding views. When the incoming map holds a non-empty "blings" list, the area is
 * shown at full width with side padding and a fixed-height image. Its top margins are tightened on
 * wide or landscape screens, and the first entry's icon is loaded into the left image. Otherwise
 * the area is hidden.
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
import com.tencent.wemeet.sdk.image.imageLoader
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.dp2px
import com.tencent.wemeet.sdk.util.dpf2px
import com.tencent.wemeet.sdk.view.setMarginTop
import com.tencent.wemeet.sdk.view.setPaddingLeft
import com.tencent.wemeet.sdk.view.setPaddingRight
import com.tencent.wemeet.sdk.view.visible

@WemeetModule(name = "media_process")
class VideoDecorationUpgradeGuideDialogView: UpgradeGuideDialogView {

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int = 0): super(context, attributeSet, defStyle) {
        // Clears the skip-drawing flag so this view's own onDraw is called.
        setWillNotDraw(false)
    }

    /**
     * A null value only makes the root background transparent, leaving all bling views as they
     * were.
     */
    override fun bindBlings(value: Variant.Map?) {
        mBinding.root.setBackgroundColor(Color.TRANSPARENT)
        value?.let {
            // A missing "blings" key gives null, which is handled the same as an empty list by
            // hiding the area below.
            val blings = (if (it.has("blings")) it["blings"].asList() else null)
            if (blings != null && blings.isNotEmpty()) {
                mBinding.viewBlings.visible(true)
                mBinding.viewBlingLeft.visible(true)
                mBinding.ivBlingLeft.visible(true)
                mBinding.viewBlings.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                mBinding.viewBlings.setPaddingLeft(24f.dpf2px())
                mBinding.viewBlings.setPaddingRight(24f.dpf2px())
                mBinding.viewBlingLeft.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                mBinding.viewBlingLeft.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mBinding.ivBlingLeft.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                mBinding.ivBlingLeft.layoutParams.height = 140f.dp2px()
                // Zero top margin so the image sits at the top of its container.
                mBinding.ivBlingLeft.setMarginTop(0)
                // Tighter spacing when the screen is wider than tall or in landscape
                if (DeviceUtil2.getScreenWidth() > DeviceUtil2.getScreenHeight()
                    || context != null && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mBinding.viewBlings.setMarginTop(10f.dpf2px())
                    mBinding.btnUpgrade.setMarginTop(10f.dpf2px())
                } else {
                    mBinding.viewBlings.setMarginTop(16f.dpf2px())
                    mBinding.btnUpgrade.setMarginTop(14f.dpf2px())
                }
                // Only the first entry is used. A missing or empty "icon" skips loading, so the
                // image view keeps whatever it showed before.
                val firstBling = blings[0].asMap()
                val picURL = if (firstBling.has("icon")) firstBling.getString("icon") else null
                if (picURL?.isNotEmpty() == true) {
                    context.imageLoader().load(picURL).into(mBinding.ivBlingLeft)
                }
            } else {
                mBinding.viewBlings.visible(false)
            }
        }
    }
}
