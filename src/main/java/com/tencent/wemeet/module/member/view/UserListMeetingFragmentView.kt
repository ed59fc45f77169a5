/*
 * Hosts the in-meeting member list panel and reacts to view-model pushes. The pushes update a lock
 * label, send the chat-mode setting view back one step, or close the panel through a listener, but
 * only in portrait. As the search delegate it supplies the result list layout and links each
 * search result list to the member menu dialog in this layout. Closing reaches the host only after
 * setListener has been called.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchListView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UserChatModeSettingView

@WemeetModule(name = "member")
class UserListMeetingFragmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, BottomSheetPanel,
    InMeetingSearchResultView.SearchListDelegate {

    /**
     * Stays null until setListener; close requests are dropped while it is null.
     */
    private var listener: OnCloseListener? = null
    private val searchListLayoutId = R.layout.tmsdk_member_search_result_list
    /**
     * 获取搜索结果列表布局id
     * @return 布局id
     */
    override fun getSearchListlayoutId() = searchListLayoutId

    fun setListener(fragment: OnCloseListener) {
        listener = fragment
    }

    @VMProperty(name = 802675676)
    fun updateLockState(locked : Boolean){
        // A locked meeting shows the short lock description; unlocking clears the text.
        findViewById<TextView>(R.id.lockStateDes).text = if(locked) context.getString(com.tencent.wemeet.module.base.R.string.tmsdk_tv_meeting_lock_short_des) else ""
    }


    /**
     * The pushed value is ignored; any push calls goBack(0) on the chat-mode view.
     */
    @VMProperty(name = 287992854)
    fun onRecordSettingViewBack(value : Boolean) {
        findViewById<UserChatModeSettingView>(R.id.userListMeetingUserChatMode).goBack(0)
    }

    /**
     * The value is ignored; in landscape the push does nothing.
     */
    @VMProperty(name = 457578654)
    fun onRecordSettingViewClose(value : Boolean) {
        if (isPortrait()) {
            listener?.onClose()
        }
    }

    override fun setSearchListView(searchListView: SearchListView) {
        val memberMenuDialogView = findViewById<InMeetingMemberMenuDialogView>(R.id.memberMenuDialog)
        // Precondition: the list passed in must be an InMeetingUserSearchResultListView, otherwise
        // the cast throws.
        searchListView as InMeetingUserSearchResultListView
        searchListView.setMemberMenuDialogView(memberMenuDialogView)
    }

    /**
     * 面板回退按钮
     */
    override fun getPanelBackButton(): View? = null

    /**
     * 面板关闭按钮
     */
    override fun getPanelCloseButton(): View? = null

    override val viewModelType: Int
        get() = 806373298

    /**
     * Being a fun interface, a lambda can be passed to setListener.
     */
    fun interface OnCloseListener {
        fun onClose()
    }
}
