/*
 * Shows an account and security settings page as a grouped list that is driven by a stateful view
 * model. The view model pushes page data into onBindUIData. That method flattens the nested groups
 * into GroupListItems numbered by one running index, and it stores each raw item map in itemMaps
 * under the same number. When a row is tapped, the view holder reports that number, which is
 * looked up in itemMaps to find the action id and parameters sent back through viewModel.handle.
 * Two other view-model properties start a WeChat login and open an action sheet for choosing which
 * password to change. Binding and click handling share itemMaps, so item ids only stay valid until
 * the next bind clears and refills it.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.account.binding.ProfileAccountAndSecureBinding
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder
import com.tencent.wemeet.sdk.loginutlis.LoginManagerFacade
import com.tencent.wemeet.sdk.util.log.logDebug

@WemeetModule(name = "account")
class ProfileAccountAndSecureView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), MVVMView<StatefulViewModel> {
    /**
     * A spannable string that colors its whole text when a color is given. Its equals treats two
     * ColoredText instances as equal when their text and color match.
     */
    class ColoredText(private val content: String, private val contentColor: Int?) :
        SpannableString(content) {
        init {
            // A null color leaves the text plain. Otherwise the span covers offsets 0 to length
            // and is exclusive at both ends, so text inserted at either edge would not take the
            // color.
            if (contentColor != null) {
                this.setSpan(
                    ForegroundColorSpan(contentColor),
                    0,
                    content.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        override fun equals(other: Any?): Boolean {
            return if (other is ColoredText) {
                content == other.content && contentColor == other.contentColor
            } else {
                // Any other type is compared using the ordinary SpannableString equality.
                super.equals(other)
            }
        }
    }

    /**
     * Passing this as the parent inflates the layout straight into this LinearLayout.
     */
    private val binding = ProfileAccountAndSecureBinding.inflate(LayoutInflater.from(context), this)
    // Item data by global item index, used to resolve click actions
    private val itemMaps = HashMap<Int, Variant.Map>()
    /**
     * Read-only view over the same live itemMaps, so its contents are replaced on every bind.
     */
    internal val itemMap: Map<Int, Variant.Map> get() = itemMaps
    /**
     * One long-press listener, built with this view and the context, is shared by every view
     * holder the adapter creates.
     */
    private val groupCallback = AccountItemLongPressListener(this, context)
    private val adapter = GroupListAdapter<GroupListItem>({
        createGroupViewHolder(
            context,
            it,
            this.groupCallback
        )
    }, R.layout.tmsdk_group_setting_item)

    private fun createGroupViewHolder(
        context: Context,
        view: View,
        listener: GroupSettingItemViewHolder.OnItemLongClickListener
    ): GroupSettingItemViewHolder {
        // The "id" read here is the global index that buildGroupItem stored as the item id, so it
        // selects the matching raw map. An unknown id does nothing, and so does an item without
        // can_click.
        val onItemClick: (Variant.Map) -> Unit = {
            val itemId = it["id"].asInt()
            itemMaps[itemId]?.apply {
                if (canClick(this)) {
                    // The action id and its parameters both come from the item's nested "action"
                    // map, which must hold action_id and action_param.
                    val actionId = this["action"].asMap().getInt("action_id")
                    val action = this["action"].asMap()["action_param"].asMap()
                    viewModel.handle(actionId, action)
                }
            }
        }
        return ProfileGroupViewHolder(context, view, listener, onItemClick)
    }

    private fun canClick(map: Variant.Map): Boolean {
        // If can_click is missing, the item counts as not clickable.
        return if (map.has("can_click")) map.getBoolean("can_click") else false
    }

    override val viewModelType: Int get() {
        return 21266919
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
        // The window paints the status bar background itself, and the transparent color lets the
        // page show through behind it.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.TRANSPARENT
        binding.headerView.setDefaultAction(activity)
        binding.recyclerView.run {
            adapter = this@ProfileAccountAndSecureView.adapter
            layoutManager = LinearLayoutManager(context)
            // With no item animator, rows updated by the diff change in place without animation.
            itemAnimator = null
        }
    }

    @VMProperty(name = 606427)
    fun onStartWechatAuth() {
        // When login finishes, the resulting auth code is passed back to the view model under its
        // field key.
        LoginManagerFacade.from(this).loginWithWeChat().onResult {
            viewModel.handle(
                976437,
                Variant.ofMap(
                    "ProfileAccountAndSecurityWechatAuthFinishFields_kStringAuthCode" to it.authCode()
                )
            )
        }
    }

    @VMProperty(name = 352298)
    fun onBindUIData(data: Variant.Map) {
        binding.headerView.setMiddleText(data.getString("ProfileAccountAndSecurityUiDataFields_kStringPageTitle"))
        // The map is cleared before rebuilding so that ids from an earlier bind can no longer
        // resolve to actions.
        itemMaps.clear()
        // The index runs across all groups and does not restart per group. For example, groups of
        // sizes 2 and 3 get item ids 0, 1 and 2, 3, 4, while their group ids are 0 and 1.
        var index = 0
        val listData = data["ProfileAccountAndSecurityUiDataFields_kPtrList"].asList().mapIndexed { i, childItem ->
            ArrayList(childItem.asList().map {
                // The stored and rendered map is the result of copy(), not the list element
                // itself.
                val item = it.copy()
                val groupListItem = buildGroupItem(i, index, item)
                // Post-increment stores the item under the same index that buildGroupItem just
                // used as its id, then advances the index for the next item.
                itemMaps[index++] = item
                groupListItem
            })
        }.mapIndexed { index, groupList -> index to groupList }.toMap()
        // The adapter diffs the new group map against its current data using ItemDiffCallback
        // instead of replacing everything.
        adapter.setDataWithDiff(listData, ItemDiffCallback())
    }
    @VMProperty(name = 284785)
    fun onShowModifyPwdDialog(data: Variant.Map) {
        data.copy().apply {
            // If a title key is missing, that button or the cancel button gets an empty label.
            val modifyPhonePwdTitle = if (this.has("ProfileAccountAndSecurityShowModifyDialogUiDataFields_kStringModifyPhonePwdTitle")) {
                this.getString("ProfileAccountAndSecurityShowModifyDialogUiDataFields_kStringModifyPhonePwdTitle")
            } else {
                ""
            }
            val modifyEmailPwdTitle = if (this.has("ProfileAccountAndSecurityShowModifyDialogUiDataFields_kStringModifyEmailPwdTitle")) {
                this.getString("ProfileAccountAndSecurityShowModifyDialogUiDataFields_kStringModifyEmailPwdTitle")
            } else {
                ""
            }
            val modifyCancelPwdTitle = if (this.has("ProfileAccountAndSecurityShowModifyDialogUiDataFields_kStringModifyCancelPwdTitle")) {
                this.getString("ProfileAccountAndSecurityShowModifyDialogUiDataFields_kStringModifyCancelPwdTitle")
            } else {
                ""
            }
            // When create returns null, no sheet is shown and nothing is sent to the view model.
            ActionSheetFactory.create(this@ProfileAccountAndSecureView)?.apply {
                addButton(modifyPhonePwdTitle, 0, 0, 0, false) { _, _, _ ->
                    viewModelScope.launchWhenAttached {
                        viewModel.handle(1078130)
                    }
                }
                addButton(modifyEmailPwdTitle, 0, 0, 0, false) { _, _, _ ->
                    viewModelScope.launchWhenAttached {
                        viewModel.handle(297590)
                    }
                }
                setButtonGravity(ActionSheetInterface.ActionSheetTextGravity.CENTER)
                // This general listener dismisses the sheet with an animation when a button is
                // tapped.
                setOnButtonClickListener { _, _, _ ->
                    dismissAnimated()
                }
                addCancelButton(modifyCancelPwdTitle)
                showAnimated()
            }
        }
    }

    /**
     * Every key in the item map is optional. Missing strings become empty and missing booleans
     * become false. itemIndex is the global id that click handling uses to look up the map again.
     */
    private fun buildGroupItem(groupIndex: Int, itemIndex: Int, map: Variant.Map): GroupListItem {
        logDebug(map.toString())
        val text = if (map.has("text")) map.getString("text") else ""
        var content = ColoredText(text, null)
        // Color is only applied when text_color is present and non-empty and the text is
        // non-empty. For example, an empty text with text_color set still produces a ColoredText
        // with no span.
        if (map.has("text_color") && !TextUtils.isEmpty(map.getString("text_color")) && text.isNotEmpty()
        ) {
            val textColor = map.getString("text_color").toColorOrDefault()
            content = ColoredText(text, textColor)
        }
        val title = if (map.has("title")) map.getString("title") else ""
        val titleColor = if (map.has("title_color")) map.getString("title_color") else ""
        val subTitle = if (map.has("sub_title")) map.getString("sub_title") else ""
        val subTitleColor = if (map.has("sub_title_color")) map.getString("sub_title_color") else ""
        val isTitle = if (map.has("is_title")) map.getBoolean("is_title") else false
        val groupTitle = if (map.has("group_title")) map.getString("group_title") else ""
        val groupIconUrl = if (map.has("group_icon_url")) map.getString("group_icon_url") else ""
        val itemIconUrl = if (map.has("item_icon_url")) map.getString("item_icon_url") else ""
        val redDot = if (map.has("red_dot")) map.getBoolean("red_dot") else false
        val redDotLeft = if (map.has("red_dot_left")) map.getBoolean("red_dot_left") else false
        val redDotRight = if (map.has("red_dot_right")) map.getBoolean("red_dot_right") else false
        return GroupListItem(
            groupId = groupIndex,
            visible = true,
            id = itemIndex,
            title = title,
            titleColor = titleColor.toColorOrDefault(context.getColorCompat(R.color.tmsdk_setting_item_text_color)),
            subTitle = subTitle,
            subTitleColor = subTitleColor.toColorOrDefault(context.getColorCompat(R.color.tmsdk_settings_sub_lab_title_text_color)),
            content = content,
            groupTitle = groupTitle,
            isTitle = isTitle,
            redDotPath = if (map.has("red_dot_path")) map.getString("red_dot_path") else "",
            redDot = redDot,
            canClick = canClick(map),
            extraText = "",
            iconUrl = if (isTitle) groupIconUrl else itemIconUrl,
            redDotLeft = redDotLeft,
            redDotRight = redDotRight,
            isLongClickable = map.has("longpress_action")
        )
    }
}
