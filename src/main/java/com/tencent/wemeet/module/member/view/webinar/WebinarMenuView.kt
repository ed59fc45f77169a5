/*
 * Shared contract for webinar member views and menus. Implementers accept a user index, and the
 * default first-index and showMenu methods do nothing. When the view model is created, only views
 * that are not menu dialogs bind a property, so that their userItemClickable follows it.
 */
package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.module.member.view.BaseMenuDialogView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.MembersController

public interface WebinarMenuView : MVVMView<StatefulViewModel> {
    public fun setFirstUserIndex(firstUserIndex: Int): Unit {
    }

    public fun showMenu(controller: MembersController, index: Variant, i: Int = -1): Unit {
    }

    public fun setUserIndex(value: Variant): Unit

    public var userItemClickable: Boolean

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // Menu dialogs do not follow the clickable state of the user items
        if (this !is BaseMenuDialogView) {
            vm.bindProp(626834836, ClickablePropHandler(this))
        }
    }

    public companion object {
    }
}
