/*
 * Shows an account's payment benefits, membership benefit cards and an upgrade banner inside a
 * ConstraintLayout, driven by a stateful view model. After onFinishInflate creates the binding,
 * the view asks for page data with handle(0) when the view model attaches and again on each
 * activity resume. The view model then pushes maps into the @VMProperty methods, which rebuild
 * their sections from scratch. Clicks report back through handle with codes 1 to 4. The binding
 * must exist before any property push arrives, because every bind method except onBindTitle reads
 * it.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.ktextensions.default
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.binding.AccountPayInfoBinding
import com.tencent.wemeet.module.account.binding.BenefitInfoBinding
import com.tencent.wemeet.module.account.binding.MemberBenefitBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.uiutil.TextStyler
import com.tencent.wemeet.uikit.widget.popup.PopupController
import kotlin.math.min

@WemeetModule(name = "account")
class AccountPayInfoView(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs), MVVMStatefulView {

    /**
     * Set only in onFinishInflate; being lateinit, any read before inflation throws instead of
     * returning null.
     */
    private lateinit var binding: AccountPayInfoBinding

    /**
     * A getter, so the metadata is produced from the fixed id on each read rather than stored in a
     * field.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(116421151)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AccountPayInfoBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // request the page data
        vm.handle(0)
    }

    /**
     * Re-requests page data on every resume. The isViewModelAttached guard keeps viewModel from
     * being touched before attachment, such as on a resume that comes first. All other lifecycle
     * events fall through to the empty branch.
     */
    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (isViewModelAttached) {
                    viewModel.handle(0)
                }
            }
            else -> {
                // ignore
            }
        }
    }


    @VMProperty(name = 394943522)
    fun onBindTitle(data: Variant.Map) {
        // The header belongs to the hosting activity, not to this layout, so it is looked up
        // there; if the activity has no such view, the safe call skips the whole block.
        activity.findViewById<HeaderView>(R.id.accountInfoHeaderView)?.apply {
            this.setMiddleText(data.getString("title"))
            this.setMiddleTextColor(data.getString("title_color").toColorOrDefault())
        }

    }

    /**
     * Holds the most recently created tip popup; it is shared by all benefit rows rather than kept
     * per row.
     */
    private var popupWindow: PopupController? = null

    /**
     * The pay section is hidden when title_text is absent or empty. The benefit rows are still
     * rebuilt, and removeAllViews clears the old rows first so repeated pushes do not stack
     * duplicates.
     */
    @VMProperty(name = 91818237)
    fun onBindBenefitPayInfo(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[benefit_pay]: data = $data", null, "unknown_file", "unknown_method", 0)
        ViewUtils.setVisible(binding.llPayInfo, data.getString("title_text").default().isNotEmpty())
        binding.tvPayTitle.text = data.getString("title_text").default()
        binding.tvPayTitle.setTextColor(data.getString("title_text_color").toColorOrDefault())

        val list = data.get("benefit_item").asList()
        binding.llBenefitList.removeAllViews()
        val size = list.sizeDeprecated()
        for (i in 0 until size) {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.tmsdk_wm_account_layout_benefit_info, null)
            val itemBinding = BenefitInfoBinding.bind(itemView)
            // Each optional key falls back to an empty string when missing. The limit and time
            // texts also pass through default() to cover a present but null value.
            val limitText = if (list[i].asMap().has("member_limit_content"))
                list[i].asMap().getString("member_limit_content").default() else ""
            val timeText = if (list[i].asMap().has("duration_limit"))
                list[i].asMap().getString("duration_limit").default() else ""
            val promoText = if (list[i].asMap().has("expansion_text"))
                list[i].asMap().getString("expansion_text") else ""
            val cardText = if (list[i].asMap().has("promotion_card_msg"))
                list[i].asMap().getString("promotion_card_msg") else ""

            // Rows with neither promo nor card text hide both info slots. Otherwise
            // bindBenefitContent picks the inline or bottom slot and the text to show.
            if (promoText.isEmpty() && cardText.isEmpty()) {
                setViewsVisible(listOf(itemBinding.llBenefitInfo, itemBinding.tvBenefitBottomInfo), false)
            } else {
                bindBenefitContent(list[i].asMap(), itemBinding)
            }

            itemBinding.tvBenefitLimit.apply {
                this.text = limitText
                ViewUtils.setVisible(this, limitText.isNotEmpty())
                val lp = itemBinding.tvBenefitLimit.layoutParams as LinearLayout.LayoutParams
                // A single row lets the limit label size to its text. With two or more rows every
                // label gets the same fixed 46dp width.
                if (list.sizeDeprecated() == 1) {
                    lp.width = LayoutParams.WRAP_CONTENT
                } else {
                    lp.width = DensityUtil.dpToPx(46f)
                }
                itemBinding.tvBenefitLimit.layoutParams = lp
            }

            itemBinding.tvBenefitTime.apply {
                this.text = timeText
                ViewUtils.setVisible(this, timeText.isNotEmpty())
            }

            // The tip icon appears only when show_icon exists and is true. Its popup text is the
            // section-level title_tips, so every row shows the same tip.
            if (list[i].asMap().has("show_icon") && list[i].asMap().getBoolean("show_icon")) {
                val titleTips = data.getString("title_tips").default()
                itemBinding.ivBenefitTip.setOnClickListener {
                    val tipIcon = it as ImageView
                    // Each click builds a fresh controller and stores it in the shared popupWindow
                    // field, replacing the one from the previous click.
                    popupWindow = PopupController(context, 48, false, outsideTouchable = true, yOffset = -7)
                    if (popupWindow?.isShowing == true) {
                        popupWindow?.dismiss()
                    }
                    popupWindow?.apply {
                        this.setPopupText(titleTips)
                        // The icon switches to the activate drawable while the popup is open, and
                        // the dismiss listener restores the normal drawable.
                        this.setDismissListener {
                            itemBinding.ivBenefitTip.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.tmsdk_wm_account_setting_item_normal
                                )
                            )
                        }
                        itemBinding.ivBenefitTip.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.tmsdk_wm_account_setting_item_activate
                            )
                        )
                        this.show(tipIcon)
                    }
                }
                setViewsVisible(listOf(itemBinding.ivBenefitTip), true)
            } else {
                setViewsVisible(listOf(itemBinding.ivBenefitTip), false)
            }
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            binding.llBenefitList.addView(itemBinding.root, layoutParams)
        }
    }

    /**
     * Card text takes priority over promo text for both the shown text and the click action. The
     * repeated empty check makes the method safe to call on its own.
     */
    private fun bindBenefitContent(
        info: Variant.Map,
        binding: BenefitInfoBinding,
    ) {
        val cardText = if (info.has("promotion_card_msg"))
            info.getString("promotion_card_msg") else ""
        val promoText = if (info.has("expansion_text"))
            info.getString("expansion_text") else ""
        if (cardText.isEmpty() && promoText.isEmpty()) {
            setViewsVisible(listOf(binding.llBenefitInfo, binding.tvBenefitBottomInfo), false)
            return
        }
        val cardTextSpan = SpannableString(cardText)
        if (cardText.isNotEmpty()) {
            val numColor = if (info.has("promotion_card_numbers_color"))
                info.getString("promotion_card_numbers_color") else ""
            val numText = if (info.has("promotion_card_numbers"))
                info.getString("promotion_card_numbers") else ""
            val colorSpan = ForegroundColorSpan(numColor.toColorOrDefault())
            // Colors only the first occurrence of the number text. For example, "Get 3 cards" with
            // number "3" gives start 4 and a span over 4 to 5. An empty number text finds index 0
            // and yields a zero-length span. A number not found gives -1 and only logs.
            val start = cardText.indexOf(numText)
            if (start >= 0 && start + numText.length <= cardText.length) {
                cardTextSpan.setSpan(colorSpan, start, start + numText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            } else {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "content error!", null, "unknown_file", "unknown_method", 0)
            }
        }

        val timeText = if (info.has("duration_limit"))
            info.getString("duration_limit") else ""
        val limitText = if (info.has("member_limit_content"))
            info.getString("member_limit_content") else ""
        // Space kept for the right-hand column: 176dp when a limit label is present, otherwise
        // 126dp.
        val rightWidth = DensityUtil.dpToPx(if (limitText.isNotEmpty()) 176f else 126f)
        // The center width is the measured time text plus the card text. Promo text is not
        // measured, even when it is the text that ends up shown.
        val centerWidth = TextStyler.measureWidth(binding.tvBenefitTime, timeText) +
                TextStyler.measureWidth(binding.tvBenefitInfo, cardText)
        // Minimum slack needed for the inline layout. At a 3x density, with a 1080px screen, a
        // 126dp right side (378px) and 600px of center text, the slack is 102px. That beats 27px
        // (9dp), so the info goes inline.
        val centerRequestWidth = DensityUtil.dpToPx(9f)
        // show the info inline when it fits on one line, else below
        if (DeviceUtil2.getScreenWidth() - rightWidth - centerWidth > centerRequestWidth) {
            setViewsVisible(listOf(binding.llBenefitInfo), true)
            setViewsVisible(listOf(binding.tvBenefitBottomInfo), false)
            // Card text sends action 1 and promo text sends action 4. No branch is empty here,
            // because the early return already handled the case where both texts are empty.
            when {
                cardText.isNotEmpty() -> {
                    binding.tvBenefitInfo.apply {
                        this.text = cardTextSpan
                    }
                    binding.llBenefitInfo.setOnClickListener {
                        viewModel.handle(1)
                    }
                }
                promoText.isNotEmpty() -> {
                    binding.tvBenefitInfo.apply {
                        this.text = promoText
                    }
                    binding.llBenefitInfo.setOnClickListener {
                        viewModel.handle(4)
                    }
                }
            }
        } else {
            // Same choice of text and action as the inline branch, but on the full-width bottom
            // text view.
            setViewsVisible(listOf(binding.tvBenefitBottomInfo), true)
            setViewsVisible(listOf(binding.llBenefitInfo), false)
            when {
                cardText.isNotEmpty() -> {
                    binding.tvBenefitBottomInfo.apply {
                        this.text = cardTextSpan
                    }
                    binding.tvBenefitBottomInfo.setOnClickListener {
                        viewModel.handle(1)
                    }
                }
                promoText.isNotEmpty() -> {
                    binding.tvBenefitBottomInfo.apply {
                        this.text = promoText
                    }
                    binding.tvBenefitBottomInfo.setOnClickListener {
                        viewModel.handle(4)
                    }
                }
            }
        }
    }

    /**
     * An empty list hides the title and the container and returns early, leaving any earlier cards
     * in place but out of view.
     */
    @VMProperty(name = 494346235)
    fun onReceiveMemberShipBenefitInfo(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[member_benefit]: data = $map", null, "unknown_file", "unknown_method", 0)
        val memberBenefits = map.get("member_benefit_info").asList()
        if (memberBenefits.isEmpty()) {
            setViewsVisible(listOf(binding.llMemberBenefit, binding.tvMemberBenefitTitle), false)
            return
        } else {
            setViewsVisible(listOf(binding.llMemberBenefit, binding.tvMemberBenefitTitle), true)
        }
        binding.llMemberBenefit.removeAllViews()
        // Joins every title with no separator. The result measures the combined title width used
        // to share out the space between cards.
        var allTitle = ""
        for (i in 0 until memberBenefits.sizeDeprecated()) {
            allTitle += memberBenefits[i].asMap().getString("title")
        }

        for (i in 0 until memberBenefits.sizeDeprecated()) {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.tmsdk_wm_account_layout_member_benefit, null)
            val itemBinding = MemberBenefitBinding.bind(itemView)
            itemBinding.tvBenefitTitle.text = memberBenefits[i].asMap().getString("title")
            itemBinding.tvBenefitDesc.text = memberBenefits[i].asMap().getString("benefit")
            val url = memberBenefits[i].asMap().getString("mobile_url")
            itemBinding.btnBenefitDetail.setOnClickListener {
                // The button sends action 3 with the card's own mobile_url, which the click lambda
                // captured when the card was built.
                viewModel.handle(3, Variant.ofMap("url" to url))
            }
            val lp = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
            // Free space is the screen width minus 64dp, minus the combined title width capped at
            // 284dp. For example, at 3x on a 1080px screen, 888px minus 600px of titles leaves
            // 288px, so each card except the last gets a 96px end margin.
            val totalMargin = DeviceUtil2.getScreenWidth() - DensityUtil.dpToPx(64f)

            val titleWidth = DensityUtil.dpToPx(284f)
            val flexMargin = totalMargin - min(
                TextStyler.measureWidth(itemBinding.tvBenefitTitle, allTitle).toFloat(),
                titleWidth.toFloat()
            )
            val marginEnd = if (i < memberBenefits.sizeDeprecated() - 1) (flexMargin / 3).toInt() else 0
            lp.setMarginEnd(marginEnd)
            binding.llMemberBenefit.addView(itemBinding.root, lp)
        }
    }

    @VMProperty(name = 731134552)
    fun onBindOperatingInfo(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[operating_pay]: data = $data", null, "unknown_file", "unknown_method", 0)
        // The banner and its divider line are shown only when upgrade_vip_title is non-empty.
        val vipTitle = if (data.has("upgrade_vip_title"))
            data.getString("upgrade_vip_title") else ""
        ViewUtils.setVisible(binding.clBenefitExpand, vipTitle.isNotEmpty())
        ViewUtils.setVisible(binding.line, vipTitle.isNotEmpty())
        val btnText = if (data.has("upgrade_vip_btn"))
            data.getString("upgrade_vip_btn") else ""
        val highlightText = if (data.has("high_light_content"))
            data.getString("high_light_content") else ""
        val highlightColor = data.getString("high_light_color").default()
        val colorSpan = ForegroundColorSpan(highlightColor.toColorOrDefault())
        val infoSpan = SpannableString(vipTitle)
        // The highlight is found the same way as the card number: its first occurrence gets the
        // color. An empty highlight gives a zero-length span at 0, and a missing highlight only
        // logs and leaves the title uncolored.
        val start = vipTitle.indexOf(highlightText)
        if (start >= 0 && start + highlightText.length <= vipTitle.length) {
            infoSpan.setSpan(colorSpan, start, start + highlightText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "content error!", null, "unknown_file", "unknown_method", 0)
        }
        binding.tvOperatingInfo.apply {
            ViewUtils.setVisible(this, vipTitle.isNotEmpty())
            this.text = infoSpan
        }
        binding.btnOperating.apply {
            ViewUtils.setVisible(this, btnText.isNotEmpty())
            this.text = btnText
            // The upgrade button sends action 2. It is hidden, but still wired, when its text is
            // empty.
            this.setOnClickListener {
                viewModel.handle(2)
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no space and the neighbouring views
     * close the gap.
     */
    private fun setViewsVisible(views: List<View>, isVisible: Boolean) {
        for (view in views) {
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
