/*
 * Shows a scrollable list of business cards and sends taps on them back to a stateful view model
 * as numeric events. The view model pushes data in through the annotated methods. A header payload
 * sets the title and finish text, a card list payload is wrapped into CardItem objects and handed
 * to the adapter, and a scroll request returns the list to its first row. The adapter picks one of
 * three row holders for each item from its map fields. Each holder fills its layout from that map
 * and wires throttled click handlers that send the same map back to the view model.
 */
package com.tencent.wemeet.module.account.view.businesscard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.default
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.account.binding.BusinessCardEmptyItemBinding
import com.tencent.wemeet.module.account.binding.BusinessCardManageViewBinding
import com.tencent.wemeet.module.account.binding.BusinessCardNativeItemBinding
import com.tencent.wemeet.module.account.binding.BusinessCardThirdItemBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginStart
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.R

/**
 * 管理名片视图
 */
@WemeetModule(name = "account")
class BusinessCardManageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>  {
    /**
     * Backing list reused by every card list update: it is cleared and refilled on each call, then
     * passed whole to the adapter.
     */
    private val list = mutableListOf<CardItem>()

    // <editor-fold desc="Fields" defaultstate="collapsed">
    val binding = BusinessCardManageViewBinding.inflate(LayoutInflater.from(context), this)
    // </editor-fold>

    // <editor-fold desc="Overridden Methods" defaultstate="collapsed">
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The adapter getter below casts recyclerView.adapter, so onCardList and the holders rely
        // on this assignment having run before any data arrives.
        binding.recyclerView.adapter = AdapterImpl()

