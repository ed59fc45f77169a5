/*
 * Shows an in-meeting invite screen whose state is pushed in by a view model through
 * VMProperty-annotated methods, while clicks go back to the view model as numbered handle events.
 * Auth data arrives through onWeworkAuthDataChange and is stored in fields that
 * onStartPickWeworkList later hands to the external contact picker. Picked contacts come back
 * through onContactsSelected and are forwarded as an invite list. The list shows only entries
 * carrying app_uid, bound by ContactViewHolder, and row taps are reported through
 * onContactSelected. Loading on the hosting BaseActivity is dismissed when the picker finishes and
 * when the activity stops.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.binding.InmeetingInviteBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.impl.AuthCallback
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.loginutlis.LoginFlow
import com.tencent.wemeet.sdk.loginutlis.wework.pickWeWorkInvitees
import com.tencent.wemeet.sdk.meeting.AvatarBorderView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.isRtlLayout
import com.tencent.wemeet.sdk.view.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 企业微信视图 */
@WemeetModule(name = "invite")
class InmeetingInviteWeworkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView, AuthCallback {

    /**
     * Session key and open user id from the latest auth result. They stay empty until
     * onWeworkAuthDataChange runs, and onStartPickWeworkList passes whatever they hold at the
     * moment it is called.
     */
    private var weworkSessionKey = ""
    private var weworkOpenUserId = ""
    /**
     * Ids treated as picked. They are refilled from the view model before the picker opens and
     * replaced by the picker's result afterwards, so they reflect whichever of those two ran last.
     */
    private val pickedUserIds = arrayListOf<String>()
    /**
     * Set in onStartPickWeworkList and handed to the picker as its extra argument.
     */
    private var meetingId = ""
    /**
     * Inflated with this view as parent, so the layout's children attach directly to this
     * ConstraintLayout.
     */
    internal val binding: InmeetingInviteBinding =
        InmeetingInviteBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(context.resources.getColor(com.tencent.wemeet.uikit.R.color.tmsdk_white))
    }

    /**
     * Declared after binding because property initializers run in declaration order, and the apply
     * block reaches into binding.inviteList to install this adapter and a vertical
     * LinearLayoutManager.
     */
    private val inviteAdapter: LayoutBindableAdapter<Variant.Map> = InviteWeworkContactsAdapter(this).apply {
        binding.inviteList.adapter = this
        binding.inviteList.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Builds a new metadata object on every access rather than caching one.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(364947950)
    }

    /**
     * Listeners are attached here rather than in init, so they depend on the framework calling
     * onFinishInflate for this view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.btnInviteConfirm.setOnClickListener(::onConfirmClick)
        binding.btnStartInvite.setOnClickListener(::onStartInviteClick)
        binding.inviteWeworkBtnLayout.setOnClickListener(::onWeworkInviteClick)
        binding.btnContinueInvite.setOnClickListener(::onContinueInviteClick)
        binding.etSearch.setCallBack(InviteWeworkSearchListener(this))
        binding.selectAll.setOnClickListener(::onSelectAllClick)
        binding.titleBar.btnCancel.setOnClickListener(::onCancelClick)
    }

    private fun onConfirmClick(view: View) {
        getViewModel().handle(259703203)
    }

    /**
     * The start, layout and continue clicks all send the same event, so the view model must choose
     * the next step from its own state.
     */
    private fun onStartInviteClick(view: View) {
        getViewModel().handle(408255560)
    }

    private fun onWeworkInviteClick(view: View) {
        getViewModel().handle(408255560)
    }

    private fun onContinueInviteClick(view: View) {
        getViewModel().handle(408255560)
    }

    private fun onSelectAllClick(view: View) {
        getViewModel().handle(595875207)
    }

    /**
     * Cancel finishes the hosting activity directly and sends nothing to the view model.
     */
    private fun onCancelClick(view: View) {
        getActivity().finish()
    }

    /** 从企业微信通讯录列表选择联系人   */
    override fun onContactsSelected(
        requestCode: Int, contactList: List<Pair<String, String>>, selectedTicket: String
    ) {
        // Clearing first makes a new pick replace the earlier ids instead of extending them.
        // Duplicates in contactList are kept as given.
        pickedUserIds.clear()
        val inviteList = Variant.CREATOR.newList()
        // Each pair maps first to open_userid and second to name. For example, two picked contacts
        // give an invite_list of two maps and two ids in pickedUserIds. An empty pick still sends
        // an empty invite_list.
        for (i in 0 until contactList.size) {
            val contact = Variant.CREATOR.newMap()
            contact.set("open_userid", contactList[i].first)
            contact.set("name", contactList[i].second)
            inviteList.add(contact)
            pickedUserIds.add(contactList[i].first)
        }
        val params = Variant.CREATOR.newMap()
        params.set("invite_list", inviteList)
        params.set("selected_ticket", selectedTicket)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "jdoe params = $params", null, "unknown_file", "unknown_method", 0)
        getViewModel().handle(282724651, params)
    }

    /** 应用用户鉴权结果   */
    @VMProperty(name = 355902047)
    fun onWeworkAuthDataChange(values: Variant.Map) {
        // Both values are overwritten on every update and are only used later, when
        // onStartPickWeworkList opens the picker.
        weworkSessionKey = values.getString("wework_session_key")
        weworkOpenUserId = values.getString("wework_open_userid")
        // Logs only whether the session key is non-empty, never the key itself.
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "jdoe key set = ${weworkSessionKey.isNotEmpty()}  openid = $weworkOpenUserId",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /** 发起企业微信鉴权   */
    @VMProperty(name = 760540459)
    fun onWeworkAuth() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework auth", null, "unknown_file", "unknown_method", 0)
        // The success callback wraps the auth code in an auth_code map for the view model. No
        // onFailure or onCancel handler is attached here, so only the success path reports back.
        LoginFlow.of(this).build().login {
            val code = it.authCode()
            getViewModel().handle(
                421672843,
                Variant.CREATOR.ofMap("auth_code" to code)
            )
        }
    }

    /** 从企业微信通讯录邀请   */
    @VMProperty(name = 1196456818)
    fun onStartPickWeworkList(data: Variant.Map) {
        pickedUserIds.clear()
        // Each list entry is read as a string. These ids are passed to the picker as its
        // preselection.
        for (id in data.get("list").asList()) {
            pickedUserIds.add(id.asString())
        }
        meetingId = data.getString("meeting_id")
        val loginFlow = LoginFlow.of(this)
            .onFailure {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "fail", null, "unknown_file", "unknown_method", 0)
                // Failure and cancel both report through the same event that success uses, with
                // the failure code or the AuthConstants code, so the view model must tell the
                // outcomes apart by the integer alone. Both handlers launch on the main dispatcher
                // before touching the activity and the view model.
                MainCoroutineScope.launch(Dispatchers.Main) {
                    (getActivity() as BaseActivity).dismissLoading()
                    getViewModel().handle(
                        866065521,
                        Variant.CREATOR.ofInt(it)
                    )
                }
            }.onCancel {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "cancel", null, "unknown_file", "unknown_method", 0)
                MainCoroutineScope.launch(Dispatchers.Main) {
                    (getActivity() as BaseActivity).dismissLoading()
                    // 取消时回传的结果码
                    getViewModel().handle(
                        866065521,
                        Variant.CREATOR.ofInt(AuthConstants.getRequestCodeA())
                    )
                }
            }.build()
        // Passing this as the callback argument lets the picker deliver its result to
        // onContactsSelected. meetingId travels as extra.
        loginFlow.pickWeWorkInvitees(
            weworkSessionKey,
            weworkOpenUserId,
            pickedUserIds,
            this,
            extra = meetingId,
            routerType = 18
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "success", null, "unknown_file", "unknown_method", 0)
            (getActivity() as BaseActivity).dismissLoading()
            // Success reports code 0 on the shared result event.
            getViewModel().handle(
                866065521,
                Variant.CREATOR.ofInt(0)
            )
        }
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        // Calls the MVVMStatefulView default first. On ON_STOP it then hides any loading
        // indicator, so the indicator does not stay up when the screen leaves the foreground.
        super<MVVMStatefulView>.onActivityLifecycleEvent(event)
        if (event == Lifecycle.Event.ON_STOP) {
            (getActivity() as BaseActivity).dismissLoading()
        }
    }

    /** 过滤出应用用户   */
    fun filterAppUsers(selectUserList: Variant.List): ArrayList<Variant.Map> {
        // Keeps only maps that have app_uid, in their original order. For example, three users of
        // which one has app_uid yield a one-item list, and an empty input yields an empty list.
        val appUsers = ArrayList<Variant.Map>()
        for (user in selectUserList) {
            val userMap = user.asMap()
            if (userMap.has("app_uid")) { // 过滤出应用用户
                appUsers.add(userMap.copy())
            }
        }
        return appUsers
    }

    /** 选中用户列表更新   */
    @VMProperty(name = 1048750526)
    fun onSelectUserListChanged(data: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "jdoe data = $data", null, "unknown_file", "unknown_method", 0)
        // Replaces the whole adapter content on every update instead of applying a diff.
        inviteAdapter.replaceAll(filterAppUsers(data))
    }

    /** 设置页面ui数据   */
    @VMProperty(name = 889721706)
    fun updateUiData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "jdoe data = $data", null, "unknown_file", "unknown_method", 0)
        binding.titleBar.titleText.text = data.getString("title")
        binding.titleBar.btnCancel.text = data.getString("cancel_txt")
        binding.titleBar.titleText.visibility = View.VISIBLE
        // A missing flag counts as false, which hides the start-invite layout. By contrast,
        // confirm_btn_enable below defaults to true.
        val startInviteBtnVisible = if (data.has("start_invite_btn_visible")) data.getBoolean(
            "start_invite_btn_visible"
        ) else false
        binding.inviteWeworkBtnLayout.setVisible(startInviteBtnVisible)
        val selectAllVisible = if (data.has("select_all_visible")) data.getBoolean(
            "select_all_visible"
        ) else false
        binding.selectAll.setVisible(selectAllVisible)
        // State 0 gives an enabled, unchecked box and 1 an enabled, checked box. State 2 only
        // disables it and keeps its previous checked state. Any other value leaves the checkbox
        // untouched.
        when (data.getInt("select_all_state")) {
            0 -> {
                binding.selectAll.isEnabled = true
                binding.selectAll.isChecked = false
            }
            1 -> {
                binding.selectAll.isEnabled = true
                binding.selectAll.isChecked = true
            }
            2 -> {
                binding.selectAll.isEnabled = false
            }
        }
        // Two modes. Start-invite mode shows the empty tip and hides search and both action
        // buttons. List mode shows them and shows the tip only when search_empty_visible is true;
        // while the tip is hidden, its text is left as it was.
        if (startInviteBtnVisible) {
            binding.btnStartInvite.text = data.getString("start_invite_btn_txt")
            binding.tvEmptyInviteListTip.text = data.getString("empty_txt")
            binding.tvEmptyInviteListTip.setVisible(true)
            binding.btnContinueInvite.setVisible(false)
            binding.btnInviteConfirm.setVisible(false)
            binding.etSearch.setVisible(false)
        } else {
            binding.btnContinueInvite.setVisible(true)
            binding.btnInviteConfirm.setVisible(true)
            binding.etSearch.setVisible(true)
            binding.selectAll.text = data.getString("select_all_txt")
            binding.btnContinueInvite.text = data.getString("continue_btn_txt")
            binding.btnInviteConfirm.text = data.getString("invite_btn_txt")
            val isEmpty = data.getBoolean("search_empty_visible")
            binding.tvEmptyInviteListTip.setVisible(isEmpty)
            if (isEmpty) {
                val searchEmptyTxt = data.getString("search_empty_txt")
                binding.tvEmptyInviteListTip.text = searchEmptyTxt
            }
        }
        val enableInvite = if (data.has("confirm_btn_enable")) data.getBoolean(
            "confirm_btn_enable"
        ) else true
        binding.btnInviteConfirm.isEnabled = enableInvite
    }

    /**
     * Forwards the tapped row's map unchanged to the view model, which owns the selection state.
     */
    fun onContactSelected(item: Variant.Map) {
        getViewModel().handle(1055937768, item)
    }

    /**
     * Inner, so it can read inviteAdapter and call onContactSelected on the enclosing view.
     */
    inner class ContactViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private val avatarView =
            itemView.findViewById<AvatarBorderView>(R.id.ivAvatar)
        private val selectBox =
            itemView.findViewById<CheckBox>(R.id.cbSelected)
        private val nameText =
            itemView.findViewById<TextView>(R.id.tvContactName)
        private val roleText =
            itemView.findViewById<TextView>(R.id.tvRoleText)
        private val contentLayout =
            itemView.findViewById<ConstraintLayout>(R.id.swipeContent)

        init {
            // The row body and the checkbox both lead to the same item click, so tapping either
            // one toggles the selection through the view model.
            itemView.findViewById<View>(R.id.swipeContent)
                .setOnClickListener(::onContentClick)
            itemView.findViewById<View>(R.id.cbSelected)
                .setOnClickListener(::onCheckBoxClick)
        }

        override fun bindItem(position: Int, item: Variant.Map) {
            // The adapter data must hold Variant.Map items; anything else throws
            // ClassCastException.
            bindContact(position, item)
        }

        private fun onContentClick(view: View) {
            // adapterPosition is -1 while the row is detached or pending layout. The bounds check
            // ignores such clicks, as well as clicks after the data has shrunk.
            val position = adapterPosition
            if (position >= 0 && position < inviteAdapter.data.size) {
                this.onItemClick(position, inviteAdapter.data[position] as Variant.Map)
            }
        }

        private fun onCheckBoxClick(view: View) {
            val position = adapterPosition
            if (position >= 0 && position < inviteAdapter.data.size) {
                this.onItemClick(position, inviteAdapter.data[position] as Variant.Map)
            }
        }

        override fun onItemClick(position: Int, item: Variant.Map) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "jdoe pos = $position item = $item",
                null, "unknown_file", "unknown_method", 0
            )
            onContactSelected(item)
        }

        protected fun bindContact(position: Int, item: Variant.Map) {
            // Each bind re-applies the border color, role text, name, constraints and avatar,
            // because a recycled row still carries the previous item's values.
            avatarView.setBorderColor(com.tencent.wemeet.uikit.R.color.tmsdk_white)
            val role = item.getString("role_text")
            // An empty role_text hides the role line.
            roleText.setVisible(role.isNotEmpty())
            roleText.text = role
            nameText.text = item.getString("local_name")
            val constraint = ConstraintSet().apply {
                clone(contentLayout)
                // For RTL layouts the name's vertical bias is 0.2, otherwise 0.5. Cloning from
                // contentLayout before the change keeps all other constraints as they currently
                // are.
                val ratio = if (roleText.isRtlLayout()) 0.2f else 0.5f
                setVerticalBias(R.id.tvContactName, ratio)
            }
            constraint.applyTo(contentLayout)
            avatarView.setData(item)
            avatarView.refresh()
            selectBox.visibility = View.VISIBLE
            // Uses the same 0, 1 and 2 mapping as select_all_state. With state 2, a recycled row
            // keeps whatever checked state it last had.
            when (item.getInt("select_state")) {
                0 -> {
                    selectBox.isEnabled = true
                    selectBox.isChecked = false
                }
                1 -> {
                    selectBox.isEnabled = true
                    selectBox.isChecked = true
                }
                2 -> {
                    selectBox.isEnabled = false
                }
            }
        }
    }
}
