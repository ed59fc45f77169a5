/*
 * Shows one business card in a bottom sheet, with its fields and a list of contact rows, all
 * filled from Variant maps that a StatefulViewModel pushes into the @VMProperty methods. Those
 * methods run only after inflation, since onFinishInflate sets up the list adapter and item
 * listener they rely on. onBindBasicInfo picks one of two layouts from card_type, and
 * onBindEmptyInfo hides both and shows an empty state instead. User taps and a sticky EventBus
 * event are sent back through getViewModel().handle with numeric codes. The EventBus subscription
 * lives only while a view model is attached.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.default
import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.binding.BusinessCardDetailBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.event.BusinessCardDetailEvent
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Root ConstraintLayout of the card detail page; the binding inflates its children into this view
 * at construction.
 */
@WemeetModule(name = "account")
class BusinessCardDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {

    /**
     * Callbacks for taps inside contact rows; ItemViewHolder calls these through the listener
     * field.
     */
    interface DetailListener {

        /**
         * 点击复制
         *
         * @param itemData 数据
         */
        fun onItemCopy(itemData: Variant.Map)

        /**
         * 点击箭头
         */
        fun onItemArrow()
    }

    override val viewModelType: Int get() = 316820626


    /**
     * Null until onFinishInflate, so onBindContactLit does nothing if it is called before then.
     */
    private var mAdapter: FunctionalAdapter<Variant>? = null
    /**
     * Set in onFinishInflate; row click handlers use safe calls, so taps before that do nothing.
     */
    private var listener: DetailListener? = null
    /**
     * Inflated with this view as parent when the object is built, so every binding reference is
     * usable from the first bind call.
     */
    val binding = BusinessCardDetailBinding.inflate(LayoutInflater.from(context), this)

