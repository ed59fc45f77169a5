package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The menu of a member in the hands-up list: the items its view model sends, a tap reported to
 * the view model; the rename item opens the name-edit dialog.
 */
@WemeetModule(name = "app")
class InMeetingHandupMemberMenuDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MemberMenuDialogView(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int get() = 341950360

    private var usernameEditDialog: UsernameEditDialogV2? = null

    init {
        menuView.setOnMenuItemClickListener(HandupMemberMenuItemListener(this))
    }

    /** Tells the view model whose menu this is: the row's section type and index. */
    fun setUserItem(item: Variant.Map) {
        if (isViewModelAttached) {
            viewModel.handle(100007, item)
        }
    }

    @VMProperty(name = 100009)
    fun onMenuListChanged(list: Variant.List) {
        val color = ResourcesCompat.getColor(resources, R.color.tmsdk_member_menu_dialog_item_black, context.theme)
        val items = list.asIterable().map { it.asMap() }.map {
            MemberMenuView.MenuItem(it.getInt("item_type"), it.getString("item_text"), color, 0,
                !it.has("item_enable") || it.getBoolean("item_enable"), false)
        }
        menuView.setMenu(MemberMenuView.MenuConfig(listOf(MemberMenuView.MenuGroup(items))))
    }

    fun onMenuItemClicked(id: Int) {
        // 8 is the rename item, as in the member list's menus
        if (id == RENAME) {
            usernameEditDialog?.dismiss()
            val name = userInfo?.takeIf { it.has("nickname") }?.getString("nickname") ?: ""
            usernameEditDialog = UsernameEditDialogV2(context).initialValue(name)
                .inputCallback(HandupUsernameEditListener(this)).apply { show() }
        }
    }

    companion object {
        private const val RENAME = 8
    }
}
