package com.tencent.wemeet.module.account.view.businesscard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * Avatar of a business card: the picture at the card's avatar url, or the first letter of the
 * avatar name while the card has no picture.
 */
class BusinessCardAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private val nameView = TextView(context).also {
        it.gravity = Gravity.CENTER
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAvatar(url: String, name: String) {
        val hasPicture = url.isNotEmpty()
        imageView.visibility = if (hasPicture) VISIBLE else GONE
        nameView.visibility = if (hasPicture) GONE else VISIBLE
        nameView.text = name.take(1)
        if (hasPicture) {
            Glide.with(this).load(url).circleCrop().into(imageView)
        }
    }
}