        with(binding.businessCardManageHeaderView) {
            setRightTextImage(0)
            // Tapping the header's right text reaches onRightTextClick, which sends event 904500
            // to the view model with no payload.
            setRightTextClickLister(::onRightTextClick)
            // The shared uikit dimension is converted to pixels here before it is passed as the
            // text size.
            setRightTextSize(DensityUtil.dp2px(R.dimen.tmsdk_uikit_text_size_16))
        }
    }
    // </editor-fold>

    // <editor-fold desc="Properties" defaultstate="collapsed">
    private val adapter: AdapterImpl
        get() = binding.recyclerView.adapter as AdapterImpl
    // </editor-fold>



    // <editor-fold desc="Events" defaultstate="collapsed">

    @VMProperty(name = 349248)
    fun onCardList(cardList: Variant.List) {
        // Logs the raw list as received, before any conversion into CardItem objects.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "cardList=$cardList", null, "unknown_file", "unknown_method", 0)
        // Clearing first makes each call replace the previous cards rather than append to them; an
        // empty cardList leaves the adapter with no rows.
        list.clear()
        for (value in cardList) {
            val itemMap = value.asMap()
            // Each element is read as a map and wrapped, so every row's bind works only from its
            // own CardItem.data.
            list.add(CardItem(itemMap))
        }
        // The adapter receives the full rebuilt list in one call, and row types are recomputed
        // from the new items.
        adapter.replaceAll(list)
    }

    @VMProperty(name = 562204)
    fun onScrollToTop() {
        // Smoothly scrolls the list back to the first row when the view model requests it.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    @VMProperty(name = 654833)
    fun onInitData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data=$data", null, "unknown_file", "unknown_method", 0)
        with(binding.businessCardManageHeaderView) {
            // Title and finish button text come from the payload under these fixed keys.
            setMiddleText(data.getString("BusinessCardManageUiDataFields_kStringTitle"))
            setRightText(data.getString("BusinessCardManageUiDataFields_kStringFinishButtonTitle"))
            // The right text colour is fixed here and does not come from the payload.
            setRightTextColor(Color.parseColor("#006FFF"))
        }
    }


    // </editor-fold>

    // <editor-fold desc="Inner Classes" defaultstate="collapsed">
    /**
     * 卡片列表适配器
     */
    private inner class AdapterImpl : LayoutBindableAdapter<CardItem>() {
        override fun createHolder(
            inflater: LayoutBindableAdapter.ViewCreateParams,
            viewType: Int
        ): BindableViewHolder<CardItem> {
            // The viewType values match getItemViewType below: 1 gives the third-party card
            // layout, 2 the native card layout, and any other value (0 in practice) the hidden or
            // empty card layout.
            return when (viewType) {
                1 -> BusinessCardThirdViewHolder(inflater.inflate2(com.tencent.wemeet.module.account.R.layout.tmsdk_item_business_third_card))
                2 -> BusinessCardNativeViewHolder(inflater.inflate2(com.tencent.wemeet.module.account.R.layout.tmsdk_item_business_native_card))
                else -> BusinessCardEmptyViewHolder(
                    inflater.inflate2(
                        com.tencent.wemeet.module.account.R.layout.tmsdk_item_business_hide_card
                    )
                )
            }
        }

        /**
         * Example: is_empty_card true gives 0 whatever card_type holds. is_empty_card false with
         * card_type 1 gives 1, and with card_type 0, 2 or any other value gives 2.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            // 通过item判断类型
            return if (item.data.getBoolean("is_empty_card")) {
                // 空卡片
                0
            } else {
                // getInteger yields a Long here, which is why the comparison below is against 1L
                // rather than 1.
                val cardType = item.data.getInteger("card_type")
                if (cardType == 1L) {
                    // 三方卡片
                    1
                } else {
                    // 原生卡片
                    2
                }
            }
        }
    }


    /**
     * Row holder for cards whose card_type is 1. It shows contact details, an icon loaded from the
     * item's "icon" URL, and edit and delete actions.
     */
    private inner class BusinessCardThirdViewHolder(itemView: View) : BindableViewHolder<CardItem>(itemView) {
        private val binding : BusinessCardThirdItemBinding = BusinessCardThirdItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: CardItem) {
            with(binding) {
                // Holders are recycled, so these four controls are made visible again on every
                // bind instead of trusting the state left by an earlier row.
                ivBusinessCardDefault.visibility = View.VISIBLE
                tvDefaultText.visibility = View.VISIBLE
                tvBusinessCardEdit.visibility = View.VISIBLE
                tvBusinessCardDelete.visibility = View.VISIBLE

                layoutBusinessCardAvatar.setAvatar(item.data.getString("avatar"),item.data.getString("avatar_name"))


                tvBusinessCardName.text = item.data.getString("name")
                tvBusinessCardPosition.text = item.data.getString("position")
                tvBusinessCardCompany.text = item.data.getString("company")
                // The label image is loaded from the "icon" URL through the Glide loader, with 0
                // as the target's second argument.
                ImageLoaderHolder.getLoader(ImageLoaderType.Glide).loadImage(this@BusinessCardManageView.context,
                    item.data.getString("icon"),ImageViewTarget2(ivBusinessCardLabel, 0))
                tvDefaultText.text = item.data.getString("default_text")
                tvBusinessCardEdit.text = item.data.getString("edit_text")
                tvBusinessCardDelete.text = item.data.getString("delete_text")

                // Phone, email and chat are used both as displayed text and as the inputs to the
                // visibility and margin rules below.
                val phone = default(item.data.getString("phone"),"")
                val email = default(item.data.getString("email"),"")
                val chat = default(item.data.getString("wechat"),"")
                tvPhone.text = phone
                tvEmail.text = email
                tvChat.text = chat

                //隐藏显示相关控制
                icPhone.setVisible(phone.isNotEmpty())
                // Each icon and its text are shown only when that contact value is non-empty, so a
                // card with only an email shows a single contact line.
                tvPhone.setVisible(phone.isNotEmpty())
                icEmail.setVisible(email.isNotEmpty())
                tvEmail.setVisible(email.isNotEmpty())
                icChat.setVisible(chat.isNotEmpty())
                tvChat.setVisible(chat.isNotEmpty())


                //联系方式都为空时，头像左边距加大
                if((phone.isEmpty() && email.isEmpty() && chat.isEmpty())){
                    // Example: phone, email and chat all empty gives a 40dp avatar start margin.
                    // If any one of them is present, even just chat, the margin is 20dp.
                    layoutBusinessCardAvatar.setMarginStart(DensityUtil.dpToPx(40f))
                } else {
                    layoutBusinessCardAvatar.setMarginStart(DensityUtil.dpToPx(20f))
                }

                //公司名为空时，名字左边距加大
                if (item.data.getString("company").isEmpty()) {
                    // An empty company gives the name a 20dp start margin; a non-empty company
                    // gives 5dp. Here the company string is read straight from the map, without
                    // the default() wrapper used for the contact fields.
                    tvBusinessCardName.setMarginStart(DensityUtil.dpToPx(20f))
                } else {
                    tvBusinessCardName.setMarginStart(DensityUtil.dpToPx(5f))
                }


                // Both branches set the border and the default marker, so a recycled row never
                // keeps the selected look of a previous card.
                if (item.data.getBoolean("is_real_default")) {
                    layoutItemBorder.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_select)
                    ivBusinessCardDefault.setBackgroundResource(com.tencent.wemeet.module.account.R.drawable.tmsdk_ic_business_card_item_select)
                } else {
                    layoutItemBorder.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_normal)
                    ivBusinessCardDefault.setBackgroundResource(com.tencent.wemeet.module.account.R.drawable.tmsdk_ic_business_card_item_nomal)
                }
                // Listeners are reassigned on every bind so that each one captures the current
                // item's map. The marker and the inner card area both send event 587986 with a
                // throttle value of 500.
                ivBusinessCardDefault.setOnThrottleClickListener(500) {
                    viewModel.handle(
                        587986,
                        item.data
                    )
                }

                layoutItemInner.setOnThrottleClickListener(500) {
                    viewModel.handle(
                        587986,
                        item.data
                    )
                }

                // The edit action sends event 1035205 with this card's map.
                tvBusinessCardEdit.setOnThrottleClickListener(500) {
                    viewModel.handle(
                        1035205,
                        item.data
                    )
                }

                // The delete action sends event 974137 with this card's map.
                tvBusinessCardDelete.setOnThrottleClickListener(500) {
                    viewModel.handle(
                        974137,
                        item.data
                    )
                }
            }
        }
    }



    /**
     * Row holder for non-empty cards whose card_type is not 1. It binds the same fields and events
     * as the third-party holder, but instead of the "icon" URL it shows a certification label
     * driven by certification flags.
     */
    private inner class BusinessCardNativeViewHolder(itemView: View) : BindableViewHolder<CardItem>(itemView){
        private val binding : BusinessCardNativeItemBinding = BusinessCardNativeItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: CardItem) {
            with(binding) {
                // Controls are reset to visible on each bind because recycled holders may have
                // been bound to another card.
                ivBusinessCardDefault.visibility = View.VISIBLE
                tvDefaultText.visibility = View.VISIBLE
                tvBusinessCardEdit.visibility = View.VISIBLE
                tvBusinessCardDelete.visibility = View.VISIBLE

                layoutBusinessCardAvatar.setAvatar(item.data.getString("avatar"),item.data.getString("avatar_name"))
                tvBusinessCardName.text = item.data.getString("name")
                tvBusinessCardPosition.text = item.data.getString("position")
                tvBusinessCardCompany.text = item.data.getString("company")
                tvDefaultText.text = item.data.getString("default_text")
                tvBusinessCardEdit.text = item.data.getString("edit_text")
                tvBusinessCardDelete.text = item.data.getString("delete_text")

                // These contact values drive the displayed text, the visibility toggles and the
                // avatar margin, exactly as in the third-party holder.
                val phone = default(item.data.getString("phone"),"")
                val email = default(item.data.getString("email"),"")
                val chat = default(item.data.getString("wechat"),"")
                tvPhone.text = phone
                tvEmail.text = email
                tvChat.text = chat


                //隐藏显示相关控制
                icPhone.setVisible(phone.isNotEmpty())
                tvPhone.setVisible(phone.isNotEmpty())
                icEmail.setVisible(email.isNotEmpty())
                tvEmail.setVisible(email.isNotEmpty())
                icChat.setVisible(chat.isNotEmpty())
                tvChat.setVisible(chat.isNotEmpty())

                //联系方式都为空时，头像左边距加大
                if (phone.isEmpty() && email.isEmpty() && chat.isEmpty()) {
                    // All three contact values empty gives 40dp; otherwise the avatar start margin
                    // is 20dp.
                    layoutBusinessCardAvatar.setMarginStart(DensityUtil.dpToPx(40f))
                } else {
                    layoutBusinessCardAvatar.setMarginStart(DensityUtil.dpToPx(20f))
                }

                //公司名为空时，名字左边距加大
                if (item.data.getString("company").isEmpty()) {
                    // An empty company moves the name to a 20dp start margin; a non-empty company
                    // gives 5dp.
                    tvBusinessCardName.setMarginStart(DensityUtil.dpToPx(20f))
                } else {
                    tvBusinessCardName.setMarginStart(DensityUtil.dpToPx(5f))
                }


                // Selected and normal drawables are both set in every branch so recycled rows
                // reflect only the current card.
                if (item.data.getBoolean("is_real_default")) {
                    layoutItemBorder.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_select)
                    ivBusinessCardDefault.setBackgroundResource(com.tencent.wemeet.module.account.R.drawable.tmsdk_ic_business_card_item_select)
                } else {
                    layoutItemBorder.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_normal)
                    ivBusinessCardDefault.setBackgroundResource(com.tencent.wemeet.module.account.R.drawable.tmsdk_ic_business_card_item_nomal)
                }
                // Both the marker and the card body send event 587986. The card map is captured
                // freshly on each bind.
                ivBusinessCardDefault.setOnThrottleClickListener(500) {
                    viewModel.handle(
                        587986,
                        item.data
                    )
                }

                layoutItemInner.setOnThrottleClickListener(500) {
                    viewModel.handle(
                        587986,
                        item.data
                    )
                }

                // Edit sends 1035205 and delete sends 974137, each carrying this card's map.
                tvBusinessCardEdit.setOnThrottleClickListener(500) {
                    viewModel.handle(
                        1035205,
                        item.data
                    )
                }

                tvBusinessCardDelete.setOnThrottleClickListener(500) {
                    viewModel.handle(
                        974137,
                        item.data
                    )
                }


                // The label's visibility depends only on certification_icon_enable. The image load
                // below still runs when the label is hidden.
                ivBusinessCardLabel.setVisible(item.data.getBoolean("certification_icon_enable"))

                val certificationIconUrl = item.data.getString("certification_icon_url")
                // has_certified chooses between the certified and not-certified drawables, which
                // are passed as the image target's second argument.
                val defaultIcon = if (item.data.getBoolean("has_certified")) com.tencent.wemeet.module.account.R.drawable.tmsdk_wm_account_business_card_certified else com.tencent.wemeet.module.account.R.drawable.tmsdk_wm_account_business_card_not_certified

                // The certification image comes from certification_icon_url and is loaded directly
                // through GlideImageLoader rather than through ImageLoaderHolder.
                GlideImageLoader.loadImage(this@BusinessCardManageView.context,certificationIconUrl,ImageViewTarget2(ivBusinessCardLabel,defaultIcon))



            }
        }
    }


    /**
     * Row holder for items flagged is_empty_card. It shows only a title, a subtitle, the default
     * text and the selection state, with no contact fields and no edit or delete actions.
     */
    private inner class BusinessCardEmptyViewHolder(itemView: View) : BindableViewHolder<CardItem>(itemView){
        private val binding : BusinessCardEmptyItemBinding = BusinessCardEmptyItemBinding.bind(itemView)
        override fun bindItem(position: Int, item: CardItem) {
            with(binding) {
                tvEmptyCardTitle.text = item.data.getString("empty_card_title")
                tvEmptyCardSubtitle.text = item.data.getString("empty_card_subtitle")
                tvDefaultText.text = item.data.getString("default_text")

                // Border and marker are set in both branches so a recycled empty row shows only
                // its own selection state.
                if (item.data.getBoolean("is_real_default")) {
                    layoutItemBorder.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_select)
                    ivBusinessCardDefault.setBackgroundResource(com.tencent.wemeet.module.account.R.drawable.tmsdk_ic_business_card_item_select)
                } else {
                    layoutItemBorder.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_normal)
                    ivBusinessCardDefault.setBackgroundResource(com.tencent.wemeet.module.account.R.drawable.tmsdk_ic_business_card_item_nomal)
                }
                // Only the inner area is clickable here, and it sends the same event 587986 as the
                // other card types.
                layoutItemInner.setOnThrottleClickListener(500) {
                    viewModel.handle(
                        587986,
                        item.data
                    )
                }
            }
        }
    }

    /**
     * 持有名片数据 {@code item} 的副本.
     */
    class CardItem(item :Variant.Map) {
        /**
         * Every holder reads its fields from this map, the result of copy() on the map passed in
         * by onCardList.
         */
        val data = item.copy()
    }
    // </editor-fold>
    private fun onRightTextClick(it: View){
        // Sent when the header's right text, whose label comes from the finish button title, is
        // tapped.
        viewModel.handle(904500)
    }

    override val viewModelType: Int get() = 722299889

    companion object
}
