/*
 * Shows the detail page of one past meeting from data the view model pushes. onUiDataUpdate turns
 * each map of a list into a MeetingItem whose integer id also serves as its RecyclerView view
 * type. refreshAdapters splits the items around the entry with id 33 into two lists inside one
 * NestedScrollView. Each cell holder reads its own keys from the item's copied map and sends taps
 * either to notifyItemClick or to listener classes built with this view. Scrolling fades the
 * header background to white and shows the meeting subject in the header once the title text's
 * bottom is passed. The other VMProperty handlers drive the bottom bar, the password dialog, an
 * action sheet, a promotion tip that needs free room below the content, and cloud-record updates
 * that are merged into the stored items before both lists are refilled.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.getDrawable
import com.tencent.wemeet.ktextensions.setCornersBackgroundColor
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.historicalmeetings.R
import com.tencent.wemeet.module.historicalmeetings.databinding.AppListBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.AppListItemBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.CarbonBannerBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.CellHeaderBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.ChatRecordBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.CloudRecordBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.CollectBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.DescriptionBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.DocBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.HistoryMeetingInfoBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.IdeaBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.LiveRecordBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.MeetingFeeBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.MeetingTitleBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.NotJoinBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.OperateBannerBinding
import com.tencent.wemeet.module.historicalmeetings.databinding.ReportBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.meeting.AvatarBorderView
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.dp
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.measureWidth
import com.tencent.wemeet.sdk.view.setMarginTop
import com.tencent.wemeet.sdk.view.setVisible
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hosts the two meeting lists, the header, the bottom bar and the error layout. It handles its own
 * bottom buttons through onClick and takes view-model updates through the VMProperty methods
 * below.
 */
@WemeetModule(name = "historical_meetings")
class HistoryMeetingInfoView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener, MVVMViewGroup {

    /**
     * Inflated into this layout when the view is constructed, so every binding field can be used
     * from onFinishInflate on.
     */
    internal val binding = HistoryMeetingInfoBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Running total of the scroll view's vertical movement, built from the delta of each scroll
     * event rather than read from scrollY. updateScrollProgress compares it with scrollThreshold.
     */
    private var scrollOffset = 0
    /**
     * Bottom of the meeting title text, taken in ViewHolderTitle.bindItem. It stays 0 until a
     * title cell has been bound, and while it is 0 updateScrollProgress does not show the header
     * subject.
     */
    private var scrollThreshold = 0f
    /**
     * Records whether onUiDataUpdate met an item with id 33. refreshAdapters splits the lists
     * there only when this is true.
     */
    private var hasSelfItem = false
    /**
     * Index in items of the id 33 entry. It means something only while hasSelfItem is true, and it
     * is reset to 0 on every onUiDataUpdate.
     */
    private var selfIndex = 0
    /**
     * Result of the last global layout check. The promotion tip needs both this and
     * promotionParams before it shows.
     */
    private var promotionCanShow = false
    /**
     * Copy of the last onShowPromotionTips payload. It is null until the first call, which keeps
     * the tip hidden.
     */
    private var promotionParams: Variant.Map? = null
    /**
     * Last meeting_room_info string received by onRoomCountUpdate; it starts empty.
     */
    private var roomInfo: String = ""
    /**
     * Set by onUiDataUpdate when an item with id 18 or 33 is present. ViewHolderLiveRecord reads
     * it at bind time, so it must be set before refreshAdapters runs, and onUiDataUpdate does it
     * in that order.
     */
    private var showCollect = false
    /**
     * Created by updatePwdDialog when the view model asks for the dialog, and set back to null
     * when it is dismissed. A non-null value means the dialog is in use.
     */
    private var pwdDialog: JoinPwdInputDialog? = null
    /**
     * Header back button: finishes the hosting activity directly, without going through the view
     * model.
     */
    private val onBackClick = View.OnClickListener { activity.finish() }
    /**
     * Header more button: only sends action 851290075 to the view model. The action sheet itself
     * is shown only when the view model pushes onShowMoreActionSheet.
     */
    private val onMoreClick = View.OnClickListener { viewModel.handle(851290075) }

