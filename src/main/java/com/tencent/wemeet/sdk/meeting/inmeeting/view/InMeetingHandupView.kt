package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingCallback2

/**
 * The hands-up sheet's content: the raised-hands list and the member menu its rows open. The view
 * model sends the list's sections (panelists and attendees) and the more-data row's text; the
 * list's scroll to an attendee and its load-more tap go to the view model.
 */
@WemeetModule(name = "app")
class InMeetingHandupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, InMeetingCallback2 {

    override val viewModelType: Int get() = 341950364

    private lateinit var userList: InMeetingHandupUserListView
    private var loadingMore = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        userList = findViewById(R.id.webinarHandupUserList)
        // A row takes the menu when it is made, so the list has it before its first rows.
        userList.setMemberMenuDialogView(findViewById(R.id.handupMemberMenuDialog))
        userList.setCallback(this)
    }

    @VMProperty(name = 100010)
    fun onRaiseHandListChanged(data: Variant.Map) {
        // The next page has come, so the more-data row shows its text again.
        if (loadingMore) {
            loadingMore = false
            userList.setMoreDataState(userList.stateEnd)
        }
        userList.setData(data)
    }

    /** The more-data row under the attendees, shown from the list's next data; empty: none. */
    @VMProperty(name = 100011)
    fun onMoreDataTipChanged(text: String) {
        userList.setMoreDataTip(text.isNotEmpty(), text)
    }

    override fun onScrollToAttendee(index: Int) {
        viewModel.handle(100012, Variant.ofInt(index))
    }

    override fun loadMoreData() {
        loadingMore = true
        userList.setMoreDataState(userList.stateLoading)
        viewModel.handle(100013)
    }
}
