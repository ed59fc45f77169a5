/*
 * Shows a contact's detail page driven by a view model. The view model pushes the head bar title,
 * header info, a list of detail rows and the new-meeting button state into the @VMProperty
 * methods, which write them into the inflated layout and the list adapter. User actions go the
 * other way as integer ids passed to getViewModel().handle: back, new meeting, long-press copy and
 * row taps. Each detail update rebuilds every row as a DetailItem and replaces the adapter's whole
 * data set, and each row holder picks its tap and long-press behaviour from the item's type. The
 * host must forward onStart and onStop so the embedded lifecycle view follows the page.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.databinding.ContactsInfoBinding
import com.tencent.wemeet.module.companycontacts.databinding.ItemContactsInfoBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "company_contacts")
class ContactsInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(
        context,
        attrs
    ), View.OnLongClickListener, MVVMStatefulView {
    /**
     * A getter, so a new ViewModelMetadata is built on every access rather than stored.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(11836149)
    /**
     * Inflating with this as parent attaches the layout's views at construction, so the init block
     * and onFinishInflate can use binding.
     */
    private val binding = ContactsInfoBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Shared by the outer view, which fills its data, and by ItemViewHolder, which reads rows back
     * by position.
     */
    private val adapter: LayoutBindableAdapter<DetailItem> = ContactsInfoAdapter(this)

    init {
        binding.run {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.setHasFixedSize(true)
            // With no item animator, the full refresh in onDetailInfoChanged redraws rows without
            // change animations.
            recyclerView.itemAnimator = null
        }
    }


    /**
     * The constructor needs a non-null AttributeSet, as in XML inflation, which calls
     * onFinishInflate after the children exist; the click listeners are wired only here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.run {
            ivBack.setOnThrottleClickListener {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
                onBackClick()
            }
            tvNewMeeting.setOnThrottleClickListener {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
                getViewModel().handle(ContactsInfoView.NEW_CONFERENCE_BTN_CLICK_ID)
            }

            // Name and job title share the view-level onLongClick below.
            tvName.setOnLongClickListener(this@ContactsInfoView)
            tvJobTitle.setOnLongClickListener(this@ContactsInfoView)
        }
    }

    /**
     * Returning false for other views lets normal long-press handling go on; returning true
     * consumes the press after the text is copied and the view model is told.
     */
    override fun onLongClick(v: View?): Boolean {
        val id = v?.id
        val isName = id == R.id.tvName || id == R.id.tvJobTitle

        if (!isName || (v !is TextView)) return false
        ClipboardUtil.copyText(getActivity(), v.text.toString())
        getViewModel().handle(307331)
        return true
    }


    /**
     * Must be called by the host; it only forwards to the embedded lifecycle view.
     */
    fun onStart() {
        binding.lifecycleView.onStart()
    }

    fun onStop() {
        binding.lifecycleView.onStop()
    }

    @VMProperty(name = ContactsInfoView.HEAD_BAR_CHANGED)
    fun onHeadBarChanged(data: Variant.Map) {
        binding.tvHeadTitle.text = data.getString("ContactInfoPageTitleFields_kStringTitle")

    }

    @VMProperty(name = ContactsInfoView.BASE_INFO_CHANGED)
    fun onBaseInfoChanged(data: Variant.Map) {
        // Builds a fresh map under the keys the header view reads, and sets it before loadAvatar
        // so the load uses the new data.
        binding.headerView.setAvatarData(Variant.CREATOR.ofMap().apply {
            set(
                "app_id",
                data.getString("ContactInfoHeaderViewFields_kStringAppId")
            )
            set(
                "app_uid",
                data.getString("ContactInfoHeaderViewFields_kStringAppUid")
            )
            set(
                "nick_name",
                data.getString("ContactInfoHeaderViewFields_kStringNickname")
            )
            set(
                "avatar_token",
                data.getString("ContactInfoHeaderViewFields_kStringAvatarToken")
            )
        })
        binding.headerView.loadAvatar()

        binding.tvName.text = data.getString("ContactInfoHeaderViewFields_kStringNickname")


        val jobTitle = data.getString("ContactInfoHeaderViewFields_kStringJobTitle")
        binding.tvJobTitle.text = jobTitle
        // An empty job title hides the line instead of leaving a blank row.
        ViewUtils.setVisible(binding.tvJobTitle, jobTitle.isNotEmpty())
        // Hidden first so a status from an earlier update disappears when the new data lacks a
        // status map.
        ViewUtils.setVisible(binding.tvUserStatus, false)
        // 7 is the Variant type of a map
        val userStatus = data
            .has("ContactInfoHeaderViewFields_kMapUserStatus")
            && data.get("ContactInfoHeaderViewFields_kMapUserStatus").type() == 7

        if (userStatus) {
            val parseStyle = data.getMap("ContactInfoHeaderViewFields_kMapUserStatus")

            // A null map or a missing flag counts as not shown.
            val showStatus =
                parseStyle?.getBoolean("ContactInfoHeaderViewFields_kBooleanUserStatusShowUserStatus") ?: false
            ViewUtils.setVisible(binding.tvUserStatus, showStatus)
            // Text is written only when shown; a hidden status keeps its old text.
            if (showStatus) {
                binding.tvUserStatus.text =
                    parseStyle?.getString("ContactInfoHeaderViewFields_kStringUserStatusUserStatusText")
            }
        }
    }

    @VMProperty(name = ContactsInfoView.DETAIL_INFO_CHANGED)
    fun onDetailInfoChanged(data: Variant.List) {
        // Rows keep list order, e.g. a two-map list gives two DetailItems in that order.
        val info = mutableListOf<DetailItem>()
        for (item in data) {
            item.asMap().run {
                info.add(
                    DetailItem(
                    getInt("ContactInfoDetailInfoFields_kIntegerInfoInfoType"),
                    getString("ContactInfoDetailInfoFields_kStringInfoTitle"),
                    getString("ContactInfoDetailInfoFields_kStringInfoDataText"),
                    getString("ContactInfoDetailInfoFields_kStringInfoDescriptionDataText"),
                        getInt("ContactInfoDetailInfoFields_kIntegerInfoRightBtnType"),
                )
                )
            }
        }

        // The whole list is replaced, so an empty Variant.List clears the page;
        // notifyDataSetChanged rebinds every visible row.
        adapter.data.clear()
        adapter.data.addAll(info)
        adapter.notifyDataSetChanged()
    }

    @VMProperty(name = ContactsInfoView.NEW_CONFERENCE_BTN_CHANGED)
    fun onNewMeetingBtnChanged(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        binding.clBottomBar.isVisible = data.getBoolean("ContactInfoNewMeetingFields_kBooleanBtnVisible")
        // The disable flag is inverted, e.g. BtnDisable true makes isEnabled false.
        binding.tvNewMeeting.isEnabled = !data.getBoolean("ContactInfoNewMeetingFields_kBooleanBtnDisable")
        binding.tvNewMeeting.text = data.getString("ContactInfoNewMeetingFields_kStringBtnText")

    }


    /**
     * An inner class so it can reach the outer adapter and getViewModel.
     */
    internal inner class ItemViewHolder(itemView: View) : BindableViewHolder<DetailItem>(itemView),
        View.OnClickListener, View.OnLongClickListener {
        private val binding = ItemContactsInfoBinding.bind(
            itemView
        )

        /**
         * Listeners are set again on every bind, so the row click lambda captures the position of
         * the current bind.
         */
        override fun bindItem(position: Int, item: DetailItem) {
            binding.run {
                tvTitle.text = item.title

                tvData.run {
                    text = item.dataText
                }

                tvDescData.run {
                    text = item.descDataText
                    visibility =
                        if (item.descDataText.isNotEmpty()) View.VISIBLE else View.GONE
                }

                // Only rightBtnType 1 shows the arrow; any other value hides it.
                ivArrow.visibility =
                    if (item.rightBtnType == 1) View.VISIBLE else View.GONE

                itemView.setOnThrottleClickListener {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
                    handleItemClick(position)
                }
                // Taps on the two text views are routed through onClick, which re-fires the row
                // click.
                tvData.setOnThrottleClickListener(this@ItemViewHolder)
                tvDescData.setOnThrottleClickListener(this@ItemViewHolder)
                tvData.setOnLongClickListener(this@ItemViewHolder)
                tvDescData.setOnLongClickListener(this@ItemViewHolder)
            }
        }

        /**
         * Only type 0 sends PHONE_CLICK_ID; taps on rows of other types do nothing.
         */
        private fun handleItemClick(position: Int) {
            val item = (adapter.getItem(position) as DetailItem)
            when (item.type) {
                0 -> {
                    getViewModel().handle(PHONE_CLICK_ID)
                }
            }
        }

        override fun onLongClick(v: View?): Boolean {
            // adapterPosition is -1 while the holder has no position, so out-of-range values are
            // logged and the press is not consumed.
            if (adapterPosition < 0 || adapterPosition >= adapter.data.size) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "adapterPosition=" + adapterPosition + ", data size=" + adapter.data
                        .size,
                    null, "unknown_file", "unknown_method", 0
                )
                return false
            }

            // Type 0 copies the pressed text view if it is tvData or tvDescData. Type 1 always
            // copies tvData and sends COPY_EMAIL_CLICK_ID. Other types leave the press unhandled.
            when (adapter.getItem(adapterPosition).type) {
                0 -> {
                    val id = v?.id
                    val isName = id == R.id.tvData || id == R.id.tvDescData


                    if (!isName || (v !is TextView)) return false

                    ClipboardUtil.copyText(getActivity(), v.text.toString())
                    getViewModel().handle(307331)
                    return true


                }
                1 -> {
                    ClipboardUtil.copyText(getActivity(), binding.tvData.text.toString())
                    getViewModel().handle(ContactsInfoView.COPY_EMAIL_CLICK_ID)
                    return true
                }
                else -> return false
            }
        }

        /**
         * Lets a tap on the data texts, whose own listeners would otherwise take it, reach the
         * row-level handler through performClick.
         */
        override fun onClick(v: View?) {
            val id = v?.id
            val isPhone = id == R.id.tvData || id == R.id.tvDescData
            if (isPhone) {
                // 处理点击 事件
                itemView.performClick()
            }
        }

    }

    /**
     * Public and returns true, so a caller can treat back as handled after the view model is told.
     */
    fun onBackClick(): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        getViewModel().handle(ContactsInfoView.BACK_CLICK_ID)
        return true
    }

    companion object {
        const val HEAD_BAR_CHANGED = 314285
        const val BASE_INFO_CHANGED = 200951
        const val DETAIL_INFO_CHANGED = 795421
        const val NEW_CONFERENCE_BTN_CHANGED = 944359
        const val BACK_CLICK_ID = 809680
        const val COPY_EMAIL_CLICK_ID = 561205
        const val NEW_CONFERENCE_BTN_CLICK_ID = 631447
        const val PHONE_CLICK_ID = 600615

    }

    /**
     * type selects row click and long-press behaviour (0 and 1 are acted on), and rightBtnType 1
     * shows the arrow.
     */
    internal class DetailItem(
        val type: Int,
        val title: String,
        val dataText: String,
        val descDataText: String,
        val rightBtnType: Int
    )
}
