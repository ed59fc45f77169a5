/*
 * Shows a remote image loaded from imageUrl. When both width and height are fixed, it is returned
 * as a bare ImageView; otherwise it sits inside a ConstraintLayout that sizes it by an aspect
 * ratio.
 */
package com.tencent.wemeet.uikit.widget.flexbox

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tencent.wemeet.sdk.image.ImageLoader

class ImageElement : FlexBoxElement() {
    /**
     * Width-to-height ratio given to ConstraintSet; the default 1.0 gives a square.
     */
    private var ratio = 1.0f
    var imageUrl = ""

    fun setRatio(ratio: Float) {
        this. ratio = ratio
    }

    override fun createView(context: Context, params: ViewGroup.LayoutParams?): View {
        val imageView = ImageView(context)

        padding?.also {
            imageView.setPadding(it[0], it[1], it[2], it[3])
        }

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        val options = RequestOptions().error(ColorDrawable(Color.GRAY))
        cornerRadii?.also {
            // Only the first radius is used, so every corner gets the same rounding; failed loads
            // show a gray fill.
            options.transform(CenterCrop(), RoundedCorners(it[0].toInt()))
        }

        ImageLoader.with(context)
                .load(imageUrl)
                .apply(options)
                .into(imageView)

        // A fixed-size image gets its background directly and no click listener.
        if (width > 0 && height > 0) {
            //fixed size image, no click handling
            imageView.setBackgroundColor(backgroundColor)
            return imageView
        } else {
            bindClickListener(imageView)

            // ConstraintSet addresses views by id, so one must exist before constraints are built.
            imageView.id = View.generateViewId()

            val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)

            // Normally width fills the parent and height follows the ratio: 300 px wide at ratio
            // 1.5 gives 200 px tall. When the flexbox stretched this element's height to
            // MATCH_PARENT, the roles swap, so height fills and width follows.
            if (params != null) {
                if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            val container = ConstraintLayout(context)
            container.setBackgroundColor(backgroundColor)
            container.addView(imageView, layoutParams)

            val constraints = ConstraintSet()
            constraints.clone(container)
            constraints.connect(imageView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraints.connect(imageView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraints.setDimensionRatio(imageView.id, ratio.toString())
            constraints.applyTo(container)

            return container
        }
    }

}