    // The promotion tip is only shown when the content leaves enough room below the second list
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Runs after each layout pass of historyMeetingContentLayout, while registered between
        // ON_CREATE and ON_DESTROY.
        val afterList = binding.historyMeetingDetailListAfter
        // Compares the second list's bottom plus an 80 dp gap with the scroll view's height. For
        // example, y 1200 px and height 300 px plus 80 dp (240 px at density 3) give 1740 px. That
        // fits an 1800 px scroll view, so the tip may show.
        promotionCanShow = afterList.y + afterList.measuredHeight + 80.dp <=
                binding.historyMeetingNestScrollView.measuredHeight
        // Checked again on every layout, so the tip hides when the content grows past the limit.
        updatePromotionTips()
    }

    /**
     * Meeting subject copied from the title cell. The header shows it once the scroll passes
     * scrollThreshold.
     */
    private var middleTitle = ""

    /**
     * Fallback cover that the cloud record cell uses as placeholder, error image and default
     * image.
     */
    private val recordCoverRes = R.drawable.tmsdk_record_cover

    /**
     * Path inside the app assets. It must match the bundled font file, or createFromAsset fails
     * the first time the typeface is read.
     */
    private val tCloudNumberFontPath = "fonts" + File.separator + "TCloudNumber-Regular.ttf"

    /**
     * Created on first use, in the first ViewHolderDescription constructed, and then shared by all
     * description cells.
     */
    private val tCloudNumberTypeFace: Typeface by lazy {
        Typeface.createFromAsset(context.assets, tCloudNumberFontPath)
    }

    /**
     * Links this view to its view model by the numeric id 337845358. The VMProperty names and
     * handle codes in this class are exchanged with that view model.
     */
    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(337845358)

    /**
     * Fallback holder for item ids the adapter does not map. It keeps the default arrow and
     * background of ViewHolderAbstract.
     */
    private inner class ViewHolderCommon(itemView: View) : ViewHolderAbstract(itemView)

    /**
     * Binds the generic title and content row. With MeetingItem's fixed fields, the top margin is
     * 0, the arrow shows because clickable is true, and the content colour is opaque black.
     * Subclasses can hide the arrow or set a background through the two open methods.
     */
    private abstract inner class ViewHolderAbstract(itemView: View) : BindableViewHolder<MeetingItem>(itemView),
        View.OnClickListener {

        private val title = itemView.findViewById<TextView>(R.id.historyMeetingTitle)
        private val content = itemView.findViewById<TextView>(R.id.historyMeetingContent)

        // Subclasses return true to drop the right arrow even for clickable items.
        open fun isArrowHidden() = false

        // Background drawable for the content text. 0 clears any background the recycled view had.
        open fun backgroundRes() = 0

        override fun bindItem(position: Int, item: MeetingItem) {
            // Group spacing only when the item asks for it. Otherwise 0, which also clears a
            // margin left from an earlier bind.
            val topMargin =
                if (item.hasTopSpace) resources.getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen.tmsdk_schedule_common_group_space) else 0
            // Arrow drawable id, or 0 to remove the compound drawable.
            val displayArrow =
                if (item.clickable && !isArrowHidden()) com.tencent.wemeet.module.base.R.drawable.tmsdk_icon_right_arrow else 0
            title.text = item.title
            content.setTextOrGone(item.content)
            content.setTextColor(item.contentColor)
            content.setBackgroundResource(backgroundRes())
            content.setRightCompoundDrawablesWithIntrinsicBounds(displayArrow)
            itemView.setMarginTop(topMargin)
            itemView.isClickable = item.clickable
            // The holder itself is the listener, so the click is turned into an items index when
            // it happens, not fixed at bind time.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // getAdapterIndex returns null while the holder has no adapter position, and the click
            // is then dropped.
            getAdapterIndex(this)?.let { notifyItemClick(it) }
        }
    }

    /**
     * Minimal clickable holder. Each bind sends taps on the whole row to notifyItemClick through
     * the adapter position.
     */
    private open inner class ViewHolderBase(itemView: View) : BindableViewHolder<MeetingItem>(itemView),
        View.OnClickListener {
        override fun bindItem(position: Int, item: MeetingItem) {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Uses the same index mapping as ViewHolderAbstract.onClick, so cells in the second
            // list report their position in items.
            getAdapterIndex(this)?.let { notifyItemClick(it) }
        }
    }

    /**
     * Shows join time and elapsed time, each with an icon. The elapsed title gets a more arrow and
     * a throttled click only when the data flag is set.
     */
    private inner class ViewHolderDescription(itemView: View) : ViewHolderBase(itemView) {

        private val binding = DescriptionBinding.bind(itemView)

        /**
         * The number font is set once per holder. The lazy field loads the asset font only for the
         * first holder.
         */
        init {
            binding.joinItem.content.typeface = tCloudNumberTypeFace
            binding.elapsedItem.content.typeface = tCloudNumberTypeFace
        }

        override fun bindItem(position: Int, item: MeetingItem) {
            super.bindItem(position, item)
            binding.joinItem.icon.setImageResource(R.drawable.tmsdk_ic_join_time)
            binding.joinItem.content.text =
                item.data.getString("HistoryMeetingDetailCellDescFields_kStringCellMeetingDescJoinTimeContent")
            binding.joinItem.title.text =
                item.data.getString("HistoryMeetingDetailCellDescFields_kStringCellMeetingDescJoinTimeTitle")

            binding.elapsedItem.icon.setImageResource(R.drawable.tmsdk_ic_eplased_time)
            binding.elapsedItem.title.text =
                item.data.getString("HistoryMeetingDetailCellDescFields_kStringCellMeetingDescElapsedTimeTitle")
            binding.elapsedItem.content.text =
                item.data.getString("HistoryMeetingDetailCellDescFields_kStringCellMeetingDescElapsedTimeContent")

            val isMoreVisible =
                item.data.getBoolean("HistoryMeetingDetailCellDescFields_kBooleanCellMeetingDescElapsedTimeMoreVisible")
            // Drawable id 0 removes the arrow when the more flag is off.
            binding.elapsedItem.title.setRightCompoundDrawablesWithIntrinsicBounds(
                if (isMoreVisible) R.drawable.tmsdk_wm_historical_meetings_join_list_more_arrow else 0
            )
            if (isMoreVisible) {
                binding.elapsedItem.title.setOnThrottleClickListener(500, DescriptionClickListener(this@HistoryMeetingInfoView))
            }
        }
    }

    /**
     * Binds the title cell: tag labels, subject, meeting code and password, start time, owner,
     * attendee avatars, and the optional host and subscribe block. It also sets middleTitle and
     * scrollThreshold, which the outer view's scroll handling depends on.
     */
    internal inner class ViewHolderTitle(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        internal val binding = MeetingTitleBinding.bind(itemView)

        /**
         * Avatar views come from AttendeeAvatarViewListProvider given this holder. They are built
         * once, on first access in bindItem.
         */
        private val attendeeAvatarViewList by lazy(AttendeeAvatarViewListProvider(this))

        /**
         * Evaluated once, at the first bind, from the tag texts set just before it. Later binds of
         * the same holder keep that answer. It is true when any of the four tag texts is
         * non-empty, because any such text makes marginSpanSize positive.
         */
        private val newLine by lazy { marginSpanSize() > 0 }

        /**
         * Estimates in pixels how far the subject's first line must be indented to clear the
         * inline tag labels. It adds the total tag characters times a per-character size (dimen_14
         * in English, dimen_7 otherwise), a dimen_24 gap when any tag has text, and 10 dp when the
         * type flag and both meeting labels all have text. For example, 5 characters at 21 px plus
         * a 72 px gap give 177 px.
         */
        private fun marginSpanSize(): Int {
            val tagsTextLength =
                (binding.meetingTypeFlag.text.length + binding.meetingLabel2.text.length + binding.meetingLabel.text.length + binding.tvPayMeetingIcon.text.length) * DensityUtil.dp2px(
                    if (LocaleManager.isEnglish()) com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_14 else com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_7
                )

            // Both branches give the dimen_24 gap when at least one tag has text. Only four empty
            // tags give 0.
            val marginSize1 = if (binding.meetingTypeFlag.text.isEmpty())
                if (binding.meetingLabel.text.isNotEmpty() || binding.meetingLabel2.text.isNotEmpty() || binding.tvPayMeetingIcon.text.isNotEmpty()) {
                    DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_24)
                } else 0
            else DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_24)

            // The extra 10 dp needs the type flag and both labels to have text; the pay tag is not
            // considered here.
            val marginSize2 =
                if (binding.meetingTypeFlag.text.isNotEmpty() && binding.meetingLabel.text.isNotEmpty() && binding.meetingLabel2.text.isNotEmpty()) DimenUtil.dipToPx(10f) else 0
            return tagsTextLength + marginSize1 + marginSize2
        }

        /**
         * Listeners are set once per holder, since what they call does not depend on the bound
         * item.
         */
        init {
            binding.joinMember.setOnThrottleClickListener(listener = JoinMemberClickListener(this@HistoryMeetingInfoView))
            binding.meetingHost.setOnThrottleClickListener(listener = MeetingHostClickListener(this@HistoryMeetingInfoView))
            binding.subscribeLayout.setOnThrottleClickListener(listener = SubscribeClickListener(this@HistoryMeetingInfoView))
        }

        override fun bindItem(position: Int, item: MeetingItem) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, item.data.toString(), null, "unknown_file", "unknown_method", 0)
            binding.meetingTypeFlag.setTextOrGone(item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleMeetingTypeFlags"))
            binding.meetingLabel.setTextOrGone(item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleMeetingType"))

            // Visibility and text are set separately, so the texts of label2 and the pay tag still
            // count in marginSpanSize even when their flags hide the views.
            binding.meetingLabel2.setVisible(item.data.getBoolean("HistoryMeetingDetailCellTitleFields_kBooleanCellTitleIsInternalMeeting"))
            binding.meetingLabel2.text =
                item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleInternalMeetingType")

            binding.tvPayMeetingIcon.setVisible(item.data.getBoolean("HistoryMeetingDetailCellTitleFields_kBooleanCellTitleIsPayMeeting"))
            binding.tvPayMeetingIcon.text =
                item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitlePayMeetingType")

            binding.meetingTitle.setOnThrottleClickListener(500, MeetingTitleClickListener(this@HistoryMeetingInfoView))

            // Re-anchors the title's top on every bind. When newLine is true it goes below
            // meetingLabel; otherwise it goes to the top of titleLayout, where the first-line
            // indent leaves room for the tags.
            val cs = ConstraintSet()
            cs.clone(binding.titleLayout)
            // The old TOP constraint is cleared before connecting, so the two anchors never exist
            // together.
            cs.clear(R.id.meetingTitle, ConstraintSet.TOP)
            cs.connect(
                R.id.meetingTitle,
                ConstraintSet.TOP,
                if (newLine) R.id.meetingLabel else ConstraintSet.PARENT_ID,
                if (newLine) ConstraintSet.BOTTOM else ConstraintSet.TOP
            )
            cs.applyTo(binding.titleLayout)

            // Stored on the outer view so the header can show it after scrolling.
            middleTitle = item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleMeetingSubject")
            // The indent is 0 when the subject starts on its own line below the tags. Otherwise
            // the current tag width is recomputed on each bind.
            val marginTagOrSubjectSpan = if (newLine) 0 else marginSpanSize()
            binding.meetingTitle.text = buildIndentedText(marginTagOrSubjectSpan, middleTitle)
            // Read right after the text is set, so it reflects the last completed layout of
            // meetingTitle. It is 0 if the view has not been laid out yet.
            scrollThreshold = binding.meetingTitle.bottom.toFloat()

            binding.meetingCode.text = item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleMeetingCode")
            binding.copyIcon.setOnThrottleClickListener(500, CopyMeetingCodeClickListener(this@HistoryMeetingInfoView))
            binding.meetingPassword.text =
                item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleMeetingPassword")
            val isPwdVisible =
                item.data.getBoolean("HistoryMeetingDetailCellTitleFields_kBooleanCellTitleMeetingPasswordVisible")
            binding.meetingPassword.setVisible(isPwdVisible)
            binding.copyIconPassword.setVisible(isPwdVisible)
            binding.copyIconPassword.setOnThrottleClickListener(500, CopyPasswordClickListener(this@HistoryMeetingInfoView))

            // Decides whether code and password fit on one row by adding both measured widths and
            // 90 dp, then comparing with the screen width. For example, 400 px + 350 px + 270 px
            // (90 dp at density 3) = 1020 px fits a 1080 px screen, so the password stays beside
            // the code.
            val meetingCodeLayoutWidth = binding.meetingCode.measureWidth + binding.meetingPassword.measureWidth + 90.dp
            val isHitted = meetingCodeLayoutWidth > DeviceUtil2.getScreenWidth()
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "hmKP: meetingCodeLayoutWidth=$meetingCodeLayoutWidth, ScreenWidthPixel=${DeviceUtil2.getScreenWidth()}",
                null, "unknown_file", "unknown_method", 0
            )
            // The divider between code and password shows only when both are on one row and the
            // password is visible.
            binding.dividerLine.setVisible(
                !isHitted && item.data.getBoolean("HistoryMeetingDetailCellTitleFields_kBooleanCellTitleMeetingPasswordVisible")
            )
            // When the row overflows, the password moves under meetingCode at the parent's start
            // with no margin. Otherwise it sits after dividerLine with an 8 dp margin and no
            // top-to-bottom anchor.
            val params = binding.meetingPassword.layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = if (isHitted) R.id.meetingCode else ConstraintLayout.LayoutParams.UNSET
            params.startToStart = if (isHitted) ConstraintLayout.LayoutParams.PARENT_ID else R.id.dividerLine
            params.marginStart = if (isHitted) 0 else 8.dp
            // Assigning layoutParams again requests a new layout with the changed constraints.
            binding.meetingPassword.layoutParams = params

            binding.beginTime.text = item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleBeginTime")
            binding.meetingOwner.text =
                item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleMeetingOwnerContent")
            binding.meetingOwnerTitle.text =
                item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleMeetingOwnerTitle")
            binding.ownerAvatar.bindAvatar(item.data.get("HistoryMeetingDetailCellTitleFields_kPtrCellTitleOwnerAvatarInfo").asMap())

            binding.attendeeLayout.setVisible(item.data.getBoolean("HistoryMeetingDetailCellTitleFields_kBooleanCellTitleMemberListVisible"))
            binding.attendeeTitle.text =
                item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleMeetingMemberTitle")

            // Entries bind the avatar view at the same index, so attendeeAvatarViewList must hold
            // at least as many views as the list has entries. Views past the entry count are
            // hidden.
            attendeeAvatarViewList.forEach { it.setVisible(false) }
            item.data.get("HistoryMeetingDetailCellTitleFields_kPtrCellTitleAttendeeAvatarInfoList").asList()
                .forEachIndexed { index, variant ->
                    val view = attendeeAvatarViewList[index]
                    view.setVisible(true)
                    view.bindAvatar(variant.asMap())
                }

            // The export flag turns the member count into plain text: the underline is removed and
            // click and focus are turned off.
            if (item.data.getBoolean("HistoryMeetingDetailCellTitleFields_kBooleanCellTitleMemberListExportMembers")) {
                binding.joinMember.removeUnderline()
                binding.joinMember.isClickable = false
                binding.joinMember.isFocusable = false
                binding.joinMember.isFocusableInTouchMode = false
            }
            binding.joinMember.setTextOrGone(item.data.getString("HistoryMeetingDetailCellTitleFields_kStringCellTitleMemberListContent"))

            // hostLayout and the subscribe button are bound only when this activity map is
            // present.
            val activityData = item.data.getMap("HistoryMeetingDetailCellTitleFields_kPtrCellTitleActivityAccountInfo")?.copy()
            if (activityData != null) {
                binding.hostLayout.setVisible(true)
                binding.subscribeLayout.setVisible(!activityData.getBoolean("HistoryMeetingDetailCellActivityFields_kBooleanCellActivityIsHiddenSubscribe"))
                // The loading state is applied only when the key exists. Without it, the spinner
                // and the text keep whatever visibility they had.
                if (activityData.has("HistoryMeetingDetailCellActivityFields_kBooleanCellActivityIsSubscribeLoading")) {
                    val isLoading =
                        activityData.getBoolean("HistoryMeetingDetailCellActivityFields_kBooleanCellActivityIsSubscribeLoading")
                    binding.subscribeLoading.setVisible(isLoading)
                    binding.subscribeText.setVisible(!isLoading)
                }
                binding.meetingHostTitle.text =
                    activityData.getString("HistoryMeetingDetailCellActivityFields_kStringCellActivityMeetingHostTitle")
                binding.meetingHost.text =
                    activityData.getString("HistoryMeetingDetailCellActivityFields_kStringCellActivityMeetingHostName")
                activityData.getMap("HistoryMeetingDetailCellActivityFields_kPtrCellActivityHostAccountInfo")?.copy()?.let {
                    binding.hostAvatar.bindAvatar(it)
                }
                // The subscribed and unsubscribed states differ in text, background drawable and
                // text colour.
                if (activityData.getBoolean("HistoryMeetingDetailCellActivityFields_kBooleanCellActivityIsSubscribedActivity")) {
                    binding.subscribeText.text =
                        activityData.getString("HistoryMeetingDetailCellActivityFields_kStringCellActivityActivitySubscribedTitle")
                    binding.subscribeLayout.setBackgroundResource(R.drawable.tmsdk_historical_meetings_btn_subscribed_bg)
                    binding.subscribeText.setTextColor(this@HistoryMeetingInfoView.getColor(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k21))
                } else {
                    binding.subscribeText.text =
                        activityData.getString("HistoryMeetingDetailCellActivityFields_kStringCellActivityActivityUnsubscribedTitle")
                    binding.subscribeLayout.setBackgroundResource(R.drawable.tmsdk_historical_meetings_btn_subscribe_bg)
                    binding.subscribeText.setTextColor(this@HistoryMeetingInfoView.getColor(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b3))
                }
            }
        }
    }

    /**
     * Binds the cloud recording cell: header, cover image or conversion progress, up to two minute
     * excerpts, and the replay setting row. The cover and both excerpts send action 587829 through
     * recordClick.
     */
    private inner class ViewHolderCloudRecord(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = CloudRecordBinding.bind(itemView)

        init {
            // Clipping to the outline lets the cover view's outline shape mask the image.
            binding.recordCover.clipToOutline = true
        }

        private val recordClick = View.OnClickListener {
            viewModel.handle(587829)
        }

        /**
         * A new Matrix is the identity, so with ScaleType.MATRIX the downloaded cover is drawn
         * unscaled from the top-left corner. It is created once per holder.
         */
        private val scaleMatrix: Matrix by lazy {
            Matrix()
        }

        override fun bindItem(position: Int, item: MeetingItem) {
            bindCellHeader(binding.cellHeader, item.data)
            binding.cellHeader.headerLayout.setOnThrottleClickListener(listener = CloudRecordClickListener(this@HistoryMeetingInfoView))

            binding.recordCover.setOnThrottleClickListener(recordClick)

            // Two main branches. When conversion is finished, the play icon shows with either the
            // downloaded cover or the fallback. While still converting, the spinner and the
            // conversion wording show over the fallback cover.
            if (item.data.getBoolean("HistoryMeetingDetailCellCloudRecordFields_kBooleanCellCloudRecordCloudFileConvertComplete")) {
                binding.recordCoverLoading.setVisible(false)
                binding.loadingTips.setVisible(false)
                binding.recordCoverPlay.setVisible(true)
                if (item.data.getBoolean("HistoryMeetingDetailCellCloudRecordFields_kBooleanCellCloudRecordCoverDownloaded")) {
                    // The same fallback drawable serves as placeholder and as error image. Corners
                    // are rounded by the record cover radius dimen.
                    Glide.with(binding.recordCover.context)
                        .load(item.data.getString("HistoryMeetingDetailCellCloudRecordFields_kStringCellCloudRecordCoverPath"))
                        .placeholder(recordCoverRes)
                        .error(recordCoverRes)
                        .transform(RoundedCorners(DensityUtil.dp2px(R.dimen.tmsdk_historical_meetings_record_cover_radius)))
                        .into(binding.recordCover)

                    binding.recordCover.scaleType = ImageView.ScaleType.MATRIX
                    binding.recordCover.imageMatrix = scaleMatrix
                } else {
                    binding.recordCover.setImageDrawable(this@HistoryMeetingInfoView.getDrawable(recordCoverRes))
                    // Posting with zero delay runs requestLayout in a later main-thread message,
                    // after the current bind has finished.
                    binding.recordCover.postDelayed({
                        binding.recordCover.requestLayout()
                    }, 0)
                }
                binding.recordCover.clipToOutline = true
            } else {
                binding.recordCoverLoading.setVisible(true)
                binding.loadingTips.setVisible(true)
                binding.loadingTips.text =
                    item.data.getString("HistoryMeetingDetailCellCloudRecordFields_kStringCellCloudRecordCloudFileConvertWording")
                binding.recordCoverPlay.setVisible(false)
                binding.recordCover.setImageDrawable(this@HistoryMeetingInfoView.getDrawable(recordCoverRes))
                binding.recordCover.postDelayed({
                    binding.recordCover.requestLayout()
                }, 0)
            }

            // Each excerpt row shows only when its flag is set, and its texts and click are bound
            // only then.
            binding.minute1.setVisible(item.data.getBoolean("HistoryMeetingDetailCellCloudRecordFields_kBooleanCellCloudRecordMinutesFirstVisible"))
            if (binding.minute1.isVisible) {
                binding.minute1.setOnThrottleClickListener(recordClick, 500)
                binding.minute1.msgSenderName.text =
                    item.data.getString("HistoryMeetingDetailCellCloudRecordFields_kStringCellCloudRecordSpeaker1")
                binding.minute1.msgContent.text =
                    item.data.getString("HistoryMeetingDetailCellCloudRecordFields_kStringCellCloudRecordContent1")
            }

            binding.minute2.setVisible(item.data.getBoolean("HistoryMeetingDetailCellCloudRecordFields_kBooleanCellCloudRecordMinutesSecondVisible"))
            if (binding.minute2.isVisible) {
                binding.minute2.setOnThrottleClickListener(recordClick, 500)
                binding.minute2.msgSenderName.text =
                    item.data.getString("HistoryMeetingDetailCellCloudRecordFields_kStringCellCloudRecordSpeaker2")
                binding.minute2.msgContent.text =
                    item.data.getString("HistoryMeetingDetailCellCloudRecordFields_kStringCellCloudRecordContent2")
            }

            // The replay setting row is shown by its own flag and opens
            // CloudRecordActionClickListener when tapped.
            binding.replaySetting.setVisible(item.data.getBoolean("HistoryMeetingDetailCellCloudRecordFields_kBooleanCellCloudRecordReplaySettingVisible"))
            binding.replaySettingTitle.text =
                item.data.getString("HistoryMeetingDetailCellCloudRecordFields_kStringCellCloudRecordReplaySettingTitle")
            binding.replaySettingContent.text =
                item.data.getString("HistoryMeetingDetailCellCloudRecordFields_kStringCellCloudRecordReplaySettingContent")
            binding.replaySetting.setOnThrottleClickListener(500, CloudRecordActionClickListener(this@HistoryMeetingInfoView))
        }
    }

    /**
     * Live record cell: the header opens LiveRecordClickListener, and the title, description and
     * cover all send action 179836.
     */
    private inner class ViewHolderLiveRecord(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = LiveRecordBinding.bind(itemView)

        private val liveClick = View.OnClickListener {
            viewModel.handle(179836)
        }

        override fun bindItem(position: Int, item: MeetingItem) {
            bindCellHeader(binding.cellHeader, item.data)
            // showCollect comes from onUiDataUpdate. When it is true, the divider shows and the
            // cell's top margin is set to 0.
            if (showCollect) {
                binding.divider.setVisible(true)
                binding.liveRecordRootView.setMarginTop(0)
            }
            binding.cellHeader.headerLayout.setOnThrottleClickListener(500, LiveRecordClickListener(this@HistoryMeetingInfoView))

            val map = item.data
            binding.liveDesc.text = map.getString("HistoryMeetingDetailCellLiveInfoFields_kStringDesc")
            binding.liveTitle.text = map.getString("HistoryMeetingDetailCellLiveInfoFields_kStringTitle")
            binding.liveTitle.setOnThrottleClickListener(liveClick, 500)
            binding.liveDesc.setOnThrottleClickListener(liveClick, 500)
            binding.liveCover.setOnThrottleClickListener(liveClick, 500)
        }
    }

    /**
     * Fee cell: title, amount and description. Only the description is clickable, with a larger
     * touch area set once in init.
     */
    private inner class ViewHolderMeetingFee(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = MeetingFeeBinding.bind(itemView)

        init {
            binding.tvFeeDesc.expandTouchArea()
            binding.tvFeeDesc.setOnThrottleClickListener(listener = MeetingFeeClickListener(this@HistoryMeetingInfoView))
        }

        override fun bindItem(position: Int, item: MeetingItem) {
            bindCellHeader(binding.cellHeader, item.data)
            binding.tvFeeTitle.text =
                item.data.getString("HistoryMeetingDetailCellMeetingFeeFields_kStringCellMeetingFeePayMeetingFeeTitle")
            binding.tvFee.text =
                item.data.getString("HistoryMeetingDetailCellMeetingFeeFields_kStringCellMeetingFeePayMeetingFee")
            binding.tvFeeDesc.text =
                item.data.getString("HistoryMeetingDetailCellMeetingFeeFields_kStringCellMeetingFeePayMeetingFeeDesc")
        }
    }

    /**
     * Idea cell: the whole row opens MeetingIdeaClickListener, the content is limited to the line
     * count in the data, and the image shows only after it has been downloaded.
     */
    private inner class ViewHolderMeetingIdea(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = IdeaBinding.bind(itemView)

        init {
            binding.ideaImage.clipToOutline = true
        }

        override fun bindItem(position: Int, item: MeetingItem) {
            itemView.setOnThrottleClickListener(500, MeetingIdeaClickListener(this@HistoryMeetingInfoView))
            bindCellHeader(binding.cellHeader, item.data)
            val data = item.data
            binding.ideaContent.maxLines = data.getInt("HistoryMeetingDetailCellIdeaFields_kIntegerContentLineNum")
            binding.ideaContent.text = data.getString("HistoryMeetingDetailCellIdeaFields_kStringContent")

            binding.ideaImage.setVisible(data.getBoolean("HistoryMeetingDetailCellIdeaFields_kBooleanImagePathDownloaded"))
            // The image loads only once the downloaded flag is set, with the record cover as
            // placeholder.
            if (data.getBoolean("HistoryMeetingDetailCellIdeaFields_kBooleanImagePathDownloaded")) {
                GlideImageLoader.loadImageWithPlaceholder(
                    binding.ideaImage.context,
                    data.getString("HistoryMeetingDetailCellIdeaFields_kStringImagePath"),
                    ImageViewTarget2(binding.ideaImage, R.drawable.tmsdk_record_cover)
                )
            }
        }
    }

    /**
     * Document cell: shows one document, or only the add hint when the add flag is set.
     */
    private inner class ViewHolderMeetingDoc(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {
        private val binding = DocBinding.bind(itemView)

        override fun bindItem(position: Int, item: MeetingItem) {
            itemView.setOnThrottleClickListener(500, MeetingDocClickListener(this@HistoryMeetingInfoView))
            bindCellHeader(binding.cellHeader, item.data)
            val isAddVisible = item.data.getBoolean("HistoryMeetingDetailCellDocFields_kBooleanShowAddDoc")

            setDocVisibility(isAddVisible)

            if (!isAddVisible) {
                binding.docIcon.setImageResource(docIconRes(item.data.getInt("HistoryMeetingDetailCellDocFields_kIntegerDocType")))
                binding.docTitle.text = item.data.getString("HistoryMeetingDetailCellDocFields_kStringDocTitle")
                binding.docDesc.text = item.data.getString("HistoryMeetingDetailCellDocFields_kStringDocDesc")
            } else {
                binding.emptyDocDesc.text = item.data.getString("HistoryMeetingDetailCellDocFields_kStringAddDocTips")
            }
        }

        private fun setDocVisibility(isAddVisible: Boolean) {
            binding.docIcon.setVisible(!isAddVisible)
            binding.docTitle.setVisible(!isAddVisible)
            binding.docDesc.setVisible(!isAddVisible)
            binding.emptyDocDesc.setVisible(isAddVisible)
        }

        /**
         * Maps the document type code to an icon: 1 is excel, 2 is ppt, 3 is pdf, and every other
         * value, including 0, is word.
         */
        private fun docIconRes(docType: Int): Int {
            return when (docType) {
                1 -> R.drawable.tmsdk_doc_type_excel
                2 -> R.drawable.tmsdk_doc_type_ppt
                3 -> R.drawable.tmsdk_doc_type_pdf
                else -> R.drawable.tmsdk_doc_type_word
            }
        }
    }

    /**
     * Chat record cell with two message rows. setTextOrHide hides each sender or content view
     * whose string is empty.
     */
    private inner class ViewHolderMeetingChatRecord(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = ChatRecordBinding.bind(itemView)

        override fun bindItem(position: Int, item: MeetingItem) {
            itemView.setOnThrottleClickListener(listener = MeetingChatRecordClickListener(this@HistoryMeetingInfoView))
            bindCellHeader(binding.cellHeader, item.data)

            val data = item.data
            setTextOrHide(binding.msg1.msgSenderName, data.getString("HistoryMeetingDetailCellChatRecordFields_kStringMsgSender1"))
            setTextOrHide(binding.msg1.msgContent, data.getString("HistoryMeetingDetailCellChatRecordFields_kStringMsgContent1"))

            setTextOrHide(binding.msg2.msgSenderName, data.getString("HistoryMeetingDetailCellChatRecordFields_kStringMsgSender2"))
            setTextOrHide(binding.msg2.msgContent, data.getString("HistoryMeetingDetailCellChatRecordFields_kStringMsgContent2"))
        }
    }

    /**
     * Not-joined cell: a description plus an optional collect button. The button is driven by the
     * nested collect_info map, read with the same keys as the collect cell.
     */
    private inner class ViewHolderNotJoin(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = NotJoinBinding.bind(itemView)

        override fun bindItem(position: Int, item: MeetingItem) {
            binding.tvNotJoinDesc.text = item.data.getString("HistoryMeetingDetailCellNotJoinTipsFields_kStringDesc")

            item.data.getMap("collect_info")?.let {
                setCollectState(binding.tvNotJoinCollect, it, binding.bgView)
            }
        }
    }

    /**
     * Collect cell: the whole row and the button follow the same visibility flag.
     */
    private inner class ViewHolderMeetingCollect(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = CollectBinding.bind(itemView)

        override fun bindItem(position: Int, item: MeetingItem) {
            itemView.setVisible(item.data.getBoolean("HistoryMeetingDetailCellMeetingCollectFields_kBooleanCellMeetingCollectMeetingCollectBtnVisible"))
            setCollectState(binding.tvCollect, item.data, binding.bgView)
        }
    }

    /**
     * App list cell. Each entry is bound to the view at the same index in viewArray.
     */
    private inner class ViewHolderAppList(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = AppListBinding.bind(itemView)
        /**
         * Holds only firstApp, so only index 0 of app_list has a view to bind into.
         */
        private val viewArray by lazy { arrayListOf<AppListItemBinding>(binding.firstApp) }

        init {
            // Sets the first app row's top padding to 0 and keeps its left, right and bottom
            // padding.
            binding.firstApp.appLayout.setPadding(
                binding.firstApp.appLayout.paddingLeft,
                0,
                binding.firstApp.appLayout.paddingRight,
                binding.firstApp.appLayout.paddingBottom,
            )
        }

        override fun bindItem(position: Int, item: MeetingItem) {
            bindCellHeader(binding.cellHeader, item.data)
            binding.cellHeader.headerLayout.setOnThrottleClickListener(500, AppListHeaderClickListener(this@HistoryMeetingInfoView))

            // app_list is optional. When it is absent nothing below runs, and the app rows keep
            // their earlier state.
            item.data.getOrNull("app_list")
                ?.asList()?.copy()?.let { list ->
                    list.forEachIndexed { index, variant ->
                        viewArray[index].appLayout.setVisible(true)
                        // Each listener carries its index, so the click handler knows which app
                        // was tapped.
                        viewArray[index].appLayout.setOnThrottleClickListener(500, AppListItemClickListener(this@HistoryMeetingInfoView, index))

                        val data = variant.asMap()
                        viewArray[index].appName.text =
                            data.getString("HistoryMeetingDetailToolbarAppListFields_kStringToolbarItemName")
                        // Native apps use a bundled icon chosen by type: 1 gives vote and any
                        // other value gives transcription. Other apps load the icon string through
                        // GlideImageLoader with the vote icon as placeholder.
                        if (data.getBoolean("HistoryMeetingDetailToolbarAppListFields_kBooleanToolbarItemIsNative")) {
                            viewArray[index].appIcon.setImageResource(
                                when (data.getInt("HistoryMeetingDetailToolbarAppListFields_kIntegerToolbarItemIconType")) {
                                    1 -> com.tencent.wemeet.module.base.R.drawable.tmsdk_ic_vote
                                    else -> R.drawable.tmsdk_ic_transcription
                                }
                            )
                        } else {
                            GlideImageLoader.loadImage(
                                viewArray[index].appIcon.context,
                                data.getString("HistoryMeetingDetailToolbarAppListFields_kStringToolbarItemIcon"),
                                ImageViewTarget2(viewArray[index].appIcon, com.tencent.wemeet.module.base.R.drawable.tmsdk_ic_vote),
                            )
                        }
                    }
                }
        }
    }

    /**
     * Report cell. The click listener is set once in init and the text on each bind.
     */
    private inner class ViewHolderMeetingReport(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = ReportBinding.bind(itemView)

        init {
            binding.tvReport.setOnThrottleClickListener(listener = MeetingReportClickListener(this@HistoryMeetingInfoView))
        }

        override fun bindItem(position: Int, item: MeetingItem) {
            binding.tvReport.text = item.data.getString("report_text")
        }
    }

    /**
     * Operate banner cell: an optional close button and a click on the whole row.
     */
    private inner class ViewHolderOperateBanner(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = OperateBannerBinding.bind(itemView)

        override fun bindItem(position: Int, item: MeetingItem) {
            if (item.data.has("HistoryMeetingDetailCellOperateBannerFields_kStringImagePath")) {
                val imagePath = item.data.getString("HistoryMeetingDetailCellOperateBannerFields_kStringImagePath")
                // fitBannerBitmap is a suspend function, so it runs in a coroutine on the main
                // dispatcher, where views may be changed.
                MainCoroutineScope.launch(Dispatchers.Main) {
                    fitBannerBitmap(imagePath, this@ViewHolderOperateBanner)
                }
            }
            // Close visibility changes only when the key is present. Otherwise the button keeps
            // its earlier visibility, which the next check reads.
            if (item.data.has("HistoryMeetingDetailCellOperateBannerFields_kBooleanShowClose")) {
                binding.close.setVisible(item.data.getBoolean("HistoryMeetingDetailCellOperateBannerFields_kBooleanShowClose"))
            }

            if (binding.close.isVisible) {
                // The touch area is enlarged by 30 and the click is set only while the button is
                // visible.
                binding.close.expandTouchArea(30)
                binding.close.setOnThrottleClickListener(listener = OperateBannerCloseClickListener(this@HistoryMeetingInfoView))
            }

            itemView.setOnThrottleClickListener(listener = OperateBannerClickListener(this@HistoryMeetingInfoView))
        }

        private suspend fun fitBannerBitmap(
            imagePath: String,
            viewHolderOperateBanner: ViewHolderOperateBanner,
        ) {
            viewHolderOperateBanner.binding.close.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    /**
     * Carbon banner cell: an icon loaded from a URL with a bundled fallback, a text, and a click
     * on the whole layout.
     */
    private inner class ViewHolderCarbonBanner(itemView: View) : BindableViewHolder<MeetingItem>(itemView) {

        private val binding = CarbonBannerBinding.bind(itemView)

        override fun bindItem(position: Int, item: MeetingItem) {
            val imgUrl = item.data.getString("HistoryMeetingDetailCellCarbonBannerFields_kStringIconUrl")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP: icnUrl=$imgUrl", null, "unknown_file", "unknown_method", 0)
            GlideImageLoader.loadImage(
                this@HistoryMeetingInfoView.context, imgUrl,
                ImageViewTarget2(binding.ivBanner, R.drawable.tmsdk_wm_historical_meetings_icon_carbon_banner)
            )
            binding.tvBannerText.text = item.data.getString("HistoryMeetingDetailCellCarbonBannerFields_kStringText")
            binding.layoutCarbon.setOnThrottleClickListener(listener = CarbonBannerClickListener(this@HistoryMeetingInfoView))
        }
    }

    /**
     * Sets up the header, the bottom buttons, both lists and the scroll listener once inflation
     * has completed.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        val header = binding.historyMeetingDetailHeader
        val textSize = DensityUtil.dp2px(com.tencent.wemeet.module.base.R.dimen.tmsdk_schedule_common_text_size).toFloat()
        // The header's middle title starts invisible. updateScrollProgress and enterAnimator
        // reveal it after the scroll passes scrollThreshold.
        header.getMiddleView().alpha = 0f
        header.setMiddleTextSize(textSize)
        header.setLeftClickListener(onBackClick)
        header.setRightImage(true, com.tencent.wemeet.module.base.R.drawable.tmsdk_icon_more_normal)
        header.setRightImageClickLister(onMoreClick)

        // The bottom text uses a plain listener and the reschedule button a throttled one; both
        // lead to onClick below.
        binding.historyMeetingBottomText.setOnClickListener(this)
        binding.historyMeetingAgainSchedule.setOnThrottleClickListener(this)

        // Each list gets its own MeetingAdapter. getBeforeAdapter and getAfterAdapter cast back to
        // that type.
        binding.historyMeetingDetailListBefore.setupAdapter()
        binding.historyMeetingDetailListAfter.setupAdapter()

        // Adds the difference between scrollY and oldScrollY. For example, moving from 120 to 180
        // adds 60 px to scrollOffset.
        binding.historyMeetingNestScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            scrollOffset += scrollY - oldScrollY
            updateScrollProgress()
        })

        // Reload link on the error layout, throttled with 1000.
        binding.loadingAgainTV.setOnThrottleClickListener(1000, LoadAgainClickListener(this))
    }

    /**
     * State 3 fills the error text and the reload label from the state data and swaps the content
     * for the error layout. Any other state shows the content.
     */
    override fun onStateChange(value: StatefulData) {
        super.onStateChange(value)
        if (value.state == 3) {
            binding.errorText.text = value.data.asMap().getString("HistoryMeetingDetailStateErrorFields_kStringErrorMsg")
            binding.loadingAgainTV.text =
                value.data.asMap().getString("HistoryMeetingDetailStateErrorFields_kStringLoadAgainMsg")
        }
        setContentVisible(value.state != 3)
    }

    /**
     * Wraps one cell map. id selects the view type and the holder, and data is the copy every
     * holder reads. The other fields are fixed, so the generic holder gets no top space, an empty
     * title and content, opaque black content colour and a clickable row.
     */
    internal class MeetingItem(item: Variant.Map) {
        val hasTopSpace = false
        val id = item.getInt("id")
        val title = ""
        val content = ""
        val contentColor = -16777216
        val clickable = true
        /**
         * Kept as this item's own map, so onCellCloudRecordChanged can update one item's data in
         * place.
         */
        val data: Variant.Map = item.copy()
    }

    /**
     * Adapter shared in type by both lists. The view type of each row is its item id.
     */
    private inner class MeetingAdapter : LayoutBindableAdapter<MeetingItem>() {

        override fun getItemViewType(position: Int): Int {
            return getItem(position).id
        }

        override fun createHolder(
            inflater: LayoutBindableAdapter.ViewCreateParams,
            viewType: Int,
        ): BindableViewHolder<MeetingItem> {

            // Any id not listed here, such as 2 or 5, gets ViewHolderCommon with the generic row
            // layout.
            return when (viewType) {
                0 -> ViewHolderTitle(inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_title))
                1 -> ViewHolderDescription(inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_description))
                11 -> ViewHolderMeetingFee(inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_fee))
                18 -> ViewHolderCloudRecord(inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_cloud_record))
                25 -> ViewHolderLiveRecord(inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_live_record))
                14 -> ViewHolderMeetingDoc(inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_doc))
                15 -> ViewHolderMeetingChatRecord(
                    inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_chat_record)
                )
                16 -> ViewHolderMeetingIdea(inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_idea))
                28 -> ViewHolderNotJoin(inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_not_join))
                4 -> ViewHolderMeetingCollect(
                    inflater.inflate2(R.layout.tmsdk_wm_historical_meetings_detail_cell_collect)
                )
                29 -> ViewHolderAppList(
                    inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_app_list)
                )
                30 -> ViewHolderMeetingReport(
                    inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_report)
                )
                31 -> ViewHolderOperateBanner(
                    inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_operate_banner)
                )
                32 -> ViewHolderCarbonBanner(
                    inflater.inflate2(R.layout.tmsdk_wm_historical_meetings_detail_cell_carbon_banner)
                )
                else -> ViewHolderCommon(inflater.inflate2(R.layout.tmsdk_historical_meetings_detail_cell_common))
            }
        }
    }

    private fun RecyclerView.setupAdapter() {
        // Installs a new adapter on each list it is called on.
        adapter = MeetingAdapter()
    }

    /**
     * Only the extension whose id is extension:record.historical_meeting is added, into
     * extensionContainer. All others are logged and ignored.
     */
    override fun onChildViewsChanged(childrenItems: List<ExtensionViewItem>) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP_ext = ${childrenItems.size} ", null, "unknown_file", "unknown_method", 0)
        childrenItems.forEach { item ->
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "hmKP_ext = ${item.properties.extensionId()} ",
                null, "unknown_file", "unknown_method", 0
            )
            if (item.properties.extensionId() == "extension:record.historical_meeting") {
                binding.extensionContainer.addView(item.view)
            }
        }
    }

    /**
     * Built by EnterAnimatorFactory on first use, when the header subject is first revealed.
     */
    private val enterAnimator by lazy(EnterAnimatorFactory(this))

    /**
     * Colour interpolator for the header background, created once.
     */
    private val evaluator by lazy { ArgbEvaluator() }

    /**
     * Turns scrollOffset into a header background colour and shows or hides the header subject.
     */
    private fun updateScrollProgress() {
        // Fraction of the threshold scrolled, clamped to 0..1. With a threshold of 200 px, offset
        // 100 gives 0.5 and offset 300 gives 1.
        val progress = (scrollOffset / scrollThreshold).coerceIn(0f, 1f)
        // Interpolates from 0 (fully transparent) to -0x1 (opaque white), so 0.5 gives about
        // half-transparent white.
        val result = evaluator.evaluate(progress, 0, -0x1)
        (result as? Int)?.let {
            binding.headerBackground.setBackgroundColor(it)
            // Reveals the subject only after the threshold is reached and a title cell has set a
            // non-zero threshold.
            if (scrollOffset >= scrollThreshold && scrollThreshold != 0f) {
                // Starting only from alpha 0 with no animation running keeps the fade from
                // restarting on every scroll event.
                if (binding.historyMeetingDetailHeader.getMiddleView().alpha == 0f && !enterAnimator.isRunning) {
                    enterAnimator.start()
                }
                // Compared first, so the text is set only when the subject has changed.
                if (binding.historyMeetingDetailHeader.getMiddleText() != middleTitle) {
                    binding.historyMeetingDetailHeader.setMiddleText(middleTitle)
                }
            } else {
                // Scrolling back above the threshold hides the subject at once, without animation.
                binding.historyMeetingDetailHeader.getMiddleView().alpha = 0f
            }
        }
    }

    /**
     * The layout listener lives from ON_CREATE to ON_DESTROY of the hosting activity. Other events
     * are ignored.
     */
    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                binding.historyMeetingContentLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            }

            Lifecycle.Event.ON_DESTROY -> {
                binding.historyMeetingContentLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }

            else -> {
            }
        }
    }

    /**
     * The content and the error layout are never shown together. The header's right image follows
     * the content.
     */
    private fun setContentVisible(isVisible: Boolean) {
        binding.historyMeetingNestScrollView.setVisible(isVisible)
        binding.historyMeetingBottomText.setVisible(isVisible)
        binding.historyMeetingDetailHeader.setRightImageVisible(isVisible)
        binding.errorLayout.setVisible(!isVisible)
    }

    /**
     * The cast holds because setupAdapter installs a MeetingAdapter on this list in
     * onFinishInflate.
     */
    private fun getBeforeAdapter(): MeetingAdapter {
        return binding.historyMeetingDetailListBefore.adapter as MeetingAdapter
    }

    private fun getAfterAdapter(): MeetingAdapter {
        return binding.historyMeetingDetailListAfter.adapter as MeetingAdapter
    }

    /**
     * Hides the view on empty text and leaves its old text in place. Non-empty text makes it
     * visible and replaces the text.
     */
    private fun setTextOrHide(view: TextView, data: CharSequence) {
        view.setVisible(data.isNotEmpty())
        if (data.isNotEmpty()) {
            view.text = data
        }
    }

    /**
     * Without a header map, the header views are left untouched.
     */
    private fun bindCellHeader(cellHeader: CellHeaderBinding, data: Variant.Map) {
        val header = data.getMap("header")
        if (header != null) {
            cellHeader.headerTitle.text = header.getString("HistoryMeetingDetailCellHeaderFields_kStringCellHeaderCellTitle")
            cellHeader.headerTotalNumber.text =
                header.getString("HistoryMeetingDetailCellHeaderFields_kStringCellHeaderCellTotalNumber")
            cellHeader.headerDesc.text = header.getString("HistoryMeetingDetailCellHeaderFields_kStringCellHeaderCellDesc")
            cellHeader.headerArrow.setVisible(header.getBoolean("HistoryMeetingDetailCellHeaderFields_kBooleanCellHeaderShowRightArrow"))
        }
    }

    /**
     * Indents only the first line by margin px and later lines by 0. The subject's first line thus
     * starts after the inline tags and later lines wrap under them. For example, margin 177 starts
     * line one 177 px from the start edge.
     */
    private fun buildIndentedText(margin: Int, text: String): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(LeadingMarginSpan.Standard(margin, 0), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Shared by the collect cell and the not-joined cell. It sets the button's visibility, text,
     * colour and collected icon, plus a rounded background view that follows the same visibility
     * flag.
     */
    private fun setCollectState(collectView: TextView, data: Variant.Map, bgView: View) {
        collectView.setOnThrottleClickListener(listener = CollectClickListener(this@HistoryMeetingInfoView))
        collectView.setVisible(data.getBoolean("HistoryMeetingDetailCellMeetingCollectFields_kBooleanCellMeetingCollectMeetingCollectBtnVisible"))
        collectView.text = data.getString("HistoryMeetingDetailCellMeetingCollectFields_kStringCellMeetingCollectMeetingCollectContent")
        collectView.setTextColor(data.getInt("HistoryMeetingDetailCellMeetingCollectFields_kIntegerCellMeetingCollectMeetingCollectContentColor"))
        collectView.setLeftCompoundDrawablesWithIntrinsicBounds(
            if (data.getBoolean("HistoryMeetingDetailCellMeetingCollectFields_kBooleanCellMeetingCollectMeetingIsCollected"))
                R.drawable.tmsdk_wm_historical_meetings_collected
            else R.drawable.tmsdk_wm_historical_meetings_collect
        )
        bgView.setVisible(data.getBoolean("HistoryMeetingDetailCellMeetingCollectFields_kBooleanCellMeetingCollectMeetingCollectBtnVisible"))
        bgView.setOnThrottleClickListener(listener = CollectBackgroundClickListener(this@HistoryMeetingInfoView))
        bgView.setCornersBackgroundColor(
            data.getInt("HistoryMeetingDetailCellMeetingCollectFields_kIntegerCellMeetingCollectMeetingCollectBgColor"),
            com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_8
        )
    }

    /**
     * Turns a holder's adapter position into an index in items. Positions in the second list are
     * moved past the id 33 entry: with selfIndex 3, position 1 in the second list maps to 1 + 3 +
     * 1 = 5.
     */
    private fun <T : Any> getAdapterIndex(holder: BindableViewHolder<T>): Int? {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return null
        return if (holder.itemView.parent === binding.historyMeetingDetailListAfter) position + selfIndex + 1 else position
    }

    /**
     * Sends the item's id, not its index, with action 37613319.
     */
    private fun notifyItemClick(index: Int) {
        viewModel.handle(37613319, Variant.ofMap("id" to items[index].id))
    }

    /**
     * Handles the two bottom buttons registered in onFinishInflate.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.historyMeetingBottomText -> viewModel.handle(130291578)
            R.id.historyMeetingAgainSchedule -> viewModel.handle(518584616)
        }
    }

    /**
     * Follows dialog_visible. False dismisses and drops the dialog; true creates it if needed and
     * applies all fields again.
     */
    private fun updatePwdDialog(data: Variant.Map) {
        if (!data.getBoolean("dialog_visible")) {
            pwdDialog?.dismiss()
            pwdDialog = null
        } else {
            val isNewDialog = pwdDialog == null
            if (isNewDialog) {
                pwdDialog = JoinPwdInputDialog(context)
            }
            applyPwdDialogFields(data)
            // The text watcher is added only to a newly created dialog, so repeated updates do not
            // stack watchers.
            if (isNewDialog) {
                pwdDialog?.addTextChangedListener(HistoryMeetingInfoPwdWatcher(this))
            }
        }
    }

    /**
     * Copies every field from the map onto the dialog on each update, shows the dialog if it is
     * not showing yet, and moves focus back to the password input.
     */
    private fun applyPwdDialogFields(data: Variant.Map) {
        pwdDialog?.apply {
            setTitle(data.getString("dialog_title"))
            setHint(data.getString("dialog_edittext_hint"))

            positiveBtn(data.getString("dialog_positive_text"), false, PwdDialogPositiveListener(this@HistoryMeetingInfoView))

            negativeBtn(data.getString("dialog_negative_text"), listener = PwdDialogNegativeListener(this@HistoryMeetingInfoView))
            setErrorHint(data.getString("dialog_err_pwd"))
            setErrorHintVisibility(data.getBoolean("dialog_err_pwd_visible"))
            negativeBtnEnable(data.getBoolean("dialog_negative_enable"))
            positiveBtnEnable(data.getBoolean("dialog_positive_enable"))

            setLoading(data.getBoolean("dialog_loading_visible"))
            setPasswordInputFilter(data.getString("match_regular"))
            setSupportLetter(data.getBoolean("en_letter_enable"))

            if (pwdDialog?.isShowing == false) {
                show()
            }
            passwordRequestFocus()
        }
    }

    /**
     * View-model property 497791 drives the password dialog.
     */
    @VMProperty(name = 497791)
    fun onPwdDialogChanged(data: Variant.Map) {
        updatePwdDialog(data)
    }

    @VMProperty(name = 47298805)
    fun onMeetingStateUpdate(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "reschedule_meeting, data=$data", null, "unknown_file", "unknown_method", 0)
        // meeting_state 3 hides the whole bottom layout and skips the rest.
        val isBottomVisible = data.getInt("meeting_state") != 3
        binding.historyMeetingBottomLayout.setVisible(isBottomVisible)
        if (isBottomVisible) {
            binding.historyMeetingBottomText.text = data.getString("all_text")
            binding.historyMeetingBottomText.setTextColor(getOpaqueColor(data, "color_int"))
            // When the reschedule button is shown, the state text shows only when enable is true.
            // Without that button, the text always shows.
            binding.historyMeetingBottomText.setVisible(
                if (data.getBoolean("reschedule_btn_show")) data.getBoolean("enable") else true
            )
            // The enabled background is set only when enable is true; 0 removes it.
            val enableBackID = if (data.getBoolean("enable"))
                R.drawable.tmsdk_wm_historical_meetings_btn_meeting_state_bg else 0
            binding.historyMeetingBottomText.setBackgroundResource(enableBackID)
            binding.historyMeetingAgainSchedule.setVisible(data.getBoolean("reschedule_btn_show"))
            binding.historyMeetingAgainSchedule.text = data.getString("reschedule_btn_text")
            binding.historyMeetingAgainSchedule.setTextColor(getOpaqueColor(data, "reschedule_btn_color_int"))
        }
    }

    @VMProperty(name = 45142982)
    fun onShowMoreActionSheet(data: Variant) {
        showModifyMeetingActionSheet(data)
    }

    /**
     * Merges one changed cloud-record map into the first item whose data id string matches, key by
     * key, overwriting existing keys. It then refills both lists, even when no item matched.
     */
    @VMProperty(name = 430359)
    fun onCellCloudRecordChanged(map: Variant.Map) {
        items.find { it.data.getString("id") == map.getString("id") }
            ?.apply {
                for (entry in map) {
                    data.set(entry.key, entry.value)
                }
            }
        refreshAdapters()
    }

    /**
     * Full ordered list of cells, including the id 33 entry that neither list shows. Click indices
     * and the sublists refer to this list.
     */
    private val items = mutableListOf<MeetingItem>()

    @VMProperty(name = 881960627)
    fun onUiDataUpdate(meetingList: Variant.List) {
        // Reset first, so a list without id 33 falls back to a single list.
        items.clear()
        hasSelfItem = false
        selfIndex = 0
        meetingList.forEachIndexed { index, variant ->
            val item = MeetingItem(variant.asMap())
            items.add(item)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "hmKP: item_id=${item.id}", null, "unknown_file", "unknown_method", 0)
            // When several items carry id 33, the last one wins.
            if (item.id == 33) {
                selfIndex = index
                hasSelfItem = true
            }
            if (item.id == 18 || item.id == 33) {
                showCollect = true
            }
        }

        refreshAdapters()
    }

    // Items before the id 33 entry go to the first list, the ones after it to the second list
    private fun refreshAdapters() {
        // For example, with six items and id 33 at index 2, the first list gets items 0 and 1, the
        // second gets items 3 to 5, and item 2 is in neither.
        if (hasSelfItem) {
            getBeforeAdapter().replaceAll(items.subList(0, selfIndex))

            // Cleared first, so the second list stays empty when id 33 is the last item and
            // nothing follows it.
            getAfterAdapter().clearAll()
            if (items.size > selfIndex + 1) {
                getAfterAdapter().replaceAll(items.subList(selfIndex + 1, items.size))
            }
        } else {
            getBeforeAdapter().replaceAll(items)
            getAfterAdapter().clearAll()
        }
    }

    @VMProperty(name = 937581207)
    fun onViewFullText(subject: String) {
        // An empty subject is logged and ignored. Otherwise the subject is passed to the detail
        // screen, which opens with a fade transition.
        if (subject.isEmpty()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "hmKP: subject is null", null, "unknown_file", "unknown_method", 0)
            return
        }
        // The intent comes from a builder held by BaseModuleConfig, called with the hosting
        // activity.
        val intent = BaseModuleConfig.meetingSubjectDetailIntentBuilder.invoke(activity)
        intent.putExtra("meeting_subject", subject)
        ContextCompat.startActivity(activity, intent, null)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    @VMProperty(name = 1097560166)
    fun onRoomCountUpdate(data: Variant.Map) {
        roomInfo = data.getString("meeting_room_info")
    }

    /**
     * Each list entry becomes a button: destructive entries use style 1, others style 3, and each
     * button's listener gets a copy of its map. Any button click dismisses the sheet, and the
     * cancel button is added last. If ActionSheetFactory.create returns null, nothing is shown.
     */
    private fun showModifyMeetingActionSheet(data: Variant) {
        ActionSheetFactory.create(this)?.apply {
            data.asList().forEach {
                val buttonData = it.asMap().copy()
                val style = if (buttonData.getBoolean("destructive")) 1 else 3
                addButton(buttonData.getString("title"), 0, style, 0, listener = ModifyMeetingItemClickListener(this@HistoryMeetingInfoView, buttonData))
            }

            setOnButtonClickListener { _, _, _ ->
                dismiss()
            }

            addCancelButton(com.tencent.wemeet.module.base.R.string.tmsdk_cancel)
            showAnimated()
        }
    }

    @VMProperty(name = 166052)
    fun onShowPromotionTips(params: Variant.Map) {
        // Stored as a copy, then shown only if the layout check has already allowed it.
        promotionParams = params.copy()
        updatePromotionTips()
    }

    /**
     * Acts only on changes of state. Showing sends 179036 to the view model and binds the params;
     * hiding only sets GONE. While the tip is already visible, new params are stored but not bound
     * again.
     */
    private fun updatePromotionTips() {
        val isShowing = binding.promotionTipLayout.visibility == View.VISIBLE
        val canShow = promotionCanShow && promotionParams != null
        if (!isShowing && canShow) {
            viewModel.handle(179036)
            binding.promotionTipLayout.visibility = View.VISIBLE
            // Non-null here, because canShow requires promotionParams.
            bindPromotionTips(promotionParams!!)
        } else if (isShowing && !canShow) {
            binding.promotionTipLayout.visibility = View.GONE
        }
    }

    /**
     * Builds the tip text. With a non-empty highlight string and non-negative positions, only the
     * range from start to end becomes a coloured clickable span; otherwise the whole text view is
     * clickable. Both paths and the arrow send 911040.
     */
    private fun bindPromotionTips(data: Variant.Map) {
        val rawText = data.getString("HistoryMeetingDetailShowPromotionTipsFields_kStringRawText")
        val startPdx = data.getInt("HistoryMeetingDetailShowPromotionTipsFields_kIntegerStartPosition")
        val endPdx = data.getInt("HistoryMeetingDetailShowPromotionTipsFields_kIntegerEndPosition")
        if (data.getString("HistoryMeetingDetailShowPromotionTipsFields_kStringHighLightText").isNotEmpty()
            && startPdx >= 0 && endPdx >= 0
        ) {
            binding.tvPromotionTip.text = TextSpanUtil.buildClickableSpan(
                context,
                rawText,
                startPdx,
                endPdx,
                "#006FFF".toColorOrDefault(),
                500
            ) {
                viewModel.handle(911040)
            }
            // LinkMovementMethod lets the span receive taps, and highlightColor 0 removes the
            // highlight colour shown on press.
            binding.tvPromotionTip.movementMethod = LinkMovementMethod()
            binding.tvPromotionTip.highlightColor = 0
        } else {
            binding.tvPromotionTip.text = rawText
            binding.tvPromotionTip.setOnThrottleClickListener(View.OnClickListener {
                viewModel.handle(911040)
            }, 500)
        }
        binding.ivPromoitionArrow.setOnThrottleClickListener(View.OnClickListener {
            viewModel.handle(911040)
        }, 500)

        // Arrow visibility follows the show-arrow flag; its click listener is set either way.
        binding.ivPromoitionArrow.visibility =
            if (data.getBoolean("HistoryMeetingDetailShowPromotionTipsFields_kBooleanShowArrowIcon")) View.VISIBLE
            else View.GONE
    }
}
