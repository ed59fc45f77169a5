/*
 * Renders the account profile screen as a view bound to a stateful view model: properties pushed
 * by the model fill the header, the grouped menu list and the identity-switch button, and user
 * taps are sent back as numeric events through handle(). The data path runs from onBindUIData into
 * bindHeader, which sets nickname, corporate name, pay tag, corporate avatar and certification
 * badge, and into bindProfileList, which turns each server cell into a menu item through
 * mapCellType and one of the add*Item builders. The shared menuItems list is cleared and rebuilt
 * on every list bind before it is handed to the list view. Click and long-click listeners for
 * fixed views are attached once after inflation, while list listeners are re-attached on every
 * bind.
 */
package com.tencent.wemeet.module.account.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.databinding.AccountProfileBinding
import com.tencent.wemeet.module.account.activity.HelpCenterActivity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.AvatarConfig
import com.tencent.wemeet.sdk.loginutlis.LoginManagerFacade
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ChatMsgMenuPopup
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.sdk.wmp.R as WmpR
import kotlin.math.roundToInt

/**
 * 用户信息页（个人中心页）
 */
@WemeetModule(name = "account")
class ProfileView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), View.OnClickListener,
        View.OnLongClickListener, MVVMView<StatefulViewModel> {

    /**
     * Set from the profile property binding on each update; false until that property first
     * arrives.
     */
    private var isBindWechat: Boolean = false

    // 头部数据的副本
    private var headerParams: Variant.Map? = null
    /**
     * Returns null until the first header has been bound, then the copy taken by the latest
     * bindHeader call.
     */
    fun getHeaderParams(): Variant.Map? = headerParams

    /**
     * Rebuilt from scratch by bindProfileList: cleared first, then filled group by group in server
     * order, so it always reflects only the latest list data.
     */
    private val menuItems: MutableList<MenuView.MenuItem2> = ArrayList()

    /**
     * Fixed type id through which the MVVM layer pairs this view with its view model.
     */
    override val viewModelType: Int get() = 713658444

    /**
     * Inflated with this layout as parent during construction, so every bound child exists before
     * onFinishInflate and the view model callbacks run.
     */
    val binding = AccountProfileBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Every branch forwards a fixed event id to the view model; the view only adds local side
     * effects such as clearing a red dot.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 点击用户头像
            R.id.ivProfileAvatar -> {
                getViewModel().handle(882773027)
            }

            // 点击用户昵称
            R.id.tvProfileNickname -> {
                getViewModel().handle(767538760)
            }

            // 点击切换
            R.id.changeGroupView -> {
                // The switch row and its red dot send the same event, and both clear the dot
                // locally so it disappears without waiting for new data.
                getViewModel().handle(1096389754)
                binding.tvChangeAccountRedDot.clearRedDot()
            }

            // 点击切换按钮右边红点
            R.id.tvChangeAccountRedDot -> {
                getViewModel().handle(1096389754)
                binding.tvChangeAccountRedDot.clearRedDot()
            }

            // 点击个人信息右箭头
            R.id.vProfileRightArrowHotArea, R.id.ivProfileRightArrow, R.id.clProfileNameItem -> {
                // The arrow, its wider hot area and the whole name row are three targets for the
                // same event.
                getViewModel().handle(544198336)
            }

            // 点击企业认证
            R.id.tvCorpCertify -> {
                getViewModel().handle(873832)
            }

            // tag
            R.id.tvTag -> {
                getViewModel().handle(399306389)
            }
        }
    }

    /**
     * Listeners are attached here rather than in the constructor so they apply to the fully
     * inflated hierarchy.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindClickListeners()

        //将默认的item 动画置空
        binding.profileListView.setItemAnimator(null)

        // Uses 0 and 36dp as the extra size arguments for the header back image.
        binding.blurredImageView.setLeftImageWithSize(R.drawable.tmsdk_wm_account_profile_header_back, 0, DimenUtil.dp2px(36))
    }

    /**
     * Sends the start-up event as soon as the model is attached, before any property callback has
     * filled the screen.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        vm.handle(399241959)
    }

    /**
     * Main binding entry: the header part is optional and skipped when absent, while the list part
     * and the switch-button fields are read on every call.
     */
    @VMProperty(name = 690323684)
    fun onBindUIData(data: Variant.Map) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "profile ui data:$data", null, "unknown_file", "unknown_method", 0)
        }
        data.getMap("header")?.let {
            this.bindHeader(it)
        }

        // Read without a presence check, so each UI update rebuilds the whole menu list.
        this.bindProfileList(data["list"].asList())

        binding.changeGroupView.visibility = if (data.getBoolean("ProfileIdentityChangeButtonFields_kBooleanVisible")) View.VISIBLE else View.GONE
        // The red dot view receives the path string as given; an empty path is passed through
        // unchanged.
        val redDot = data.getString("ProfileIdentityChangeButtonFields_kStringRedDotPath")
        binding.tvChangeAccountRedDot.setRedDotPath(redDot)
    }

    /**
     * Only the binding flag is taken from this map; other fields are ignored here.
     */
    @VMProperty(name = 286430197)
    fun onBindProfile(data: Variant.Map) {
        this.isBindWechat = data.getBoolean("is_bind_wechat")
    }

    //获取请求微信登录的code
    @VMProperty(name = 1078309)
    fun onStartWechatAuth() {
        LoginManagerFacade.from(this).loginWithWeChat().onResult {
            getViewModel().handle(272050,
                    Variant.ofMap("ProfileWechatAuthFinishFields_kStringAuthCode" to it.authCode()))
        }
    }

    /**
     * Header fields are applied in a fixed order: nickname, saved copy, click state, subtitle, pay
     * tag, corporate avatar, then certification badge.
     */
    private fun bindHeader(data: Variant.Map) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "[headerParam]: data = $data", null, "unknown_file", "unknown_method", 0)
        }
        //头部昵称
        binding.tvProfileNickname.text = data.getString("nick_name")
        binding.tvProfileNickname.setTextColor(data.getString("nick_name_color").toColorOrDefault())
        headerParams = data.copy()
        // The nickname's enabled state comes from its own flag, separate from can_click, which
        // controls the arrow, the name row and the avatar together.
        binding.tvProfileNickname.isEnabled = data.getBoolean("nick_name_can_click")
        binding.ivProfileRightArrow.visibility = if (data.getBoolean("can_click")) View.VISIBLE else View.GONE
        binding.clProfileNameItem.isEnabled = data.getBoolean("can_click")
        binding.ivProfileAvatar.isEnabled = data.getBoolean("can_click")
        // 隐藏头像角标
        binding.ivProfileAvatar.setVisibilityCorpIcon(View.GONE)

        // 右箭头及其热区
        binding.vProfileRightArrowHotArea.setOnClickListener(this)
        binding.ivProfileRightArrow.setOnClickListener(this)

        //子标题
        binding.tvCorpName.visibility = if (data.getBoolean("corp_name_visible")) View.VISIBLE else View.GONE
        binding.tvCorpName.text = data.getString("corp_name")
        binding.tvCorpName.setTextColor(data.getString("corp_name_color").toColorOrDefault())
        bindPayTag(data)

        // 设置企业头像
        bindCorpAvatar(data)

        // 企业认证
        if (data.has("corp_certified_info")) {
            binding.tvCorpCertify.visibility = View.VISIBLE
            val corpCertifiedInfo = data["corp_certified_info"].asMap()
            binding.tvCorpCertify.text = corpCertifiedInfo.getString("status_text")
            binding.tvCorpCertify.setTextColor(corpCertifiedInfo.getString("status_color").toColorOrDefault())

            // 左侧图标
            binding.tvCorpCertify.setLeftCompoundDrawablesWithIntrinsicBounds(
                if (corpCertifiedInfo.getInt("status_code") == 2) {
                    R.drawable.tmsdk_wm_account_ic_corp_certified
                } else {
                    R.drawable.tmsdk_wm_account_ic_corp_uncertify
                }
            )

            // 边框
            if (corpCertifiedInfo.getBoolean("status_border_visible")) {
                val borderColor = corpCertifiedInfo.getString("status_border_color").toColorOrDefault()
                // background
                val gradientDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = DimenUtil.dp2pxF(3f)
                    setStroke(DimenUtil.dp2pxF(1f).roundToInt(), borderColor)
                }
                binding.tvCorpCertify.background = gradientDrawable

                // padding
                val ver = DimenUtil.dp2pxF(2f).roundToInt()
                val hor = DimenUtil.dp2pxF(4f).roundToInt()
                binding.tvCorpCertify.setPadding(hor, ver, hor, ver)
            } else {
                binding.tvCorpCertify.background = null
                binding.tvCorpCertify.compoundDrawablePadding = 0
                binding.tvCorpCertify.setPadding(0, 0, 0, 0)
            }
        } else {
            binding.tvCorpCertify.visibility = View.GONE
        }
    }

    /**
     * Text, color and icon are only applied when the tag stays visible; a hidden tag keeps
     * whatever text it last had.
     */
    private fun bindPayTag(data: Variant.Map) {
        if (applyPayTagVisibility(data)) {
            return
        }
        binding.tvTag.text = data.getString("pay_tag_name")
        binding.tvTag.paint.setFakeBoldText(true)
        binding.tvTag.setTextColor(data.getString("pay_tag_normal_color").toColorOrDefault())
        val payTag = data.getInt("pay_tag")

        // Chooses the left icon from pay_tag, for example 2, 15 and 19 give the enterprise icon,
        // 11 gives team-and-org, 16 education, and any unlisted value the free icon.
        val drawableRid = when (payTag) {
            2 -> R.drawable.tmsdk_wm_account_ic_type_enterprise
            11 -> R.drawable.tmsdk_wm_account_ic_type_team_and_org
            15,
            19 -> R.drawable.tmsdk_wm_account_ic_type_enterprise
            16 -> R.drawable.tmsdk_wm_account_ic_type_education
            // For 17 the icon also depends on pay_status: 1 gives the membership icon, any other
            // value the free icon.
            17 -> {
                val payStatus = data.getInt("pay_status")
                if (payStatus == 1) {
                    R.drawable.tmsdk_wm_account_ic_type_membership
                } else {
                    R.drawable.tmsdk_wm_account_ic_type_free
                }
            }
            18 -> R.drawable.tmsdk_wm_account_ic_type_team_and_org
            else ->
                R.drawable.tmsdk_wm_account_ic_type_free
        }
        // Icon sits on the left only, with 3dp left, 5dp right and 1dp vertical padding plus 2dp
        // between icon and text.
        binding.tvTag.setCompoundDrawablesWithIntrinsicBounds(drawableRid, 0, 0, 0)
        //内边距
        binding.tvTag.setPadding(DimenUtil.dp2px(3), DimenUtil.dp2px(1), DimenUtil.dp2px(5), DimenUtil.dp2px(1))
        //drawable内边距
        binding.tvTag.compoundDrawablePadding = DimenUtil.dp2px(2)
    }

    /**
     * pay_tag 为 18 时隐藏等级标签并返回 true，否则显示标签并返回 false
     *
     * @param data 头部数据
     */
    private fun applyPayTagVisibility(data: Variant.Map): Boolean {
        // Visibility is set on both branches, so a tag hidden by one bind shows again when a later
        // header has a different pay_tag.
        val payTag = data.getInt("pay_tag")
        return if (payTag == 18) {
            ViewUtils.setVisible(binding.tvTag, false)
            true
        } else {
            ViewUtils.setVisible(binding.tvTag, true)
            false
        }
    }

    /**
     * An empty URL hides the image view instead of loading, so a previous corporate avatar does
     * not stay on screen.
     */
    private fun bindCorpAvatar(data: Variant.Map) {
        val avatarUrl = data.getString("corp_avatar_url")
        if (avatarUrl.isNotEmpty()) {
            ViewUtils.setVisible(binding.ivPayTagType, true)
            // Loads the image as a circle into the same view that was just made visible.
            GlideImageLoader
                .loadCircularImage(
                    context, avatarUrl, ImageViewTarget2(binding.ivPayTagType, 0), false, false, AvatarConfig(false)
                )
        } else {
            ViewUtils.setVisible(binding.ivPayTagType, false)
        }

    }

    /**
     * 复制菜单项长按菜单中的内容
     */
    fun copyContent(menuItem: MenuView.MenuItem2) {
        // Copies the second element of the item's long-press pair, which the list builders fill
        // from copy_content; nothing is copied when the pair or that element is null.
        menuItem.longPress?.second?.let { ClipboardUtil.copyText(context, it.toString()) }
    }

    /**
     * Item ids that open the copy popup on long press; any other id ignores the long press.
     */
    private val longClickList by lazy {
        listOf(1, 2, 3)
    }

    /**
     * 为列表赋值
     * @param dataList 分组的列表数据
     */
    private fun bindProfileList(dataList: Variant.List) {
        menuItems.clear()

        val dataListCopy = dataList.copy()
        for (i in 0 until dataListCopy.size) {
            val group = dataListCopy.get(i).asList()
            // Empty groups are skipped entirely, so they add no items.
            if (group.isEmpty()) {
                continue
            }
            val groupSize = group.size
            for (index in 0 until groupSize) {
                val isFirst = index == 0
                val isLast = index == groupSize - 1

                addMenuItem(group.get(index).asMap(), isFirst, isLast)
            }
        }

        // The list view gets the freshly rebuilt list; both listeners below are replaced on each
        // bind.
        binding.profileListView.setMenuItems(menuItems)

        binding.profileListView.setItemOnLongClickListener { position, item ->
            if (longClickList.contains(item.id)) {
                // The popup is anchored to the child view at the clicked position, with a callback
                // that receives this view and the pressed item.
                ChatMsgMenuPopup.create(
                    binding.profileListView.getChildAt(position),
                    1,
                    ProfileMenuActionCallback(this, item)
                )
            }
        }
        binding.profileListView.setItemOnClickListener { _, item ->
            if (!item.canClick) {
                return@setItemOnClickListener
            }

            when (item.id) {
                // Ids 10, 14, 19 and 23 each send a model event and open a page when the item has
                // a URL; a null URL still sends the event.
                10 -> {
                    getViewModel().handle(1051364376)
                    val url = item.url
                    if (url != null) {
                        GestureBrowserActivity.openUrl(getActivity(), url, true)
                    }
                }

                14 -> {
                    // 帮助中心
                    getViewModel().handle(1051364376)
                    val url = item.url
                    if (url != null) {
                        openHelpCenter(url, item.title)
                    }
                }

                19 -> {
                    // Here the page opens before the event is sent, the reverse of the other URL
                    // cases.
                    openBrowser(item, getActivity())
                    getViewModel().handle(913434367)
                }

                23 -> {
                    getViewModel().handle(159790808)
                    val url = item.url
                    if (url != null) {
                        openHelpCenter(url, item.title)
                    }
                }

                25 -> {
                    getViewModel().handle(960370510)
                }
                else -> {
                    // Any other id falls back to the action id read from the item's action map;
                    // items without one send whatever default the menu item holds.
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "click action id = ${item.actionId}", null, "unknown_file", "unknown_method", 0)
                    getViewModel().handle(item.actionId)
                }
            }
        }
    }

    /**
     * Passes the URL, title and display flags as extras; the useWebTitle and
     * only_fix_first_page_title pair asks the help screen to take its title from the page for the
     * first screen only.
     */
    private fun openHelpCenter(url: String, title: CharSequence?) {
        val intent = Intent(getActivity(), HelpCenterActivity::class.java)
        intent.putExtra("docs_list_url", url)
        intent.putExtra("subject", title)
        intent.putExtra("show_sub_title", false)

        // 首屏使用网页标题
        intent.putExtra("useWebTitle", true)
        intent.putExtra("only_fix_first_page_title", true)
        try {
            // Started for a result with request code 10003; a missing activity is logged and
            // swallowed, so the tap does nothing visible.
            getActivity().startActivityForResult(intent, 10003)
        } catch (e: ActivityNotFoundException) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityNotFoundException $e", null, "unknown_file", "unknown_method", 0)
        }
    }

    private fun openBrowser(menuItem: MenuView.MenuItem2, activity: Activity) {
        // Returns without opening anything when the item has no URL; otherwise the item title is
        // passed as the page title.
        val url = menuItem.url ?: return
        GestureBrowserActivity.openUrl(activity, url, true, menuItem.title.toString())
    }

    private fun addMenuItem(itemData: Variant.Map, isFirst: Boolean, isLast: Boolean) {
        // The mapped type picks both the builder and the cellId given to the new item, while the
        // builders still store the raw server cell_type; for example raw 20 maps to 8 and goes
        // through addDefaultItem(8, ...), and raw 23 maps to 4 and becomes a help-center item.
        when (mapCellType(itemData.getInt("cell_type"))) {
            //CellType 0
            0 -> addDefaultItem(0, itemData, isFirst, isLast)
            //CellType 3
            3 -> addTextItem(3, itemData, isFirst, isLast)
            //CellType 4
            4 -> addHelpCenterItem(4, itemData, isFirst, isLast)
            //CellType 5
            5 -> addActivitySpaceItem(5, itemData, isFirst, isLast)
            //CellType 7
            7 -> addDefaultItem(7, itemData, isFirst, isLast)
            //CellType 8
            8 -> addDefaultItem(8, itemData, isFirst, isLast)
            //CellType 9
            9 -> addTitleItem(9, itemData, isFirst, isLast)
            else -> run { }
        }
    }

    /**
     * Most fields are optional and only set when present; text and url fall back to empty strings,
     * and a color is applied only when its string is non-empty.
     */
    private fun addDefaultItem(cellId: Int, itemData: Variant.Map, isFirst: Boolean, isLast: Boolean) {
        val menuItem = MenuView.MenuItem2(cellId)
        menuItem.setFirst(isFirst)
        menuItem.setLast(isLast)
        menuItem.setCellType(itemData.getInt("cell_type"))
        menuItem.setTitle(itemData.getString("title"))
        menuItem.setContent(if (itemData.has("text")) itemData.getString("text") else "")
        if (itemData.has("text_color") && !TextUtils.isEmpty(itemData.getString("text_color"))) {
            menuItem.setContentColor(itemData.getString("text_color").toColorOrDefault())
        }
        if (itemData.has("is_new")) {
            menuItem.setNew(itemData.getBoolean("is_new"))
        }

        menuItem.setCanClick(itemData.getBoolean("can_click"))

        menuItem.setUrl(if (itemData.has("url")) itemData.getString("url") else "")
        if (itemData.has("red_dot_path")) {
            menuItem.setRedDotPath(itemData.getString("red_dot_path"))
        }
        if (itemData.has("red_dot")) {
            menuItem.setRedDot(itemData.getBoolean("red_dot"))
        }
        if (itemData.has("red_dot_path_right")) {
            menuItem.setRightRedDotPath(itemData.getString("red_dot_path_right"))
        }
        if (itemData.has("tip_icon")) {
            // The tip icon is read as an integer value and narrowed to Int.
            menuItem.setTipIcon(itemData.getInteger("tip_icon").toInt())
        }
        if (itemData.has("action")) {
            // The action id sits in a nested map under "action"; the click fallback in
            // bindProfileList sends it.
            menuItem.setActionId(itemData["action"].asMap().getInt("action_id"))
        }
        // The long-press pair holds (title, copy_content); copyContent later copies its second
        // element.
        if (itemData.has("longpress_action")) {
            val longPress = itemData.getMap("longpress_action")
            if (longPress != null) {
                menuItem.setLongPress(
                        Pair(
                                longPress.getString("title"),
                                longPress.getString("copy_content")
                        )
                )
            }
        }
        // View ids come from the item id through resolveViewId, so ids without an entry get 0.
        menuItem.setViewId(resolveViewId(menuItem.id))
        menuItems.add(menuItem)
    }

    /**
     * Unlike the default builder, the red-dot path and view id are fixed here, and any
     * red_dot_path from the server is ignored.
     */
    private fun addHelpCenterItem(cellId: Int, itemData: Variant.Map, isFirst: Boolean, isLast: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, cellId.toString(), null, "unknown_file", "unknown_method", 0)
        val menuItem = MenuView.MenuItem2(cellId)
        menuItem.setFirst(isFirst)
        menuItem.setLast(isLast)
        menuItem.setCellType(itemData.getInt("cell_type"))
        menuItem.setTitle(itemData.getString("title"))
        menuItem.setContent(if (itemData.has("text")) itemData.getString("text") else "")
        if (itemData.has("text_color") && !TextUtils.isEmpty(itemData.getString("text_color"))) {
            menuItem.setContentColor(itemData.getString("text_color").toColorOrDefault())
        }
        menuItem.setUrl(if (itemData.has("url")) itemData.getString("url") else "")
        menuItem.setCanClick(itemData.getBoolean("can_click"))
        //帮助中心首界面红点节点
        menuItem.setRedDotPath("home://app.profile.switch_help_center")
        menuItem.setViewId(R.id.profile_item_new_help_center)
        menuItems.add(menuItem)
    }

    /**
     * Both red-dot paths are read without presence checks, and the view id is fixed rather than
     * resolved from the item id.
     */
    private fun addActivitySpaceItem(cellId: Int, itemData: Variant.Map, isFirst: Boolean, isLast: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, cellId.toString(), null, "unknown_file", "unknown_method", 0)
        val menuItem = MenuView.MenuItem2(cellId)
        menuItem.setFirst(isFirst)
        menuItem.setLast(isLast)
        menuItem.setCellType(itemData.getInt("cell_type"))
        menuItem.setTitle(itemData.getString("title"))
        menuItem.setContent(if (itemData.has("text")) itemData.getString("text") else "")
        if (itemData.has("text_color") && !TextUtils.isEmpty(itemData.getString("text_color"))) {
            menuItem.setContentColor(itemData.getString("text_color").toColorOrDefault())
        }
        menuItem.setCanClick(itemData.getBoolean("can_click"))
        //活动中心首界面红点节点
        menuItem.setRedDotPath(itemData.getString("red_dot_path"))
        //活动中心首界面第二个红点节点
        menuItem.setRedDotPath2(itemData.getString("red_dot_path2"))
        menuItem.setViewId(R.id.profile_item_activity_space_entrance)
        menuItems.add(menuItem)
    }

    /**
     * Title cells carry no content text, URL or red dot; only title styling, click state and an
     * optional action are taken from the data.
     */
    private fun addTitleItem(cellId: Int, itemData: Variant.Map, isFirst: Boolean, isLast: Boolean) {
        val menuItem = MenuView.MenuItem2(cellId)
        menuItem.setFirst(isFirst)
        menuItem.setLast(isLast)
        menuItem.setCellType(itemData.getInt("cell_type"))
        menuItem.setTitle(itemData.getString("title"))
        menuItem.setCanClick(itemData.getBoolean("can_click"))
        if (itemData.has("action")) {
            menuItem.setActionId(itemData["action"].asMap().getInt("action_id"))
        }
        if (itemData.has("title_color") && !TextUtils.isEmpty(itemData.getString("title_color"))) {
            menuItem.setTitleColor(itemData.getString("title_color").toColorOrDefault())
        }
        if (itemData.has("is_title_align_left")) {
            menuItem.setTitleAlignLeft(itemData.getBoolean("is_title_align_left"))
        }
        menuItem.setViewId(resolveViewId(menuItem.id))
        menuItems.add(menuItem)
    }

    /**
     * Text cells add an optional second red-dot path and icon URL to the common title, content and
     * color fields.
     */
    private fun addTextItem(cellId: Int, itemData: Variant.Map, isFirst: Boolean, isLast: Boolean) {
        val menuItem = MenuView.MenuItem2(cellId)
        menuItem.setFirst(isFirst)
        menuItem.setLast(isLast)
        menuItem.setCellType(itemData.getInt("cell_type"))
        menuItem.setTitle(itemData.getString("title"))
        menuItem.setContent(if (itemData.has("text")) itemData.getString("text") else "")
        menuItem.setCanClick(itemData.getBoolean("can_click"))
        if (itemData.has("action")) {
            menuItem.setActionId(itemData["action"].asMap().getInt("action_id"))
        }
        if (itemData.has("title_color") && !TextUtils.isEmpty(itemData.getString("title_color"))) {
            menuItem.setTitleColor(itemData.getString("title_color").toColorOrDefault())
        }
        if (itemData.has("text_color") && !TextUtils.isEmpty(itemData.getString("text_color"))) {
            menuItem.setContentColor(itemData.getString("text_color").toColorOrDefault())
        }
        if (itemData.has("red_dot_path2")) {
            menuItem.setRedDotPath2(itemData.getString("red_dot_path2"))
        }
        if (itemData.has("icon_url")) {
            menuItem.setIconUrl(itemData.getString("icon_url"))
        }
        menuItem.setViewId(resolveViewId(menuItem.id))
        menuItems.add(menuItem)
    }

    @IdRes
    private fun resolveViewId(id: Int): Int {
        return when (id) {
            1 -> WmpR.id.profile_item_phone

            2 -> WmpR.id.profile_item_email

            3 -> WmpR.id.profile_item_wechat

            4 -> WmpR.id.profile_item_sharetoother

            6 -> WmpR.id.profile_item_password

            7 -> WmpR.id.profile_item_settings

            9 -> WmpR.id.profile_item_aboutus

            10 -> WmpR.id.profile_item_feedback

            12 -> R.id.profile_item_onlineservice

            14 -> WmpR.id.profile_item_helpcenter

            15 -> WmpR.id.profile_item_webaccount_center

            24 -> R.id.profile_item_my_order_entrance

            32 -> WmpR.id.profile_item_personal_meetingid

            else -> 0
        }
    }

    // 将服务端的 cell_type 映射为列表项类型
    private fun mapCellType(cellType: Int): Int {
        // Several server types share one list type: 2, 5, 9, 22 and others map to 7, while 20, 21
        // and 32 map to 8; any value not listed, for example 1, falls back to 0, the default cell.
        return when (cellType) {
            2, 5, 28, 9, 3, 7, 12 -> {
                7
            }
            20, 21 -> 8
            22, 24 -> 7
            23 -> 4
            25 -> 5
            30, 31 -> 9
            32 -> 8
            13 -> 3
            else -> 0
        }
    }

    /**
     * Attached once from onFinishInflate; the switch button is the only one given an explicit 500
     * argument, the others use the helper's default.
     */
    private fun bindClickListeners() {
        // 个人头像
        binding.ivProfileAvatar.setOnThrottleClickListener(this)

        // 昵称栏
        binding.clProfileNameItem.setOnThrottleClickListener(this)
        binding.clProfileNameItem.setOnLongClickListener(this)

        // 个人名称
        binding.tvProfileNickname.setOnThrottleClickListener(this)

        // 企业认证
        binding.tvCorpCertify.setOnThrottleClickListener(this)

        // 切换身份
        binding.changeGroupView.setOnThrottleClickListener(this, 500)

        // 会员标签
        binding.tvTag.setOnThrottleClickListener(this)
    }

    /**
     * Only the name row shows a copy popup. Returning false leaves the long press unconsumed, so
     * under standard View touch handling the row's click listener may still run when the finger
     * lifts.
     */
    override fun onLongClick(view: View?): Boolean {
        when (view?.id) {
            R.id.clProfileNameItem -> {
                ChatMsgMenuPopup.create(
                        binding.clProfileNameItem,
                        1,
                        ProfileCopyCallback(this)
                )
            }
        }
        return false
    }

    /**
     * Only ON_DESTROY is handled: the two entrance views are destroyed with the activity, and all
     * other events just go to the default handling.
     */
    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                binding.superCPEEntranceView.destroy()
                binding.purchaseCourseEntranceView.destroy()
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityLifecycleEvent", null, "unknown_file", "unknown_method", 0)
            }
            else -> {}
        }
    }

    companion object
}
