/*
 * Shows a goods card inside an in-meeting notification. On each bind it picks either a fixed
 * default layout or a FlexBox layout parsed from the payload. The base class's show and rebind
 * both reach the bindViews override, which reads everything from the "ext_data" map. It gives the
 * default children and the custom frame opposite visibility, then fills whichever set is active.
 * Width follows orientation on every bind and on each configuration change. Close-button taps
 * dismiss as a user action, while taps on the card body are ignored.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.notify

import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.widget.flexbox.FlexBoxElement

@WemeetModule(name = "app")
class CommonNotifyGoodsItemView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : CommonNotifyItemView(ctx, attrs, style) {

    /**
     * A missing key reads as "", so the default card shows a blank label rather than failing. For
     * tips_goods_card_layout, "" also means there is no custom layout.
     */
    private fun Variant.Map.getStringOrEmpty(key: String): String {
        return if (has(key)) {
            getString(key)
        } else ""
    }

    override fun bindViews(data: Variant.Map) {
        // Width is set before anything else, so each bind picks up the current orientation.
        updateWidth()
        // Without ext_data the method returns here, and every child stays as the previous bind
        // left it.
        val extData = data.getMap("ext_data") ?: return
        val tipsGoodsCardLayout: String = extData.getStringOrEmpty("tips_goods_card_layout")
        // The custom layout is used only when a layout string is present and use_default_layout is
        // absent or false. For example, a non-empty string with use_default_layout true still
        // gives the default card. If parsing yields null, the default card is shown too.
        val customLayout: FlexBoxElement? = if (tipsGoodsCardLayout.isNotEmpty()) {
            if (extData.has("use_default_layout") && extData.getBoolean("use_default_layout")) {
                null // show default view
            } else {
                FlexBoxElement.Parser.parse(tipsGoodsCardLayout, extData)
            }
        } else {
            null // show default view
        }
        // This is the single switch for the rest of the method: the default children and the
        // custom frame always take opposite visibility.
        val showDefaultView = customLayout == null

        val icon = findViewById<ImageView>(R.id.icon).apply { setVisible(showDefaultView) }

        val title = findViewById<TextView>(R.id.title).apply { setVisible(showDefaultView) }

        val content = findViewById<TextView>(R.id.content).apply { setVisible(showDefaultView) }

        val positive = findViewById<TextView>(R.id.positiveText).apply {
            setVisible(showDefaultView)
        }

        val original = findViewById<TextView>(R.id.original).apply {
            setVisible(showDefaultView)
        }

        val groupName = findViewById<TextView>(R.id.groupName).apply {
            setVisible(showDefaultView)
        }

        val discount = findViewById<TextView>(R.id.discount).apply {
            setVisible(showDefaultView)
        }

        val customViewFl = findViewById<FrameLayout>(R.id.customLayoutFl).apply {
            // The frame is cleared on each bind so a rebind does not stack a second custom view on
            // top of the first.
            removeAllViews()
            setVisible(showDefaultView.not())
        }

        findViewById<View>(R.id.closeGoodsItemBtn).apply {
            // The tap is routed to this view's onClick, which turns it into a user dismissal.
            setOnClickListener(this@CommonNotifyGoodsItemView)
        }

        if (showDefaultView) {
            // Missing string fields fall back to "", so an absent goods name or price simply shows
            // an empty label.
            val hasDiscount = extData.getBoolean("has_discount")
            val goodsName = extData.getStringOrEmpty("goods_name")
            val price = extData.getStringOrEmpty("current_price")
            val imgUrl = extData.getStringOrEmpty("goods_image")
            val originalPrice = extData.getStringOrEmpty("original_price")
            val groupNameStr = extData.getStringOrEmpty("group_name")
            val discountStr = extData.getStringOrEmpty("discount")
            val positiveTextStr = extData.getStringOrEmpty("confirm_btn_text")

            // Corner radius comes from a dimension resource, and if the image fails to load, the
            // default goods drawable is shown instead.
            val options = RequestOptions.bitmapTransform(
                RoundedCorners(
                    resources.getDimensionPixelSize(
                        R.dimen.tmsdk_common_notify_goods_item_icon_radius
                    )
                )
            ).error(R.drawable.tmsdk_icon_goods_default)

            ImageLoader.with(icon).load(imgUrl).apply(options).into(icon)
            title.text = goodsName
            content.text = price
            positive.text = positiveTextStr
            groupName.text = groupNameStr
            discount.text = discountStr

            // The visibility set above is overridden below: when has_discount is false, the
            // original price, group name and discount are hidden even in default mode.
            original.text = originalPrice
            original.paint.flags = (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)

            // 隐藏和折扣信息
            discount.setVisible(hasDiscount)
            groupName.setVisible(hasDiscount)
            original.setVisible(hasDiscount)
        } else {
            if (customLayout != null) {
                // Width fills the frame, while height comes from the parsed layout's own height
                // value.
                customViewFl.addView(
                    customLayout.createView(context),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    customLayout.height
                )

                // URL taps are reported with the bound params plus a "url" entry. Once cleanup has
                // cleared params, these taps do nothing.
                customLayout.urlCallback = { _: String, urlValue: String ->
                    val p = params
                    if (p != null) {
                        p.set("url", urlValue)
                        getCallback()?.onUrlClick(p)
                    }
                }
            }


        }
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Re-applies the orientation-dependent width whenever a configuration change reaches the
        // view.
        updateWidth()
        super.onConfigurationChanged(newConfig)
    }

    private fun updateWidth() {
        // Portrait fills the parent, and any other orientation uses a fixed width from resources.
        // requestLayout makes the new width take effect.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {

            layoutParams.width =
                resources.getDimensionPixelSize(R.dimen.tmsdk_common_notify_goods_item_landscape_width)
        }

        requestLayout()

    }

    override fun onClick(view: View) {
        when {
            // In the base class, tapping the card itself dismisses it. Here only the close button
            // dismisses, and other views such as the positive button fall through to the base
            // handler.
            view.id == R.id.closeGoodsItemBtn -> dismiss(dismissedByUser = true)
            view == this -> {
                // clicking the card itself does not dismiss it
            }
            else -> {
                super.onClick(view)
            }
        }
    }


}
