/*
 * Renders a view model's list of business cards in a RecyclerView and sends the user's taps back
 * to that view model as numeric action ids. The view model pushes state into the methods tagged
 * with VMProperty: onInitData fills the header and button labels, onCardList rebuilds the shared
 * card list and hands it to the adapter, onEmptyVisible switches between the list and the empty
 * layout, onBindProvider reports a count, and onScrollToTop scrolls the list. The adapter picks
 * one of three view holders from each item's fields, and each holder binds its item and sends that
 * item's data back when tapped. The list adapter is installed in onFinishInflate, so the card
 * methods need inflation to have finished first.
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
import com.tencent.wemeet.module.account.binding.BusinessCardListBinding
import com.tencent.wemeet.module.account.binding.BusinessCardNativeItemBinding
import com.tencent.wemeet.module.account.binding.BusinessCardThirdItemBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginTop
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.R

// 个人名片列表
@WemeetModule(name = "account")
class BusinessCardListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Inflated with this view as the parent, so the list layout's children are added to this
     * ConstraintLayout as soon as the view is constructed.
     */
    val binding: BusinessCardListBinding = BusinessCardListBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the cards currently shown. onCardList clears and refills it on every update, then
     * passes it to the adapter.
     */
    private val list = mutableListOf<BusinessCardItem>()
    /**
     * Casts whatever adapter the RecyclerView holds. Until onFinishInflate has installed
     * AdapterImpl, the adapter is null and this cast throws.
     */
    private val adapter: AdapterImpl
        get() = binding.businessCardList.adapter as AdapterImpl

    /**
     * Wires the button clicks and installs the adapter once the children from XML exist. Any
     * onCardList call before this point would fail in the adapter getter.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The import and create buttons send different fixed action ids. Each uses a throttled
        // listener with 500 as its interval argument.
        binding.titleRecyclerView.tvBusinessCardImportThird.setOnThrottleClickListener(500) { getViewModel().handle(929729) }
        binding.titleRecyclerView.tvBusinessCardCreateNormal.setOnThrottleClickListener(500) { getViewModel().handle(775386) }
        binding.businessCardList.adapter = AdapterImpl()
        with(binding.businessCardListHeaderView) {
            setRightTextImage(0)
            // The header's right text acts as the manage button. Tapping it sends its own action
            // id, and onEmptyVisible hides it when there are no cards.
            setRightClickListener { getViewModel().handle(1092619) }
            setRightTextSize(DensityUtil.dp2px(R.dimen.tmsdk_uikit_text_size_16))
        }
    }

    /**
     * Set by the owning code to receive the count from onBindProvider. If it is null, that count
     * is dropped.
     */
    var countCallback: ((Int) -> Unit)? = null

    /**
     * Replaces the whole card set. Each element of cardList is read as a map and wrapped in a
     * BusinessCardItem, so every element must be a map. An empty list leaves the adapter with no
     * items.
     */
    @VMProperty(name = 483065)
    fun onCardList(cardList: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "cardList=$cardList", null, "unknown_file", "unknown_method", 0)
        list.clear()
        for (item in cardList) {
            list.add(BusinessCardItem(item.asMap()))
        }
        adapter.replaceAll(list)
    }

    /**
     * empty = true shows the empty layout and hides both the manage button and the list. empty =
     * false does the reverse, so exactly one of the list and the empty layout is visible.
     */
    @VMProperty(name = 929443)
    fun onEmptyVisible(empty: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "empty=$empty", null, "unknown_file", "unknown_method", 0)
        binding.layoutBusinessCardListEmpty.root.setVisible(empty)
        binding.businessCardListHeaderView.setRightTvClickVisible(!empty)
        binding.businessCardList.setVisible(!empty)
    }

    /**
     * Scrolls smoothly to the first card, animating rather than jumping.
     */
    @VMProperty(name = 1090214)
    fun onScrollToTop() {
        binding.businessCardList.smoothScrollToPosition(0)
    }

    /**
     * Sets all fixed texts from one map. The import button's visibility comes from the enable flag
     * in that map, while the create button is only relabelled. The right text size is also set in
     * onFinishInflate.
     */
    @VMProperty(name = 725294)
    fun onInitData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data=$data", null, "unknown_file", "unknown_method", 0)

        with(binding.businessCardListHeaderView) {
            setMiddleText(data.getString("BusinessCardListDataFields_kStringTitle"))
            setMiddleTextSize(DensityUtil.dp2px(R.dimen.tmsdk_uikit_text_size_16))
            setRightText(data.getString("BusinessCardListDataFields_kStringManageButtonTitle"))
            // The manage button colour is a fixed hex value; it is not read from the data map.
            setRightTextColor(Color.parseColor("#006FFF"))
            setRightTextSize(DensityUtil.dp2px(R.dimen.tmsdk_uikit_text_size_16))
        }

        binding.titleRecyclerView.tvBusinessCardImportThird.text =
            data.getString("BusinessCardListDataFields_kStringImportThirdPartyTitle")
        binding.titleRecyclerView.tvBusinessCardImportThird.setVisible(data.getBoolean("BusinessCardListDataFields_kBooleanEnableImportThirdParty"))
        binding.titleRecyclerView.tvBusinessCardCreateNormal.text =
            data.getString("BusinessCardListDataFields_kStringCreateNormalTitle")
        binding.layoutBusinessCardListEmpty.emptyTv.text = data.getString("BusinessCardListDataFields_kStringEmptyTitle")
    }

    /**
     * Reads only the provider count from the map and forwards it to countCallback. Nothing in this
     * view is changed.
     */
    @VMProperty(name = 809386)
    fun onBindProvider(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: data = $data", null, "unknown_file", "unknown_method", 0)
        val count = data.getInt("BusinessCardListProviderFields_kIntegerBusinessCardProviderCount")
        countCallback?.invoke(count)
    }

    override val viewModelType: Int
        get() = 1027979794

    /**
     * Wraps one list element's map. All three holders read every field they show from data.
     */
    private class BusinessCardItem constructor(item: Variant.Map) {
        val data: Variant.Map = item.copy()
    }

    private inner class AdapterImpl : LayoutBindableAdapter<BusinessCardItem>() {
        /**
         * Chooses the layout from item fields, with is_empty_card checked first. For example,
         * is_empty_card = true gives 0 even when card_type is 1. If the flag is false, card_type 1
         * gives 1, and any other card_type, or none at all, gives 2.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return when {
                item.data.getBoolean("is_empty_card") -> {
                    0
                }
                item.data.getInteger("card_type") == 1L -> {
                    1
                }
                else -> {
                    2
                }
            }
        }

        /**
         * Maps the view type to a holder: 1 gives the third-party card, 2 the native card, and
         * everything else, including 0, the empty card.
         */
        override fun createHolder(
            inflater: LayoutBindableAdapter.ViewCreateParams,
            viewType: Int
        ): BindableViewHolder<BusinessCardItem> {
            return when (viewType) {
                1 -> BusinessCardThirdViewHolder(inflater.inflate2(com.tencent.wemeet.module.account.R.layout.tmsdk_item_business_third_card))
                2 -> BusinessCardNativeViewHolder(inflater.inflate2(com.tencent.wemeet.module.account.R.layout.tmsdk_item_business_native_card))
                else -> BusinessCardEmptyViewHolder(inflater.inflate2(com.tencent.wemeet.module.account.R.layout.tmsdk_item_business_hide_card))
            }
        }
    }

    /**
     * Binds a card whose card_type is 1. Its label image comes from the icon field.
     */
    private inner class BusinessCardThirdViewHolder constructor(itemView: View) :
        BindableViewHolder<BusinessCardItem>(itemView) {
        val binding: BusinessCardThirdItemBinding = BusinessCardThirdItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: BusinessCardItem) {
            // All four share views are hidden on every bind, so a recycled row never keeps an
            // earlier state.
            binding.shareZhaopinView.visibility = View.GONE
            binding.sharePersonalView.visibility = View.GONE
            binding.shareNormalView.visibility = View.GONE
            binding.shareThirdView.visibility = View.GONE

            binding.layoutBusinessCardAvatar.setAvatar(
                item.data.getString("avatar"),
                item.data.getString("avatar_name")
            )
            binding.tvBusinessCardName.text =
                item.data.getString("name")
            binding.cardTvTitle.text =
                item.data.getString("position")
            binding.cardTvCompany.text =
                item.data.getString("company")

            // Uses the default image loader to put the icon URL into the label view, passing 0 as
            // the target's second argument.
            ImageLoaderHolder.getLoader(ImageLoaderType.Default).loadImage(
                context, item.data.getString("icon"), ImageViewTarget2(binding.ivBusinessCardLabel, 0)
            )

            // Missing contact fields become empty strings, so each icon and its text can be shown
            // or hidden based on isNotEmpty.
            var phone = item.data.getString("phone").default("")
            var email = item.data.getString("email").default("")
            var wechat = item.data.getString("wechat").default("")

            binding.tvPhone.text = phone
            binding.tvEmail.text = email
            binding.tvChat.text = wechat
            binding.icPhone.setVisible(phone.isNotEmpty())
            binding.tvPhone.setVisible(phone.isNotEmpty())
            binding.icEmail.setVisible(email.isNotEmpty())
            binding.tvEmail.setVisible(email.isNotEmpty())
            binding.icChat.setVisible(wechat.isNotEmpty())
            binding.tvChat.setVisible(wechat.isNotEmpty())
            // Moves the avatar lower when no contact line is shown. For example, if phone, email
            // and wechat are all empty the margin is 40dp; if only email is "a@b" it is 20dp.
            if (phone.isEmpty() && email.isEmpty() && wechat.isEmpty()) {
                binding.layoutBusinessCardAvatar.setMarginTop(DensityUtil.dpToPx(40f))
            } else {
                binding.layoutBusinessCardAvatar.setMarginTop(DensityUtil.dpToPx(20f))
            }
            // The name sits 20dp down when the company is empty and 5dp down otherwise.
            if (item.data.getString("company").isEmpty()) {
                binding.tvBusinessCardName.setMarginTop(DensityUtil.dpToPx(20f))
            } else {
                binding.tvBusinessCardName.setMarginTop(DensityUtil.dpToPx(5f))
            }

            // The selected border marks the card flagged is_real_default. Every other card gets
            // the normal border.
            if (item.data.getBoolean("is_real_default")) {
                binding.cardAvatarViewItem.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_select)
            } else {
                binding.cardAvatarViewItem.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_normal)
            }
            // A tap sends this item's own data map with the shared card-tap action id. All three
            // holders use that id.
            binding.layoutItemInner.setOnThrottleClickListener(500) {
                getViewModel().handle(712479, item.data)
            }
        }
    }

    /**
     * Binds every card whose view type is 2. The contact, margin, border and tap handling match
     * the third-party holder line for line; only the label handling differs.
     */
    private inner class BusinessCardNativeViewHolder constructor(itemView: View) :
        BindableViewHolder<BusinessCardItem>(itemView) {
        val binding: BusinessCardNativeItemBinding = BusinessCardNativeItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: BusinessCardItem) {
            binding.shareZhaopinView.visibility = View.GONE
            binding.sharePersonalView.visibility = View.GONE
            binding.shareNormalView.visibility = View.GONE
            binding.shareThirdView.visibility = View.GONE

            binding.layoutBusinessCardAvatar.setAvatar(
                item.data.getString("avatar"),
                item.data.getString("avatar_name")
            )
            binding.tvBusinessCardName.text =
                item.data.getString("name")
            binding.cardTvTitle.text =
                item.data.getString("position")
            binding.cardTvCompany.text =
                item.data.getString("company")

            var phone = item.data.getString("phone").default("")
            var email = item.data.getString("email").default("")
            var wechat = item.data.getString("wechat").default("")

            binding.tvPhone.text = phone
            binding.tvEmail.text = email
            binding.tvChat.text = wechat
            binding.icPhone.setVisible(phone.isNotEmpty())
            binding.tvPhone.setVisible(phone.isNotEmpty())
            binding.icEmail.setVisible(email.isNotEmpty())
            binding.tvEmail.setVisible(email.isNotEmpty())
            binding.icChat.setVisible(wechat.isNotEmpty())
            binding.tvChat.setVisible(wechat.isNotEmpty())
            if (phone.isEmpty() && email.isEmpty() && wechat.isEmpty()) {
                binding.layoutBusinessCardAvatar.setMarginTop(DensityUtil.dpToPx(40f))
            } else {
                binding.layoutBusinessCardAvatar.setMarginTop(DensityUtil.dpToPx(20f))
            }
            if (item.data.getString("company").isEmpty()) {
                binding.tvBusinessCardName.setMarginTop(DensityUtil.dpToPx(20f))
            } else {
                binding.tvBusinessCardName.setMarginTop(DensityUtil.dpToPx(5f))
            }

            if (item.data.getBoolean("is_real_default")) {
                binding.cardAvatarViewItem.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_select)
            } else {
                binding.cardAvatarViewItem.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_normal)
            }
            binding.layoutItemInner.setOnThrottleClickListener(500) {
                getViewModel().handle(712479, item.data)
            }

            // The certification label is shown only when certification_icon_enable is true, but
            // its image is requested either way.
            binding.ivBusinessCardLabel.setVisible(item.data.getBoolean("certification_icon_enable"))
            val vipPicture = item.data.getString("certification_icon_url")
            val hasCertified = item.data.getBoolean("has_certified")
            // has_certified picks which local drawable is passed to the image target along with
            // certification_icon_url.
            val drawable = if (hasCertified) com.tencent.wemeet.module.account.R.drawable.tmsdk_wm_account_business_card_certified
            else com.tencent.wemeet.module.account.R.drawable.tmsdk_wm_account_business_card_not_certified
            GlideImageLoader.load(context, vipPicture, ImageViewTarget2(binding.ivBusinessCardLabel, drawable))
        }
    }

    /**
     * Binds placeholder rows marked is_empty_card. These rows show only a title and a subtitle,
     * but they get the same default border and tap action as real cards.
     */
    private inner class BusinessCardEmptyViewHolder constructor(itemView: View) :
        BindableViewHolder<BusinessCardItem>(itemView) {
        val binding: BusinessCardEmptyItemBinding = BusinessCardEmptyItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: BusinessCardItem) {
            binding.emptyTitleTv.text = item.data.getString("empty_card_title")
            binding.emptySubtitleTv.text = item.data.getString("empty_card_subtitle")
            // Only two share views exist to be hidden here, unlike the four in the other holders.
            binding.shareZhaopinView.visibility = View.GONE
            binding.sharePersonalView.visibility = View.GONE
            if (item.data.getBoolean("is_real_default")) {
                binding.cardAvatarViewItem.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_select)
            } else {
                binding.cardAvatarViewItem.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_normal)
            }
            binding.layoutItemInner.setOnThrottleClickListener(500) {
                getViewModel().handle(712479, item.data)
            }
        }
    }

    companion object
}
