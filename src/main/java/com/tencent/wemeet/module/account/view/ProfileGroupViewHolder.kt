/*
 * Extends the group setting row bind by laying out an optional remote icon and then a dot drawable
 * on the content text. Rows without an icon URL hide the icon and indent the title by 16. Rows
 * with a URL show the icon and indent by 8. They also cut the title to one ellipsized line and
 * load the image with both caches skipped, giving the target a default avatar drawable.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.toDp

/**
 * Group setting row with an optional icon and a red or green dot.
 */
class ProfileGroupViewHolder(
    context: Context,
    rootView: View,
    longClickListener: GroupSettingItemViewHolder.OnItemLongClickListener?,
    groupViewHolderFunction: (com.tencent.wemeet.sdk.appcommon.Variant.Map) -> Unit
) : GroupSettingItemViewHolder(context, rootView, longClickListener, groupViewHolderFunction) {

    override fun bindItem(position: Int, data: GroupListItem) {
        // The base bind runs first, so the settings below override whatever it set on the shared
        // views.
        super.bindItem(position, data)
        // isEmpty is true for null as well as for an empty string, so the !! below never sees
        // null.
        if (TextUtils.isEmpty(data.iconUrl)) {
            (this.titleView.layoutParams as ConstraintLayout.LayoutParams).marginStart = 16f.toDp()
            this.iconLayout.visibility = View.GONE
        } else {
            (this.titleView.layoutParams as ConstraintLayout.LayoutParams).marginStart = 8f.toDp()
            this.titleView.setSingleLine(true)
            this.titleView.ellipsize = TextUtils.TruncateAt.END
            this.iconLayout.visibility = View.VISIBLE
            GlideImageLoader.loadImage(iconImage.context,
                data.iconUrl!!,
                ImageViewTarget2(iconImage, R.drawable.tmsdk_default_avatar_voip),
                // The loader's form: skipping the memory cache is its skip-cache load.
                useSkipCache = true,
                skipDiskCache = true
            )
        }
        // A right red dot takes precedence over a left green dot. The else branch clears only the
        // left drawable.
        if (data.redDotRight) {
            this.contentView.setRightCompoundDrawablesWithIntrinsicBounds(com.tencent.wemeet.module.account.R.drawable.tmsdk_item_red_dot_right)
        } else if (data.redDotLeft) {
            this.contentView.setLeftCompoundDrawablesWithIntrinsicBounds(com.tencent.wemeet.module.account.R.drawable.tmsdk_item_green_dot_left)
        } else {
            this.contentView.setLeftCompoundDrawablesWithIntrinsicBounds(0)
        }
    }

}
