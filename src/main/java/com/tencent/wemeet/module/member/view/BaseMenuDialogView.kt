/*
 * Shows a meeting member's action menu and header, driven by values the view model pushes into the
 * @VMProperty handlers. Two lists arrive separately and are matched by index: action codes and
 * per-item text/enabled maps. Each time either list changes, the menu is rebuilt into grouped
 * items using the icon and group tables filled in init. show() picks a title from userInfo fields
 * in a fixed priority order, while setWeworkOrgInfo and onDepartmentLayoutShown load department
 * views through WeWorkLinkSdkBridge. The nickname handlers open one username edit dialog at a
 * time, and dismiss() closes it unless menuKind is 8.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.set
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuDialogView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UsernameEditDialogV2
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.sdk.wwlink.IWeWorkLinkSDK
import com.tencent.wemeet.sdk.wwlink.WeWorkLinkSdkBridge

@WemeetModule(name = "member")
abstract class BaseMenuDialogView : MemberMenuDialogView, MVVMView<StatefulViewModel> {

    /**
     * When omitted, attrs defaults to null and defStyleAttr to 0; every constructor ends in the
     * three-argument one.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * At most one edit dialog is held; showUsernameEditDialog dismisses the previous one before
     * replacing it.
     */
    private var usernameEditDialog: UsernameEditDialogV2? = null

    /**
     * Each entry is a map read for "item_text" and "item_enable", at the same index as the
     * matching action in menuActionList.
     */
    private var menuTextList: Variant.List? = null

    /**
     * Action codes in display order; while this is null, rebuildMenu returns without touching the
     * menu.
     */
    private var menuActionList: Variant.List? = null

    /**
     * Set from the view model and forced back to false on every dismiss().
     */
    var userItemClickable: Boolean = false

    /**
     * Filled only by setWeworkOrgInfo; onDepartmentLayoutShown needs both meetingId and selfOpenId
     * to be non-null.
     */
    private var meetingId: Long? = null;
    private var selfOpenId: String? = null;
    /**
     * Compared with userInfo's open_id in show() to decide whether the title is left unchanged.
     */
    private var openId: String? = null;

    /**
     * Keyed by action code, not by list index; an unmapped code reads as 0, meaning no icon or
     * group 0.
     */
    private val itemIcons = SparseIntArray()
    private val itemGroups = SparseIntArray()
    /**
     * Written only through the companion setMenuKind; the value 8 keeps the edit dialog open
     * across dismiss().
     */
    private var menuKind = 0

    /**
     * Stores the ids, then asks the bridge for the member-list style department view: 12-unit
     * text, at most two lines, ellipsized at the end.
     */
    fun setWeworkOrgInfo(selfOpenId: String, meetingId: Long, openId: String) {
        this.selfOpenId = selfOpenId
        this.meetingId = meetingId
        this.openId = openId

        WeWorkLinkSdkBridge.loadDepartmentView(
            this.getActivity(),
            selfOpenId,
            meetingId,
            listOf(openId),
            IWeWorkLinkSDK.DepartmentViewStyle(
                textSize = 12,
                textColor = ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k6),
                maxLines = 2,
                ellipsize = TextUtils.TruncateAt.END
            ),
            IWeWorkLinkSDK.DepartmentScene.SceneMemberList,
            MenuDialogViewRef(this)
        )
    }


    /**
     * 展示organization profile card
     */
    override fun onDepartmentLayoutShown() {
        super.onDepartmentLayoutShown()
        val userInfo = userInfo
        // Loads the larger profile-scene view (text size 18, square avatar) for the open_id in
        // userInfo, which may differ from the stored openId.
        if (userInfo != null && userInfo.has("open_id") && selfOpenId != null && meetingId != null) {
            WeWorkLinkSdkBridge.loadDepartmentView(
                this.getActivity(),
                selfOpenId!!,
                meetingId!!,
                listOf(userInfo.getString("open_id")),
                IWeWorkLinkSDK.DepartmentViewStyle(
                    textSize = 18,
                    textColor = ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k9),
                    isAvatarRoundCorner = false),
                IWeWorkLinkSDK.DepartmentScene.SceneProfile,
                MenuDialogBaseRef(this)
            )
        }
    }

    override fun show() {
        super.show()

        // Nothing below runs when there is no userInfo, so the previous title stays.
        val userInfo = userInfo
        if (userInfo != null) {
            val hasHost = userInfo.has("host")
            val isHost = hasHost && userInfo.getBoolean("host")
            val isCoHost = userInfo.has("co_host") && userInfo.getBoolean("co_host")
            val hasAppName = userInfo.has("app_name") && userInfo.getString("app_name").isNotEmpty()
            val hasShowOrgInfo = userInfo.has("show_org_info") && userInfo.getBoolean("show_org_info")
            val hasCompanyInfo =
                userInfo.has("company_name") && userInfo.getString("company_name").isNotEmpty()

            // show_org_info takes precedence and falls back to "" without org_info_txt; otherwise
            // a non-empty company_name is used.
            var orgInfo = ""
            if (hasShowOrgInfo) {
                orgInfo = if (userInfo.has("org_info_txt")) userInfo.getString("org_info_txt") else ""
            } else if (hasCompanyInfo && userInfo.has("company_name")) {
                orgInfo = userInfo.getString("company_name")
            }
            // If this member's department view from setWeworkOrgInfo is already visible, the title
            // is not overwritten.
            if (userInfo.has("open_id") && (userInfo.getString("open_id") == openId) &&
                ViewUtils.isVisible(binding.flWeworkDepartmentContainer)) {
                return
            }
            // Priority example: a host with company_name "X" gets "X", not the host label. A plain
            // member with remark "(abc)" gets "abc". With an app_name but no corp_name, the title
            // is "".
            val title = if (hasShowOrgInfo || hasCompanyInfo) {
                orgInfo
            } else if (isHost) {
                resources.getString(R.string.tmsdk_inMeetingMemberMenuHost)
            } else if (isCoHost) {
                resources.getString(R.string.tmsdk_inMeetingMemberMenuCoHost)
            } else if (hasAppName) {
                if (userInfo.has("corp_name")) userInfo.getString("corp_name") else ""
            } else if (userInfo.has("remark")) {
                userInfo.getString("remark")
                    .replace("(","")
                    .replace(")","")
            } else {
                ""
            }
            this.title = title
        }
    }

    override fun dismiss() {
        super.dismiss()
        userItemClickable = false
        usernameEditDialog?.let {
            // menuKind 8 leaves a showing edit dialog open after the menu closes; any other kind
            // closes it.
            if (menuKind != 8 && it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun reportSeeMoreClick(sdkId: String) {
        // Sends the clicked sdk id to the view model as the "sdk_id" entry.
        getViewModel().handle(
            1123491959,
            Variant.ofMap("sdk_id" to sdkId)
        )
    }

    @VMProperty(name = 844514923)
    fun showWebinarNicknameInputDialog(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "webinar change name", null, "unknown_file", "unknown_method", 0)
        // A missing "nickname" or "alert_title" becomes "", so the dialog still opens, just with
        // empty fields.
        val name = if (newValue.has("nickname")) newValue.get("nickname").asString() else ""
        val title = if (newValue.has("alert_title")) newValue.get("alert_title").asString() else ""
        showUsernameEditDialog(name, title)
    }

    @VMProperty(name = 1013997968)
    fun showNicknameInputDialog(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet normal meeting change name", null, "unknown_file",
            "unknown_method", 0)
        // Same payload and behaviour as the webinar handler; only the logged text differs.
        val name = if (newValue.has("nickname")) newValue.get("nickname").asString() else ""
        val title = if (newValue.has("alert_title")) newValue.get("alert_title").asString() else ""
        showUsernameEditDialog(name, title)
    }

    private fun showUsernameEditDialog(name: String, title: String) {
        // Order matters: the old dialog is closed and the view model notified before the new
        // dialog is built, then the new one is shown.
        usernameEditDialog?.dismiss()
        getViewModel().handle(1192893400)
        usernameEditDialog = UsernameEditDialogV2(context).apply {
            setAlertTitle(title)
            initialValue(name)
            // Input results are routed back through a listener that holds this menu view.
            inputCallback(MenuDialogUsernameListener(this@BaseMenuDialogView))
            show()
        }
    }

    @VMProperty(name = 353554443)
    fun handleReportViolation(param: Variant.Map) {
        val url = param.get("report_violation_url").asString()
        // An empty or missing URL does nothing; otherwise the URL, title, load tag and the map's
        // "cookie" are passed to the report-violation screen.
        if (!TextUtils.isEmpty(url)) {
            val intent = BaseModuleConfig.reportViolationIntentBuilder(context)
            intent.putExtra("url", url)
            intent.putExtra("title", context.getString(R.string.tmsdk_report_violation))
            intent.putExtra("load_tag", "report_violation")
            intent.putExtra("cookie", param.get("cookie").asString())
            context.startActivity(intent)
        }
    }


    @VMProperty(name = 261032271)
    fun onMenuTextListChanged(textList: Variant.List) {
        // A copy is stored; rebuilding here means text changes take effect even when the action
        // list was set earlier.
        menuTextList = textList.copy()
        rebuildMenu()
    }

    @VMProperty(name = 626834836)
    fun onUserItemClickableChanged(clickable: Boolean) {
        this.userItemClickable = clickable
    }

    @VMProperty(name = 199929179)
    fun onMenuActionListChanged(newValue: Variant.List) {
        // Rebuilds at once; if the texts have not arrived yet, items get "" text and stay enabled.
        menuActionList = newValue.copy()
        rebuildMenu()
    }

    @VMProperty(name = 400128768)
    fun onShowCropExclusiveTips(newValue: Variant.Map) {
        // Literal backslash-n sequences become real line breaks, and the converted text is written
        // back into the map.
        val strList = newValue.getString("tips_content").replace("\\n", "\n")
        newValue["tips_content"] = strList
        val bubble = ArrowTipsBubbleToolbar(
            context,
            Gravity.TOP,
            R.layout.tmsdk_layout_arrow_tips_bubble_toolbar
        ).apply {
            setText(strList)
            updateBounds(0, 0, DensityUtil.dp2px(38f), 0)

        }
        // Showing the bubble is queued on this view's message queue instead of happening inline.
        post {
            showCorpTipsBubble(bubble, this)
        }
    }

    /**
     * Walks actions in order and starts a new group whenever the group id changes from the
     * previous item, so equal groups merge only when adjacent ([4,12,5] gives three groups).
     * Example [4,5,12,11,20]: groups 1,1,2,4 give [4,5],[12],[20]; 11 is held back, and its group
     * 5 differs from 4, so it is added as a final [11].
     */
    private fun rebuildMenu() {
        val menuActionList = menuActionList ?: return
        val menuGroupList = mutableListOf<MemberMenuView.MenuGroup>()
        var currentGroup = -1
        var currentMenuList = mutableListOf<MemberMenuView.MenuItem>()
        var kickOutMenuItem: MemberMenuView.MenuItem? = null
        for (index in menuActionList.indices) {
            val itemAction = getItemType(index)
            val itemText = getItemText(index)
            val itemTextColor =
                ResourcesCompat.getColor(resources, getItemTextColor(itemAction), context.theme)
            val itemIcon = getItemIcon(itemAction)
            val enable = isItemEnabled(index)
            val menuItem =
                MemberMenuView.MenuItem(itemAction, itemText, itemTextColor, itemIcon, enable,
                    itemAction == 12)
            // the kick-out item is always placed last
            if (11 == menuActionList.get(index).asInt()) {
                kickOutMenuItem = menuItem
                continue
            }
            val group = getItemGroup(itemAction)
            if (group != currentGroup) {
                // The -1 start value stops an empty group from being emitted before the first
                // item.
                if (currentGroup != -1) {
                    menuGroupList.add(MemberMenuView.MenuGroup(currentMenuList))
                    currentMenuList = mutableListOf()
                }
            }
            currentMenuList.add(menuItem)
            currentGroup = group
        }
        if (kickOutMenuItem != null) {
            val group = getItemGroup(11)
            // The kick-out item joins the last group only if that group is also 5, for example
            // after action 36, 37 or 39.
            if (group != currentGroup && currentGroup != -1) {
                menuGroupList.add(MemberMenuView.MenuGroup(currentMenuList))
                currentMenuList = mutableListOf()
            }
            currentMenuList.add(kickOutMenuItem)
        }

        // With an empty action list this stays empty, and an empty MenuConfig is set.
        if (currentMenuList.isNotEmpty()) {
            menuGroupList.add(MemberMenuView.MenuGroup(currentMenuList))
        }
        menuView.setMenu(MemberMenuView.MenuConfig(menuGroupList))
    }

    private fun isItemEnabled(i: Int): Boolean {
        // A missing entry, non-map entry or null result counts as enabled.
        return menuTextList?.getOrNull(i)?.asMap()?.getBoolean("item_enable") ?: true
    }

    private fun getItemIcon(i: Int): Int {
        return itemIcons[i]
    }

    private fun getItemGroup(i: Int): Int {
        return itemGroups[i]
    }

    private fun getItemType(i: Int): Int {
        // An out-of-range index yields 0, which has no icon and falls into group 0.
        return menuActionList?.getOrNull(i)?.asInt() ?: 0
    }

    private fun getItemTextColor(i: Int): Int {
        // The parameter is an action code; only 11 gets the kick-out color, and every other code
        // gets the default item color.
        return if (i == 11) {
            R.color.tmsdk_member_menu_kickout
        } else {
            R.color.tmsdk_member_menu_dialog_item_black
        }
    }

    private fun getItemText(i: Int): String {
        // Falls back to "" when the texts list, the entry or its "item_text" is missing.
        return menuTextList?.getOrNull(i)?.asMap()?.getString("item_text") ?: ""
    }

    companion object {

        /**
         * The only writer of menuKind, read by dismiss() to decide whether the edit dialog
         * survives.
         */
        fun setMenuKind(dialog: BaseMenuDialogView, kind: Int) {
            dialog.menuKind = kind
        }

        private fun showCorpTipsBubble(tips: ArrowTipsBubbleToolbar, dialog: BaseMenuDialogView) {
            // The bubble is anchored to the corp tips icon in the dialog's binding.
            val v = dialog.binding.corpTipsIcon
            tips.showAt(v)
        }
    }

    init {
        // menu action -> icon
        itemIcons[4] = R.drawable.tmsdk_membermenu_mute
        itemIcons[5] = R.drawable.tmsdk_membermenu_unmute
        itemIcons[6] = R.drawable.tmsdk_memberlist_icon_phone_off_default
        itemIcons[7] = R.drawable.tmsdk_memberlist_icon_phone_on_default
        itemIcons[24] = R.drawable.tmsdk_membermenu_privatechat
        itemIcons[8] = R.drawable.tmsdk_membermenu_rename
        itemIcons[48] = com.tencent.wemeet.module.member.R.drawable.tmsdk_membermenu_business_card
        itemIcons[12] = R.drawable.tmsdk_membermenu_cohost
        itemIcons[13] = R.drawable.tmsdk_membermenu_cohost
        itemIcons[9] = R.drawable.tmsdk_membermenu_host
        itemIcons[26] = R.drawable.tmsdk_membermenu_recording
        itemIcons[27] = R.drawable.tmsdk_membermenu_recording
        itemIcons[16] = R.drawable.tmsdk_membermenu_stop_video
        itemIcons[10] = R.drawable.tmsdk_membermenu_host
        itemIcons[17] = R.drawable.tmsdk_membermenu_chat_shield
        itemIcons[18] = R.drawable.tmsdk_membermenu_chat_forbid
        itemIcons[19] = R.drawable.tmsdk_membermenu_chat_unforbid
        itemIcons[20] = R.drawable.tmsdk_membermenu_report
        itemIcons[11] = R.drawable.tmsdk_membermenu_kickout
        itemIcons[21] = R.drawable.tmsdk_membermenu_avatar
        itemIcons[25] = R.drawable.tmsdk_membermenu_waitingroom
        itemIcons[23] = R.drawable.tmsdk_membermenu_stopscreenshare
        itemIcons[3] = R.drawable.tmsdk_in_meeting_hands_up_list
        itemIcons[15] = com.tencent.wemeet.module.member.R.drawable.tmsdk_menu_attende_handsdown_icon
        itemIcons[36] = R.drawable.tmsdk_membermenu_host
        itemIcons[37] = R.drawable.tmsdk_membermenu_host
        itemIcons[22] = R.drawable.tmsdk_business_card_logo
        itemIcons[39] = R.drawable.tmsdk_membermenu_questionnaire
        itemIcons[40] = R.drawable.tmsdk_memberlist_icon_focus
        itemIcons[41] = com.tencent.wemeet.module.member.R.drawable.tmsdk_membermenu_revoke_focus
        itemIcons[42] = R.drawable.tmsdk_membermenu_view_host_homepage
        itemIcons[43] = com.tencent.wemeet.module.member.R.drawable.tmsdk_membermenu_start_video
        itemIcons[45] = com.tencent.wemeet.module.member.R.drawable.tmsdk_membermenu_logo_visiable
        itemIcons[46] = com.tencent.wemeet.module.member.R.drawable.tmsdk_membermenu_logo_invisiable

        // menu action -> group; items of different groups are separated
        itemGroups[21] = 1
        // Actions not listed in this table, such as 3, 6, 7, 15 and 23, read group 0 and form
        // their own run in rebuildMenu.
        itemGroups[10] = 1
        itemGroups[4] = 1
        itemGroups[5] = 1
        itemGroups[24] = 1
        itemGroups[16] = 1
        itemGroups[43] = 1
        itemGroups[8] = 1
        itemGroups[48] = 1
        itemGroups[22] = 1
        itemGroups[42] = 1
        itemGroups[12] = 2
        itemGroups[13] = 2
        itemGroups[9] = 2
        itemGroups[26] = 2
        itemGroups[27] = 2
        itemGroups[25] = 3
        itemGroups[20] = 4
        itemGroups[17] = 4
        itemGroups[18] = 4
        itemGroups[19] = 4
        // Group 5 is the group rebuildMenu compares the deferred kick-out item against.
        itemGroups[11] = 5
        itemGroups[36] = 5
        itemGroups[37] = 5
        itemGroups[39] = 5
        itemGroups[40] = 6
        itemGroups[41] = 6

        itemGroups[45] = 7
        itemGroups[46] = 7

        // Registered after both tables are filled; clicks go through a listener that holds this
        // view.
        menuView.setOnMenuItemClickListener(MenuItemClickListener(this))
    }
}