    @VMProperty(name = 439737)
    fun onBindData(data: Variant.Map) {
        // Applies page-level texts and button state; it does not touch the card layouts, which
        // onBindBasicInfo and onBindEmptyInfo own.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: data = $data", null, "unknown_file", "unknown_method", 0)
        binding.pageTitle.text = data.getString("BusinessCardDetailDataFields_kStringPageTitle")
        binding.tvConfirm.text =
            data.getString("BusinessCardDetailDataFields_kStringPageBottomButtonText")
        binding.tvShare.text =
            data.getString("BusinessCardDetailDataFields_kStringShareButtonText")
        // Sets the share button's visibility and restyles the confirm button to match, so it must
        // run on every bind.
        updateShareButton(data.getBoolean("BusinessCardDetailDataFields_kBooleanShareButtonVisible"))

        // Each bind replaces the previous listener, so a rebind does not stack handlers.
        binding.tvConfirm.setOnThrottleClickListener(View.OnClickListener {
            getViewModel().handle(297132)
        })
        ViewUtils.setVisible(
            binding.layoutBottom,
            data.getBoolean("BusinessCardDetailDataFields_kBooleanBottomButtonVisible")
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The list gets a vertical LinearLayoutManager and starts with an empty Variant list; rows
        // arrive later through onBindContactLit.
        binding.layoutBusinessCardListNative.cardListView.layoutManager = LinearLayoutManager(
            binding.layoutBusinessCardListNative.cardListView.context
        )

        mAdapter = FunctionalAdapter(
            { ItemViewHolder(it) },
            R.layout.tmsdk_item_business_card_detail,
            Variant.CREATOR.newList()
        )
        binding.layoutBusinessCardListNative.cardListView.adapter = mAdapter
        // Created here, not at construction, so row clicks have a target from the time the list
        // exists.
        listener = BusinessCardDetailListener(this)
    }

    /**
     * Rotation can happen without a rebind, so only the visibility of the two native layouts is
     * switched, with no new data.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateLayoutOrientation()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: isPortrait=${isPortrait()}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Both layouts already hold the same data (see onBindBasicInfo), so switching orientation is
     * just a visibility swap: portrait shows layoutPortrait, landscape shows layoutLand.
     */
    private fun updateLayoutOrientation() {
        ViewUtils.setVisible(binding.layoutBusinessCardListNative.layoutPortrait, isPortrait())
        ViewUtils.setVisible(binding.layoutBusinessCardListNative.layoutLand, !isPortrait())
    }

    /**
     * 更新分享按钮
     *
     * @param visible 分享按钮是否显示
     */
    private fun updateShareButton(visible: Boolean) {
        // With share visible, confirm becomes black text on the bordered background; without it,
        // white text on the filled confirm background.
        ViewUtils.setVisible(binding.tvShare, visible)
        if (visible) {
            binding.tvConfirm.setTextColor("#000000".toColorOrDefault())
            binding.tvConfirm.setBackgroundResource(R.drawable.tmsdk_btn_card_create_border_select)
        } else {
            binding.tvConfirm.setTextColor("#FFFFFF".toColorOrDefault())
            binding.tvConfirm.setBackgroundResource(R.drawable.tmsdk_btn_join_meeting_business_card_list_confirm)
        }
    }


    /**
     * 显示空名片
     *
     * @param data 页面数据
     */
    @VMProperty(name = 1061031)
    fun onBindEmptyInfo(data: Variant.Map) {
        // Hides both card layouts and the share button, then shows the empty-state layout with its
        // title; onBindBasicInfo undoes this by hiding the empty layout.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: show empty card = $data", null, "unknown_file", "unknown_method", 0)
        // 隐藏掉详情布局
        ViewUtils.setVisible(binding.tvShare, false)
        binding.layoutBusinessCardListNative.layoutCardContent.visibility = View.GONE
        binding.layoutBusinessCardListThird.layoutItemOut.visibility = View.GONE

        binding.layoutBusinessCardEmpty.emptyLayout.visibility = View.VISIBLE
        binding.layoutBusinessCardEmpty.tvEmptyTips.text = data.getString(
            "BusinessCardDetailShowEmptyBusinessCardDetailInfoFields_kStringEmptyCardTitle"
        )
    }

    /**
     * 名片基本信息
     *
     * @param data 页面数据
     */
    @VMProperty(name = 401025)
    fun onBindBasicInfo(data: Variant.Map) {
        // Chooses the layout from card_type: 1 uses the third-party style layout with share
        // enabled; any other value, or a missing key, uses the native layout with share hidden.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: data = $data", null, "unknown_file", "unknown_method", 0)
        // card_type 为 1 时才显示分享按钮
        val isMine = data.getInteger("card_type") == 1L
        updateShareButton(isMine)

        // 先隐藏掉名片为空的数据
        binding.layoutBusinessCardEmpty.emptyLayout.visibility = View.GONE
        // Own-card branch: shows layoutItemOut, hides the native card and the "my card" header
        // views, and fills the business fields.
        if (isMine) {
            ViewUtils.setVisible(binding.tvShare, true)
            binding.layoutBusinessCardListNative.layoutCardContent.visibility = View.GONE
            binding.layoutBusinessCardListThird.layoutItemOut.visibility = View.VISIBLE
            binding.layoutBusinessCardListThird.ivMyCardHeadBg.visibility = View.GONE
            binding.layoutBusinessCardListThird.ivMyCardHead.visibility = View.GONE
            binding.layoutBusinessCardListThird.tvMyCardName.visibility = View.GONE
            binding.layoutBusinessCardListThird.tvMyCardDepartment.visibility = View.GONE
            binding.layoutBusinessCardListThird.tvBusinessCardName.text = data.getString("name")

            binding.layoutBusinessCardListThird.layoutBusinessCardAvatar.setAvatar(
                data.getString("avatar"),
                data.getString("avatar_name")
            )

            binding.layoutBusinessCardListThird.tvBusinessCardName.text =
                data.getString("name")
            binding.layoutBusinessCardListThird.tvMyCardTitleBusiness.text =
                data.getString("position")

            binding.layoutBusinessCardListThird.tvMyCardDepartmentBusiness.text =
                data.getString("company")

            // default("") turns each value into a non-null string, so the emptiness checks below
            // can use it.
            val phone = data.getString("phone").default("")
            val email = data.getString("email").default("")
            val wechat = data.getString("wechat").default("")

            binding.layoutBusinessCardListThird.tvPhone.text = phone
            binding.layoutBusinessCardListThird.tvEmail.text = email
            binding.layoutBusinessCardListThird.tvChat.text = wechat

            // Each contact line shows its icon and text only when the value is non-empty; for
            // example, an empty email hides icEmail and tvEmail.
            ViewUtils.setVisible(binding.layoutBusinessCardListThird.icPhone, phone.isNotEmpty())
            ViewUtils.setVisible(binding.layoutBusinessCardListThird.tvPhone, phone.isNotEmpty())

            ViewUtils.setVisible(binding.layoutBusinessCardListThird.icEmail, email.isNotEmpty())
            ViewUtils.setVisible(binding.layoutBusinessCardListThird.tvEmail, email.isNotEmpty())

            ViewUtils.setVisible(binding.layoutBusinessCardListThird.icChat, wechat.isNotEmpty())
            ViewUtils.setVisible(binding.layoutBusinessCardListThird.tvChat, wechat.isNotEmpty())

            // With no phone, email or WeChat, the avatar gets a 40dp top margin; if any of them is
            // present, it gets 20dp.
            if (phone.isEmpty() && email.isEmpty() && wechat.isEmpty()) {
                ViewUtils.setTopMargin(binding.layoutBusinessCardListThird.layoutBusinessCardAvatar, DensityUtil.dpToPx(40f))
            } else {
                ViewUtils.setTopMargin(binding.layoutBusinessCardListThird.layoutBusinessCardAvatar, DensityUtil.dpToPx(20f))
            }

            // With no company line, the name is pushed down 20dp; otherwise it sits 5dp below.
            if (data.getString("company").isEmpty()) {
                ViewUtils.setTopMargin(binding.layoutBusinessCardListThird.tvBusinessCardName, DensityUtil.dpToPx(20f))
            } else {
                ViewUtils.setTopMargin(binding.layoutBusinessCardListThird.tvBusinessCardName, DensityUtil.dpToPx(5f))
            }

            // Both click handlers capture bindData, the result of data.copy(), rather than data
            // itself.
            val bindData = data.copy()
            // Share and whole-card taps send the same captured map to the view model under
            // different codes.
            binding.tvShare.setOnThrottleClickListener {
                getViewModel().handle(
                    468889,
                    bindData
                )
            }

            binding.layoutBusinessCardListThird.layoutItemOut.setOnThrottleClickListener {
                getViewModel().handle(
                    1028558,
                    bindData
                )
            }
        } else {
            // Native branch: hides share and the third-party layout and shows layoutCardContent.
            ViewUtils.setVisible(binding.tvShare, false)
            binding.layoutBusinessCardListNative.layoutCardContent.visibility = View.VISIBLE
            binding.layoutBusinessCardListThird.layoutItemOut.visibility = View.GONE

            // The portrait and landscape variants get the same name, company, position and avatar,
            // so updateLayoutOrientation only has to switch which one is visible.
            binding.layoutBusinessCardListNative.tvPersonName.text = data.getString("name")
            binding.layoutBusinessCardListNative.tvCompany.text = data.getString("company")
            binding.layoutBusinessCardListNative.tvPosition.text = data.getString("position")
            binding.layoutBusinessCardListNative.ivPersonBg.setAvatar(
                data.getString("avatar"),
                data.getString("avatar_name")
            )

            binding.layoutBusinessCardListNative.tvPersonNameHorizontal.text =
                data.getString("name")
            binding.layoutBusinessCardListNative.tvCompanyHorizontal.text =
                data.getString("company")
            binding.layoutBusinessCardListNative.tvPositionHorizontal.text =
                data.getString("position")

            binding.layoutBusinessCardListNative.ivPersonBgHorizontal
                .setAvatar(
                    data.getString("avatar"),
                    data.getString("avatar_name")
                )

            // Both certification icons follow the same flag, so the portrait and landscape views
            // match.
            val portraitCertification = binding.layoutBusinessCardListNative.ivPortraitCertification
            ViewUtils.setVisible(portraitCertification, data.getBoolean("certification_icon_enable"))

            val landscapeCertification = binding.layoutBusinessCardListNative.ivLandscapeCertification
            ViewUtils.setVisible(landscapeCertification, data.getBoolean("certification_icon_enable"))

            // 认证图标地址
            val iconUrl = data.getString("certification_icon_url")
            // true 是认证 然后设置 认证角标
            // false 是未认证 然后设置 未认证标记
            val certifiedIcon = if (data.getBoolean("has_certified")) {
                R.drawable.tmsdk_wm_account_business_card_certified
            } else {
                R.drawable.tmsdk_wm_account_business_card_not_certified
            }
            GlideImageLoader.loadImage(context, iconUrl, ImageViewTarget2(portraitCertification, certifiedIcon))
            GlideImageLoader.loadImage(context, iconUrl, ImageViewTarget2(landscapeCertification, certifiedIcon))

            // Brings visibility in line with the current orientation, because this branch may show
            // the native layout for the first time.
            updateLayoutOrientation()
        }
    }


    /**
     * Replaces all rows at once with the pushed list; an empty list clears the contact section.
     */
    @VMProperty(name = 838992)
    fun onBindContactLit(list: Variant.List) {
        // Called when the contact list is pushed; does nothing if onFinishInflate has not run yet.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: list = $list", null, "unknown_file", "unknown_method", 0)
        mAdapter?.replaceAll(list)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // Registers on attach and unregisters on detach, so events are received only while a view
        // model is bound.
        EventBus.getDefault().register(this)
        super.onViewModelAttached(vm)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    /**
     * As a sticky subscriber on the main thread, it also gets an event posted before registration,
     * delivered when register is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBusinessCardDetailEvent(event: BusinessCardDetailEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: event = ${event.id()}", null, "unknown_file", "unknown_method", 0)
        // Sends the event's id to the view model.
        getViewModel().handle(662074, event.id())
        // 清除事件
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * 关闭名片详情页面
     *
     * @param value 任意数据
     */
    @VMProperty(name = 918682)
    fun closeDetail(value: Variant) {
        // The value is only logged; any value pushed for this property closes the sheet.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: close business card detail, value = $value", null, "unknown_file", "unknown_method", 0)
        closeBottomSheet()
    }

    private fun closeBottomSheet() {
        try {
            // If the activity is not a BottomSheetHost, the cast throws; the exception is caught
            // and logged, and the sheet stays open.
            val activity = getActivity()
            BusinessCardDetailFragment.helper
                .dismiss(activity as BaseBottomSheetFragment.BottomSheetHost)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "[business_card]: close business card detail, e=$e", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Inner class so row click handlers can reach the outer listener; holders are reused, so each
     * branch resets listeners, icon visibility and margins.
     */
    private inner class ItemViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        /**
         * Views are looked up once per holder, not on every bind.
         */
        private val tvBusinessCardDetailItemTitle = itemView.findViewById<TextView>(R.id.tvBusinessCardDetailItemTitle)
        private val tvBusinessCardDetailItemContent = itemView.findViewById<TextView>(R.id.tvBusinessCardDetailItemContent)
        private val ivBusinessCardDetailItemIcon = itemView.findViewById<ImageView>(R.id.ivBusinessCardDetailItemIcon)

        override fun bindItem(position: Int, item: Variant) {
            // The copy is what onItemCopy receives; itemMap is read for display only.
            val itemCopy = item.copy().asMap()
            val itemMap = item.asMap()
            tvBusinessCardDetailItemTitle.text = itemMap.getString("title")
            tvBusinessCardDetailItemContent.text = itemMap.getString("content")
            tvBusinessCardDetailItemContent.setTextColor(itemMap.getString("content_color").toColorOrDefault())
            // For action 929693 with can_copy true, the copy icon shows and the bottom margin is
            // 0; with can_copy false, the icon hides and the margin is 24dp. Action 437650 shows a
            // blue, clickable arrow row. Any other action gives a plain row with no clicks.
            when (itemMap.getInt("action")) {
                929693 -> {
                    ivBusinessCardDetailItemIcon.setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_copy_normal)
                    tvBusinessCardDetailItemContent.setTextColor("#000000".toColorOrDefault())

                    ViewUtils.setVisible(ivBusinessCardDetailItemIcon, itemMap.getBoolean("can_copy"))
                    // 点击复制按钮
                    ivBusinessCardDetailItemIcon.setOnClickListener {
                        listener?.onItemCopy(itemCopy)
                    }
                    tvBusinessCardDetailItemContent.setOnClickListener(null)
                    // Matches the margin to the copy icon's visibility, so rows without the icon
                    // keep their spacing.
                    if (itemMap.getBoolean("can_copy")) {
                        ViewUtils.setBottomMargin(tvBusinessCardDetailItemContent, DensityUtil.dpToPx(0f))
                    } else {
                        ViewUtils.setBottomMargin(tvBusinessCardDetailItemContent, DensityUtil.dpToPx(24f))
                    }
                }
                437650 -> {
                    tvBusinessCardDetailItemContent.setTextColor("#006EFF".toColorOrDefault())
                    ivBusinessCardDetailItemIcon.setImageResource(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_ic_arrow_right)
                    ViewUtils.setVisible(ivBusinessCardDetailItemIcon, itemMap.getBoolean("arrow_show"))
                    // 点击箭头
                    tvBusinessCardDetailItemContent.setOnClickListener {
                        listener?.onItemArrow()
                    }
                    // Clears the icon's copy listener, which may remain from an earlier item when
                    // the holder is reused.
                    ivBusinessCardDetailItemIcon.setOnClickListener(null)
                    ViewUtils.setBottomMargin(tvBusinessCardDetailItemContent, DensityUtil.dpToPx(0f))
                }
                else -> {
                    // Default rows also clear both click listeners, so a reused holder carries no
                    // actions from its earlier item.
                    ViewUtils.setBottomMargin(tvBusinessCardDetailItemContent, DensityUtil.dpToPx(24f))
                    tvBusinessCardDetailItemContent.setTextColor("#000000".toColorOrDefault())
                    ViewUtils.setVisible(ivBusinessCardDetailItemIcon, false)
                    tvBusinessCardDetailItemContent.setOnClickListener(null)
                    ivBusinessCardDetailItemIcon.setOnClickListener(null)
                }
            }
        }
    }

    companion object
}
