/*
 * Renders an open-app chat message bubble from a Variant.Map and reports taps back to its view
 * model. onUpdateContent fills the surrounding header, app image, title, description and footer.
 * When the layout type is 1, it chooses between a fixed goods card and a FlexBox layout parsed
 * from the extension data. That choice sets the padding and which of three containers is visible.
 * Clicks on the bubble itself go to the view model, and the bubble refuses replies.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.request.RequestOptions
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.MessageOpenAppPartBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.widget.flexbox.FlexBoxElement

@WemeetModule(name = "chat")
class ChatMessageOpenApp @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0,
) : LinearLayout(ctx, attrs, style),
    View.OnClickListener,
    MVVMStatefulView,
    ChatMessageContentView {

    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(1071790878)

    /**
     * Inflated with this view as the parent, so the part's views are attached as its children.
     */
    private val binding = MessageOpenAppPartBinding.inflate(LayoutInflater.from(ctx), this)
    /**
     * Gives null for a missing key, where getStringOrEmpty gives "". An empty layout string later
     * forces the default goods card.
     */
    private fun getStringOrNull(data: Variant.Map, key: String): String? {
        return if (data.has(key)) data.getString(key) else null
    }
    private fun getStringOrEmpty(data: Variant.Map, key: String): String {
        return if (data.has(key)) data.getString(key) else ""
    }

    init {
        orientation = VERTICAL
        // A tap anywhere on the bubble reaches onClick with v equal to this.
        setOnClickListener(this)
    }

    private fun bindImage(view: ImageView, data: Variant.Map, key: String) {
        val imgUrl = getStringOrNull(data, key)
        // Blank strings count as missing, so a URL of " " hides the view. Loading only happens
        // when the view is visible.
        val visible = !imgUrl.isNullOrBlank()
        view.setVisible(visible)
        if(visible) {
            ImageLoader.with(view)
                .load(imgUrl)
                .into(view)
        }
    }

    @VMProperty(name = 1008014)
    fun onUpdateContent(data: Variant.Map) {
        // A missing key gives 0, so only an explicit value of 1 selects the goods-card branch.
        val layoutType = if (data.has("ChatOpenappMessageInfoFields_kIntegerInfoContentLayoutType")) {
            logInfo("data contain layoutType value")
            data.getInt("ChatOpenappMessageInfoFields_kIntegerInfoContentLayoutType")
        } else 0

        var isUseDefaultLayout = true
        val replyingTo = ChatMessageContentView.isReplyingTo(data)
        // 处理消息头像/头部/对齐方式/状态
        val headerView = parent as? ChatMessageContentView.ChatMessageContainer
        headerView?.let {
            it.setAvatar(data)
            it.setHeader(data)
            it.setAlignment(data)
            it.setMessageStatus(replyingTo, data)
        }

        val appImage = binding.appImage
        bindImage(appImage, data, "ChatOpenappMessageInfoFields_kStringInfoImage")

        val bottomIcon = binding.bottomIcon
        bindImage(bottomIcon, data, "ChatOpenappMessageInfoFields_kStringInfoIconUrl")

        val appTitle = binding.appTitle
        appTitle.text = getStringOrNull(data, "ChatOpenappMessageInfoFields_kStringInfoTitle")

        val appDescription = binding.appDescription
        appDescription.text = getStringOrNull(data, "ChatOpenappMessageInfoFields_kStringInfoDescription")

        val bottomText = binding.bottomText
        bottomText.text = getStringOrNull(data, "ChatOpenappMessageInfoFields_kStringInfoIconName")

        val isGoodsCardLayout = layoutType == 1
        logInfo("onUpdateContent isGoodsCardLayout " + isGoodsCardLayout)

        if (isGoodsCardLayout) {
            // If there is no extension map, isUseDefaultLayout stays true and nothing in
            // goodsParent is filled here.
            data.getMap("ChatOpenappMessageInfoFields_kPtrInfoExtData")?.let {
                val layout = getStringOrEmpty(it, "im_goods_card_layout")
                // Example: a layout of "" gives the default card. A non-empty layout with
                // use_default_layout true also gives the default card. A non-empty layout with the
                // flag absent or false tries the custom layout.
                isUseDefaultLayout =
                    layout.isEmpty() || (it.has("use_default_layout") && it.getBoolean("use_default_layout"))
                var element: FlexBoxElement? = null
                if (!isUseDefaultLayout) {
                    element = FlexBoxElement.parse(layout, it)
                    // A layout string that fails to parse falls back to the default goods card.
                    if (element == null) {
                        isUseDefaultLayout = true
                    }
                }
                if (isUseDefaultLayout) {
                    val goodsImgUrl = getStringOrEmpty(it, "ChatOpenappMessageGoodsInfoFields_kStringGoodsInfoGoodsImage")
                    // If the goods image is empty or fails to load, the bundled default goods icon
                    // is shown instead.
                    val options = RequestOptions()
                        .error(R.drawable.tmsdk_icon_chat_goods_default)
                    ImageLoader.with(this)
                        .load(goodsImgUrl)
                        .apply(options)
                        .into(binding.contentIcon)
                    binding.contentTitle.text = getStringOrNull(it, "ChatOpenappMessageGoodsInfoFields_kStringGoodsInfoGoodsName")
                    binding.current.text = getStringOrNull(it, "ChatOpenappMessageGoodsInfoFields_kStringGoodsInfoCurrentPrice")
                    binding.original.text = getStringOrNull(it, "ChatOpenappMessageGoodsInfoFields_kStringGoodsInfoOriginalPrice")
                    // The original price is shown only when the discount flag is true. The next
                    // line replaces all paint flags with strike-through plus anti-alias.
                    binding.original.setVisible(it.getBoolean("ChatOpenappMessageGoodsInfoFields_kBooleanGoodsInfoHasDiscount"))
                    binding.original.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    appTitle.typeface = Typeface.DEFAULT_BOLD
                } else {
                    // 加载自定义布局
                    element?.let { elem ->
                        elem.clickable = false
                        binding.customContainer.apply {
                            // Clearing first means a repeated update replaces the custom view
                            // instead of stacking another one.
                            removeAllViews()
                            // The parsed element is built into a fresh view that fills the
                            // container's width and wraps its content height.
                            addView(elem.createView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
                }
            }
        }

        if (isUseDefaultLayout) {
            // The default layouts get 12 dp on the left, top and right, and 8 dp at the bottom.
            // The custom layout is drawn with no padding.
            setPadding(DimenUtil.dpToPx(12), DimenUtil.dpToPx(12), DimenUtil.dpToPx(12), DimenUtil.dpToPx(8))
        } else {
            setPadding(0, 0, 0, 0)
        }

        // Exactly one container is visible: appParent for non-goods messages, goodsParent for the
        // default goods card, and customContainer for the parsed layout.
        binding.appParent.setVisible(!isGoodsCardLayout)
        binding.goodsParent.setVisible(isGoodsCardLayout && isUseDefaultLayout)
        binding.customContainer.setVisible(isGoodsCardLayout && !isUseDefaultLayout)

        // The title, divider and bottom row are hidden only when the custom layout is in use.
        appTitle.setVisible(isUseDefaultLayout)
        binding.bottomDiv.setVisible(isUseDefaultLayout)
        binding.bottomLayout.setVisible(isUseDefaultLayout)
    }

    override fun onClick(v: View) {
        // Only clicks on the bubble itself are forwarded. Clicks on other views that use this
        // listener are ignored.
        if (v == this) {
            viewModel.handle(958277)
        }
    }

    /**
     * Open-app messages never offer a reply action.
     */
    override fun canReply(): Boolean {
        return false
    }
}
