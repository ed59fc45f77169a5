/*
 * A ConstraintLayout shows the business cards that its view model pushes and reports the user's
 * choice back to it. Two VMProperty methods deliver the data: one sets the title and the confirm
 * text, and the other wraps each card map in a CardItem and hands the whole list to AdapterImpl.
 * AdapterImpl picks one of three holders for each item from its is_empty_card and card_type
 * fields. A tap on a card, the bottom confirm button and a sticky BusinessCardSelectedEvent each
 * become a handle call on the view model. EventBus registration lasts from view model attach to
 * detach, and the adapter exists only after onFinishInflate.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.default
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.binding.BusinessCardEmptyItemBinding
import com.tencent.wemeet.module.account.binding.BusinessCardNativeItemBinding
import com.tencent.wemeet.module.account.binding.BusinessCardThirdItemBinding
import com.tencent.wemeet.module.account.binding.JoinMeetingBusinessCardListBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter.ViewCreateParams
import com.tencent.wemeet.sdk.event.BusinessCardSelectedEvent
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginStart
import com.tencent.wemeet.sdk.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host sets showBottomConfirm and confirmCallback to choose whether tapping a card selects it
 * or confirms it at once.
 */
@WemeetModule(name = "account")
class JoinMeetingBusinessCardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Holder for view type 2, used for any non-empty card whose card_type is not 1.
     */
    private inner class BusinessCardNativeViewHolder(itemView: View) :
        BindableViewHolder<CardItem>(itemView) {
        private val binding = BusinessCardNativeItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: CardItem) {
            val view = this@JoinMeetingBusinessCardListView
            // All four decoration images are hidden on every bind, so a recycled row never keeps
            // one from an earlier item.
            binding.ivBusinessCardBadge.visibility = View.GONE
            binding.ivBusinessCardMark.visibility = View.GONE
            binding.ivBusinessCardHint.visibility = View.GONE
            binding.ivBusinessCardTag.visibility = View.GONE

            binding.layoutBusinessCardAvatar.setAvatar(
                item.data.getString("avatar"), item.data.getString("avatar_name")
            )

            binding.tvBusinessCardName.text = item.data.getString("name")
            binding.tvBusinessCardPosition.text = item.data.getString("position")
            binding.tvBusinessCardCompany.text = item.data.getString("company")
            val value = item.data.getString("phone")
            // Phone, email and chat pass through default(""), and the emptiness checks below then
            // decide which contact rows and margins apply.
            val phone = value.default("")
            val email = item.data.getString("email").default("")
            val chat = item.data.getString("wechat").default("")
            binding.tvPhone.text = phone
            binding.tvEmail.text = email
            binding.tvChat.text = chat
            // Each contact's icon and text always share one visibility, so a card with only an
            // email shows just the email row.
            binding.icPhone.visible(phone.isNotEmpty())
            binding.tvPhone.visible(phone.isNotEmpty())
            binding.icEmail.visible(email.isNotEmpty())
            binding.tvEmail.visible(email.isNotEmpty())
            binding.icChat.visible(chat.isNotEmpty())
            binding.tvChat.visible(chat.isNotEmpty())
            // The avatar gets a 40dp start margin when all three contacts are empty and 20dp when
            // any one is present.
            if (phone.isEmpty() && email.isEmpty() && chat.isEmpty()) {
                binding.layoutBusinessCardAvatar.setMarginStart(DensityUtil.dpToPx(40f))
            } else {
                binding.layoutBusinessCardAvatar.setMarginStart(DensityUtil.dpToPx(20f))
            }
            // The company is read again here without default(""). An empty company puts the name
            // at a 20dp start margin, and any company at 5dp.
            if (item.data.getString("company").isEmpty()) {
                binding.tvBusinessCardName.setMarginStart(DensityUtil.dpToPx(20f))
            } else {
                binding.tvBusinessCardName.setMarginStart(DensityUtil.dpToPx(5f))
            }
            // The selected border follows is_real_selected from the data, so the highlight changes
            // only when the view model pushes a new list.
            if (item.data.getBoolean("is_real_selected")) {
                binding.layoutItemBackground.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_select)
            } else {
                binding.layoutItemBackground.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_normal)
            }
            // showBottomConfirm is read at bind time, so changing it later affects only rows bound
            // afterwards. With the bottom button shown, a tap sends 956834 with the card map and
            // waits for the button.
            if (view.showBottomConfirm) {
                binding.layoutItemInner.setOnThrottleClickListener(500) {
                    view.getViewModel()
                        .handle(956834, item.data)
                }
            } else {
                // Without the bottom button, a tap sends 605745 with the card map and then runs
                // confirmCallback, so the host hears of the tap only after the view model has the
                // card.
                binding.layoutItemInner.setOnThrottleClickListener(500) {
                    view.getViewModel()
                        .handle(605745, item.data)
                    view.confirmCallback?.invoke()
                }
            }

            // certification_icon_enable sets the label's visibility. The label image is loaded
            // from certification_icon_url, and has_certified picks which drawable goes to
            // ImageViewTarget2 with the view.
            binding.ivBusinessCardLabel.visible(item.data.getBoolean("certification_icon_enable"))
            val certifiedIcon = item.data.getString("certification_icon_url")
            val defaultIcon = if (item.data.getBoolean("has_certified")) {
                R.drawable.tmsdk_wm_account_business_card_certified
            } else {
                R.drawable.tmsdk_wm_account_business_card_not_certified
            }

            GlideImageLoader.loadImage(
                view.context,
                certifiedIcon,
                ImageViewTarget2(binding.ivBusinessCardLabel, defaultIcon)
            )
        }
    }


    /**
     * Holder for view type 1 (card_type 1). It matches the native holder except for how the label
     * image is loaded and that it has no certification flags.
     */
    private inner class BusinessCardThirdViewHolder(itemView: View) :
        BindableViewHolder<CardItem>(itemView) {
        private val binding = BusinessCardThirdItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: CardItem) {
            val view = this@JoinMeetingBusinessCardListView
            binding.ivBusinessCardBadge.visibility = View.GONE
            binding.ivBusinessCardMark.visibility = View.GONE
            binding.ivBusinessCardHint.visibility = View.GONE
            binding.ivBusinessCardTag.visibility = View.GONE
            /** 卡片头像 */
            binding.layoutBusinessCardAvatar.setAvatar(
                item.data.getString("avatar"), item.data.getString("avatar_name")
            )
            /** 卡片名字 */
            binding.tvBusinessCardName.text = item.data.getString("name")
            /** 卡片职位 */
            binding.tvBusinessCardPosition.text = item.data.getString("position")
            /** 卡片公司名字 */
            binding.tvBusinessCardCompany.text = item.data.getString("company")

            // The label image comes from the "icon" URL through the Default loader, with 0 passed
            // to ImageViewTarget2 instead of a drawable resource.
            ImageLoaderHolder.getLoader(ImageLoaderType.Default)
                .loadImage(view.context, item.data.getString("icon"), ImageViewTarget2(binding.ivBusinessCardLabel, 0))
            /**
             * 电话/邮件/微信
             */
            val phone = item.data.getString("phone").default("")
            val email = item.data.getString("email").default("")
            val chat = item.data.getString("wechat").default("")
            binding.tvPhone.text = phone
            binding.tvEmail.text = email
            binding.tvChat.text = chat
            binding.icPhone.visible(phone.isNotEmpty())
            binding.tvPhone.visible(phone.isNotEmpty())
            binding.icEmail.visible(email.isNotEmpty())
            binding.tvEmail.visible(email.isNotEmpty())
            binding.icChat.visible(chat.isNotEmpty())
            binding.tvChat.visible(chat.isNotEmpty())
            // The same margin rules as the native holder apply: no contacts gives the avatar 40dp,
            // otherwise 20dp. An empty company gives the name 20dp, otherwise 5dp.
            if (phone.isEmpty() && email.isEmpty() && chat.isEmpty()) {
                binding.layoutBusinessCardAvatar.setMarginStart(DensityUtil.dpToPx(40f))
            } else {
                binding.layoutBusinessCardAvatar.setMarginStart(DensityUtil.dpToPx(20f))
            }
            if (item.data.getString("company").isEmpty()) {
                binding.tvBusinessCardName.setMarginStart(DensityUtil.dpToPx(20f))
            } else {
                binding.tvBusinessCardName.setMarginStart(DensityUtil.dpToPx(5f))
            }
            if (item.data.getBoolean("is_real_selected")) {
                binding.layoutItemBackground.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_select)
            } else {
                binding.layoutItemBackground.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_normal)
            }
            // The click rules are the same as in the native holder: 956834 alone when the bottom
            // button is shown, otherwise 605745 followed by confirmCallback.
            if (view.showBottomConfirm) {
                binding.layoutItemInner.setOnThrottleClickListener(500) {
                    view.getViewModel()
                        .handle(956834, item.data)
                }
            } else {
                binding.layoutItemInner.setOnThrottleClickListener(500) {
                    view.getViewModel()
                        .handle(605745, item.data)
                    view.confirmCallback?.invoke()
                }
            }
        }
    }

    /**
     * Holder for view type 0, the card with no details. It shows only a title and subtitle from
     * the data, plus the border and the click handling.
     */
    private inner class BusinessCardEmptyViewHolder(itemView: View) :
        BindableViewHolder<CardItem>(itemView) {
        private val binding = BusinessCardEmptyItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: CardItem) {
            val view = this@JoinMeetingBusinessCardListView
            binding.tvEmptyCardTitle.text = item.data.getString("empty_card_title")
            binding.tvEmptyCardSubtitle.text = item.data.getString("empty_card_subtitle")
            // Only two decoration images exist in this layout, and both are hidden on every bind.
            binding.ivBusinessCardBadge.visibility = View.GONE
            binding.ivBusinessCardMark.visibility = View.GONE
            if (item.data.getBoolean("is_real_selected")) {
                binding.layoutItemBackground.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_select)
            } else {
                binding.layoutItemBackground.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_business_card_item_border_normal)
            }
            // Choosing or confirming the empty card sends the same codes as a real card, with the
            // empty card's map as the argument.
            if (view.showBottomConfirm) {
                binding.layoutItemInner.setOnThrottleClickListener(500) {
                    view.getViewModel()
                        .handle(956834, item.data)
                }
            } else {
                binding.layoutItemInner.setOnThrottleClickListener(500) {
                    view.getViewModel()
                        .handle(605745, item.data)
                    view.confirmCallback?.invoke()
                }
            }
        }
    }

    /**
     * Maps each item to a view type, and createHolder turns each type into its holder and layout.
     */
    private inner class AdapterImpl : LayoutBindableAdapter<CardItem>() {
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            // is_empty_card wins over card_type. An empty card with card_type 1 gives 0, a card
            // with card_type 1 gives 1, and card_type 2 or any other value gives 2. getInteger is
            // compared with the Long 1L.
            return if (item.data.getBoolean("is_empty_card"))
                0 // 不展示名片的卡片
            else
                if (item.data.getInteger("card_type") == 1L) 1 else 2

        }

        override fun createHolder(
            inflater: ViewCreateParams,
            viewType: Int
        ): BindableViewHolder<CardItem> {
            // Type 0 falls to the else branch together with any other unexpected type, so every
            // type gets a holder.
            return when (viewType) {
                1 -> BusinessCardThirdViewHolder(
                    inflater.inflate2(
                        R.layout.tmsdk_item_business_third_card
                    )
                )
                2 -> BusinessCardNativeViewHolder(
                    inflater.inflate2(
                        R.layout.tmsdk_item_business_native_card
                    )
                )
                else -> BusinessCardEmptyViewHolder(
                    inflater.inflate2(
                        R.layout.tmsdk_item_business_hide_card
                    )
                )
            }
        }
    }

    /**
     * Holds one card's map as data, which every holder reads by string keys.
     */
    private class CardItem(item: Variant.Map) {
        val data = item.copy()
    }

    /**
     * The constant returned here names the view model type this view binds to.
     */
    override val viewModelType: Int get() {
        return 615142807
    }

    /**
     * Receives the screen-level map. Only title and confirm_text are read; other keys are ignored.
     */
    @VMProperty(name = 177182)
    fun handleMapData(newValue: Variant.Map) {
        // The whole map is written to the log at level 6 for the business card screen.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: value =${newValue}", null, "unknown_file", "unknown_method", 0)
        binding.tvTitle.text = newValue.getString("title")
        binding.layoutBottom.tvConfirm.text = newValue.getString("confirm_text")
    }

    @VMProperty(name = 644925)
    fun handleCardList(cardList: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "cardList=$cardList", null, "unknown_file", "unknown_method", 0)
        // The same MutableList instance is cleared and refilled each time, then passed to
        // replaceAll.
        list.clear()
        cardList.forEach {
            // Each element is read with asMap(), so every element of the pushed list is expected
            // to be a map.
            list.add(CardItem(it.asMap()))
        }
        // The adapter getter needs onFinishInflate to have installed AdapterImpl before the first
        // list arrives.
        adapter.replaceAll(list)
    }

    /**
     * Holders read this on every bind to decide what a tap on a card does.
     */
    var showBottomConfirm: Boolean = false
    /**
     * Runs after a direct tap on a card when there is no bottom button, and after the bottom
     * confirm button is pressed.
     */
    var confirmCallback: (() -> Unit)? = null

    /**
     * The layout is inflated with this view as parent while the view is built, so the children
     * exist before onFinishInflate runs.
     */
    val binding =
        JoinMeetingBusinessCardListBinding.inflate(LayoutInflater.from(context), this)

    private val list: MutableList<CardItem> = arrayListOf()

    /**
     * Registration here and unregistration on detach keep the event subscription tied to the view
     * model's lifetime.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        EventBus.getDefault().register(this)
        super.onViewModelAttached(vm)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * once this view registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBusinessCardSelectedEvent(event: BusinessCardSelectedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: event = ${event.id()}", null, "unknown_file", "unknown_method", 0)
        // The selected card's id goes to the view model as 881614.
        getViewModel()
            .handle(881614, event.id())
        // Removing the sticky event after handling stops it from being delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Android calls this after inflating the view from XML. It installs the list's layout manager
     * and adapter and wires the bottom confirm button.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.rvCardList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = AdapterImpl()
        }
        // The bottom button sends 754858 with no argument, since the card was already chosen by an
        // earlier tap, and then runs confirmCallback.
        binding.layoutBottom.tvConfirm.setOnThrottleClickListener {
            this@JoinMeetingBusinessCardListView.getViewModel()
                .handle(754858)
            confirmCallback?.invoke()
        }
    }

    /**
     * Looked up on each access and cast to AdapterImpl, so it depends on the adapter set in
     * onFinishInflate.
     */
    private val adapter get() = binding.rvCardList.adapter as AdapterImpl

    companion object

}
