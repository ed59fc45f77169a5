/*
 * Settings list view bound to a view model: methods tagged with @VMProperty receive pushed
 * properties such as the grouped item list, popup requests, scroll targets and permission or
 * system-settings requests, and render or act on them. onBindSettingList flattens each group into
 * GroupListItem rows through createItem, with an optional header first, and gives the result to
 * the adapter with a diff callback. Popups are action sheets built by showPopupView, and their
 * button clicks go back to the view model with a code chosen by the popup's source tag. Row events
 * reach the same view model through the helpers built in the adapter's view-holder factory.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.view.GroupItemDiffCallback
import com.tencent.wemeet.module.settings.activity.SettingActivity
import com.tencent.wemeet.module.settings.panel.AutoRecordPanelFragment
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.util.NotificationSettings
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "settings")
class SettingsRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs), MVVMView<StatefulViewModel> {
    /**
     * The view-holder factory receives this view, so every row's event handler and listener report
     * to this list's view model.
     */
    private val mAdapter: GroupListAdapter<GroupListItem> = GroupListAdapter(AdapterViewHolderFactory(context, this))

    init {
        setAdapter(mAdapter)
        layoutManager = LinearLayoutManager(context)
        // A null item animator turns off RecyclerView's default item animations, so diff updates
        // swap rows in place without fade or move animations.
        itemAnimator = null
    }

    fun updateNotificationState(flag: Boolean) {
        // Only sends the flag to the view model; no row is changed here.
        getViewModel().handle(318869981, Variant.ofBoolean(flag))
    }

    @VMProperty(name = 569731163)
    fun onAutoRecordItemPanelShow(visible: Boolean) {
        // Only true shows the panel; false does nothing here. If the activity is not a
        // BottomSheetHost, the as? cast yields null and nothing is shown.
        if (visible) {
            val host = getActivity() as? BottomSheetHost
            if (host != null) {
                AutoRecordPanelFragment.show(host)
            }
        }
    }

    /**
     * Each entry of params is one group map with group_id, an optional group_title and a "list" of
     * item maps; the result maps each group id to its rows in order, header first.
     */
    @VMProperty(name = 640767447)
    fun onBindSettingList(params: Variant.List) {
        // mutableMapOf keeps insertion order, so groups stay in the order they were sent; a
        // repeated group_id replaces the earlier rows but keeps the first position.
        var groupMap = mutableMapOf<Int, ArrayList<GroupListItem>>()
        params
            .forEach {
                val map = it.asMap()
                val items = mutableListOf<Variant>()
                val groupId = map["group_id"].asInt()
                val groupTitle = if (map.has("group_title")) map["group_title"].asString() else null
                // Without group_title no header row is made; with one, a synthetic map flagged
                // is_title goes first so that createItem builds a header from it.
                if (groupTitle != null) {
                    val itemParams =
                        Variant.ofMap(
                            "group_id" to groupId,
                            "group_title" to groupTitle,
                            "is_title" to true,
                        ).variant
                    items.add(itemParams)
                }
                items.addAll(map["list"].asList())
                // Example: group_id 2 with a title and three items gives four rows, the header and
                // then the three items, all created with groupId 2.
                groupMap[groupId] = ArrayList(items.map { createItem(groupId, it.asMap()) })
            }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "the group map is: " + groupMap, null, "unknown_file", "unknown_method", 0)
        // The whole map is handed over together with GroupItemDiffCallback, which the adapter uses
        // to compare old and new rows.
        mAdapter.setDataWithDiff(groupMap, GroupItemDiffCallback())
    }

    /**
     * The data value is only logged; any push of this property opens the system notification
     * settings for the current activity.
     */
    @VMProperty(name = 646378736)
    fun openSystemPushSetting(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[notification_setting], data=" + data, null, "unknown_file", "unknown_method", 0)

        val activity = getActivity()
        NotificationSettings.openSystemSetting(activity)
    }

    @VMProperty(name = 1191021958)
    fun onCameraPermissionRequest(data: Variant.Map) {
        // The action id and a copy of action_params are bundled with the full data map into
        // CameraPermissionCallback, which goes to the host activity's requestPermissionFlow.
        val action_id = data.getInt("action")
        val action_params = data["action_params"].copy()

        val host = getActivity() as BaseActivity
        host.requestPermissionFlow(CameraPermissionCallback(this, data, action_id, action_params))
    }

    @VMProperty(name = 757104594)
    fun onBluetoothPermissionsRequest(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] onBluetoothPermissionsRequest = ${data}", null, "unknown_file", "unknown_method", 0)

        // A map without ble_code is only logged. Codes 10022 and 10023 run the permission check,
        // 10024 and 10025 the permission request, and any other code is logged at a different
        // level.
        if (!data.has("ble_code")) {
            return
        }
        val ble_code = data.getInt("ble_code")

        when (ble_code) {
            10022,
            10023,
            -> {
                // The call runs only when the context resolves to a SettingActivity; any other
                // activity or none ends the ?. chain and nothing happens.
                context.asActivity()?.let {
                    if (it is SettingActivity) {
                        it
                    } else {
                        null
                    }
                }?.checkBluetoothPermissions(BluetoothCheckCallback)
            }

            // Same host rule as above, but the results go to BluetoothRequestCallback.
            10024,
            10025,
            -> {
                context.asActivity()?.let {
                    if (it is SettingActivity) {
                        it
                    } else {
                        null
                    }
                }?.requestBluetoothPermissions(BluetoothRequestCallback)
            }

            else -> {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "[screen_share_rooms_ble] requestPermission invalid type = ${data.getInt("ble_code")}", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    @VMProperty(name = 68715860)
    fun onRouterBluetoothSettings(value: Variant) {
        // Opens the system Bluetooth settings only from a SettingActivity host; with any other
        // host nothing opens. An exception from startActivity, such as no activity handling the
        // intent, is caught and logged.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] open bluetooth settings value=${value}", null, "unknown_file", "unknown_method", 0)
        try {
            (context.asActivity() as? SettingActivity)?.let { it.startActivity(Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS)) }
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "[screen_share_rooms_ble] open bluetooth settings failed, error=${e.message}", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Holds the sheet from the latest showPopupView call; each later call overwrites it.
     */
    private var actionSheet: ActionSheetInterface? = null

    /**
     * optr entries are maps with wording, id and optional checked and button_type. Every button's
     * listener gets source, so its click reaches the matching view-model code. A null optr gives a
     * sheet with only the title and cancel button. Null gravities leave the sheet's own setting
     * unchanged.
     */
    private fun showPopupView(
        optr: Variant.List?,
        title: String?,
        source: Int?,
        titleGravity: ActionSheetInterface.ActionSheetTextGravity? = ActionSheetInterface.ActionSheetTextGravity.LEFT,
        buttonGravity: ActionSheetInterface.ActionSheetTextGravity? = ActionSheetInterface.ActionSheetTextGravity.LEFT,
    ) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "AllSettingRecyclerView: $optr", null, "unknown_file", "unknown_method", 0)
        val actionSheet = ActionSheetFactory.create(this).also { this.actionSheet = it }
        actionSheet?.let {
            optr?.let { listArray ->
                listArray.forEach { item ->
                    val optrItem = item.asMap()
                    val text = optrItem.getString("wording")
                    val id = optrItem.getInt("id")
                    val selected = if (optrItem.has("checked")) optrItem.getBoolean("checked") else false
                    // button_type 2 gives highlight 1; a missing or other type gives 0. A missing
                    // checked means the button is not selected.
                    val highlight = if (optrItem.has("button_type") && optrItem.getInt("button_type") == 2) 1 else 0
                    it.addButton(text, 0, highlight, 0, selected, ActionSheetButtonClickListener(id, source, this))
                }
            }

            titleGravity?.let { titleGravity ->
                it.setTitleGravity(titleGravity)
            }

            buttonGravity?.let { buttonGravity ->
                it.setButtonGravity(buttonGravity)
            }
            it.setMainTitle(title)
            // This sheet-wide listener closes the sheet, while each button's own listener sends
            // its id to the view model.
            it.setOnButtonClickListener(ActionSheetDismissListener(it))
            // The cancel button is added after all optr buttons, and then the sheet is shown.
            it.addCancelButton(R.string.tmsdk_cancel)
            it.showAnimated()
        }
    }

    /**
     * 展示弹窗
     */
    @VMProperty(name = 430846085)
    fun onSelectBarrageTipMode(data: Variant.Map) {
        // The incoming map is logged only when BaseSDKContext.isFeatureEnabled() returns true.
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onDialogShow: $data", null, "unknown_file", "unknown_method", 0)
        }

        // No popup unless both list and title are present. The sheet is tagged 430846085, which
        // ActionSheetButtonClickListener maps to handle code 367995203; both gravities stay at the
        // LEFT default.
        if (data.has("list") && data.has("title")) {
            val optr = data["list"].asList()
            val title = data["title"].asString()
            showPopupView(optr.copy(), title, 430846085)
        }
    }

    /**
     * 展示弹窗
     */
    @VMProperty(name = 211387572)
    fun onSelectVocalEnhancement(data: Variant.Map) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onDialogShow: $data", null, "unknown_file", "unknown_method", 0)
        }

        // Same as onSelectBarrageTipMode, but tagged 211387572, so clicks go to handle code
        // 572572747, and the title and buttons are centered.
        if (data.has("list") && data.has("title")) {
            val optr = data["list"].asList()
            val title = data["title"].asString()
            showPopupView(optr.copy(), title, 211387572, ActionSheetInterface.ActionSheetTextGravity.CENTER, ActionSheetInterface.ActionSheetTextGravity.CENTER)
        }
    }

    @VMProperty(name = 669251147)
    fun onLocationToAnchor(data: Variant.Map) {
        // 滚动定位
        val targetId = data.getInt("id")

        // If no row has that id, indexOfFirst returns -1 and the list does not scroll; otherwise
        // scrollToPosition only brings the row into view without aligning it.
        val index = mAdapter.data.indexOfFirst { item -> item.id == targetId }

        if (index != -1) {
            scrollToPosition(index)
        }
    }

    @DrawableRes
    private fun getGroupIcon(groupId: Int): Int {
        LoggerHolder.log(6, LogTag.DEFAULT.name, groupId.toString(), null, "unknown_file", "unknown_method", 0)
        // Group ids 1, 2, 4 and 14 get their own header icons; any other id falls back to the
        // personal-setting icon. The icon for 4 comes from this module's R, the others from the
        // base module's R.
        return when (groupId) {
            1,
            -> R.drawable.tmsdk_setting_audio_icon
            2,
            -> R.drawable.tmsdk_setting_video_icon
            4,
            -> com.tencent.wemeet.module.settings.R.drawable.tmsdk_setting_security_icon
            14,
            -> R.drawable.tmsdk_setting_im_icon
            else
            -> R.drawable.tmsdk_setting_personal_setting_icon
        }
    }

    private fun createItem(
        groupId: Int,
        data: Variant.Map,
    ): GroupListItem {
        // Checks run in order: a true is_title gives a header row, then type 100903 gives a tag
        // row, and any other type gives a full setting row.
        if (data.has("is_title") && data.getBoolean("is_title")) {
            // A header map without group_title gets an empty title, though onBindSettingList only
            // builds headers when a title exists.
            val title = if (data.has("group_title")) data["group_title"].asString() else ""
            val icon = getGroupIcon(groupId)

            return GroupListItem(
                isTitle = true,
                groupId = groupId,
                groupTitle = title,
                showDivider = false,
                iconRes = icon,
            )
        }

        if (data.getInt("type") == 100903) {
            val tag = if (data.has("label")) data.getString("label") else ""
            return GroupListItem(
                groupId = groupId,
                isTag = true,
                tagLabel = tag,
            )
        } else {
            // title is the only field of a setting row read without a has check.
            val title = data.getString("title")
            val subTitle = if (data.has("sub_title")) data.getString("sub_title") else ""
            @ColorInt val subTitleColor =
                if (data.has("sub_title_color")) data.getString("sub_title_color").toColorOrDefault() else getColor(R.color.tmsdk_settings_sub_lab_title_text_color)
            val subTitleClickEnable = if (data.has("sub_title_click_enable")) data.getBoolean("sub_title_click_enable") else false

            // A missing id becomes -1.
            val id = if (data.has("id")) data.getInt("id") else -1
            // Type 100901 makes a switch row and 100904 a button row; since type holds a single
            // value, a row is never both.
            val isSwitch = data.has("type") && data.getInt("type") == 100901
            val checked = if (data.has("checked")) data.getBoolean("checked") else false

            val currentDeviceSupport = if (data.has("is_support")) data.getBoolean("is_support") else false

            val showDesc = if (data.has("show_desc")) data.getBoolean("show_desc") else false
            val desc = if (data.has("content")) data.getString("content") else ""

            val isNew = data.has("is_new") && data.getBoolean("is_new")
            // A row is enabled unless enable is sent as false; every other missing boolean here
            // defaults to false and every missing optional string to "".
            val isSelectable = if (data.has("enable")) data.getBoolean("enable") else true

            val redDotPrefsKey = if (data.has("red_dot_path")) data.getString("red_dot_path") else ""
            val redDotPrefsKeyIcon = if (data.has("red_dot_icon")) data.getBoolean("red_dot_icon") else false
            val isVipLocked = if (data.has("is_lock")) data.getBoolean("is_lock") else false
            val noneDetailAction = data.has("type") && data.getInt("type") == 100904

            val buttonDetailText = if (data.has("button_detail")) data.getString("button_detail") else ""
            val isSubTitlePayTips = if (data.has("info_tips")) data.getString("info_tips") else ""
            val leftRedDotPrefsKey = if (data.has("left_red_dot_path")) data.getString("left_red_dot_path") else ""

            return GroupListItem(
                groupId = groupId,
                id = id,
                title = title,
                subTitle = subTitle,
                subTitleColor = subTitleColor,
                subTitleClickEnable = subTitleClickEnable,
                content = desc,
                isSwitch = isSwitch,
                checked = checked,
                isSupport = currentDeviceSupport,
                isNew = isNew,
                isButton = noneDetailAction,
                showDesc = showDesc,
                enable = isSelectable,
                redDotPath = redDotPrefsKey,
                redDot = redDotPrefsKeyIcon,
                isLock = isVipLocked,
                buttonText = buttonDetailText,
                infoTips = isSubTitlePayTips,
                leftRedDotPath = leftRedDotPrefsKey,
            )
        }
    }

    /**
     * Number the MVVM layer uses for the view model type this view binds to.
     */
    override val viewModelType get() = 739108598
}
