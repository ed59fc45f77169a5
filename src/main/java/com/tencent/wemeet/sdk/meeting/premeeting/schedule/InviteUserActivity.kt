package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.event.ToInviteUserListFinalEvent
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView
import org.greenrobot.eventbus.EventBus

/**
 * The invitee picker of a scheduled meeting, opened through the app's InviteUserNavigator. The
 * openers pass the source page, whether a meeting is running, the members already selected and,
 * for the WeWork form, the session key, user id and the cancel request code as extras. The WeWork
 * form lists the invited WeWork users of the source's user type ([InvitedCorporateUserListView]);
 * the list it commits goes back to the schedule form.
 */
class InviteUserActivity : BaseActivity(), InvitedListHost {
    private val isWework get() = intent.hasExtra(EXTRA_KEY)

    override fun getLayoutId(): Int =
        if (isWework) R.layout.tmsdk_activity_invite_corporate_user else R.layout.tmsdk_activity_invite_user

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        findViewById<HeaderView>(R.id.headerView).apply {
            setDefaultAction(this@InviteUserActivity)
            setMiddleText(R.string.tmsdk_invite_user_title)
        }
        if (isWework) {
            findViewById<InvitedCorporateUserListView>(R.id.invitedUserList).apply {
                bind(this@InviteUserActivity, 2, intent.getStringExtra(EXTRA_KEY) ?: "", intent.getStringExtra(EXTRA_USER_ID) ?: "", true)
                update()
            }
        }
    }

    override fun getUserType(): Int = intent.getIntExtra(EXTRA_SOURCE, 2)

    /** The members the opener selected; none given is an empty list. */
    override fun getInviteList(): List<Variant> =
        intent.getParcelableExtra<Variant>(EXTRA_SELECTED_MEMBERS)?.takeIf { it.type() == Variant.TYPE_LIST }?.asList()
            ?: Variant.newList()

    override fun closePage() {
        finish()
    }

    override fun updateCommitList(list: List<Variant.Map>) {
        val inviteList = Variant.newList()
        list.forEach { inviteList.add(it) }
        EventBus.getDefault().post(ToInviteUserListFinalEvent(getUserType(), inviteList))
    }

    companion object {
        const val EXTRA_SOURCE = "source"
        const val EXTRA_IN_MEETING = "in_meeting"
        const val EXTRA_SELECTED_MEMBERS = "selected_member_list"
        const val EXTRA_CANCEL_REQUEST_CODE = "request_code_cancel_schedule"
        const val EXTRA_KEY = "key"
        const val EXTRA_USER_ID = "user_id"

        private fun intentOf(ctx: Context, items: InviteUserItems): Intent =
            Intent(ctx, InviteUserActivity::class.java).putExtras(Bundle().apply {
                putBoolean(EXTRA_IN_MEETING, items.inMeeting)
                putVariant(EXTRA_SELECTED_MEMBERS, items.selectedMembers)
            })

        @JvmStatic
        fun openInviteUsers(ctx: Context, source: Int, items: InviteUserItems) {
            ctx.startActivity(intentOf(ctx, items).putExtra(EXTRA_SOURCE, source))
        }

        /** The source page doubles as the request code its result comes back under. */
        @JvmStatic
        fun openInviteUsersForResult(ctx: Context, source: Int, items: InviteUserItems) {
            (ctx as Activity).startActivityForResult(intentOf(ctx, items).putExtra(EXTRA_SOURCE, source), source)
        }

        @JvmStatic
        fun openInviteUsersWithKey(
            ctx: Context,
            requestCodeRefreshList: Int,
            requestCodeCancelSchedule: Int,
            items: InviteUserItems,
            key: String,
            userId: String
        ) {
            // The refresh code is the user type the page lists (InviteRouter), so it is its source too.
            val intent = intentOf(ctx, items)
                .putExtra(EXTRA_SOURCE, requestCodeRefreshList)
                .putExtra(EXTRA_CANCEL_REQUEST_CODE, requestCodeCancelSchedule)
                .putExtra(EXTRA_KEY, key)
                .putExtra(EXTRA_USER_ID, userId)
            (ctx as Activity).startActivityForResult(intent, requestCodeRefreshList)
        }

        /** Opens for a result without the page transition. */
        @JvmStatic
        fun openInviteUsersSilently(ctx: Context, requestCode: Int, items: InviteUserItems) {
            val activity = ctx as Activity
            activity.startActivityForResult(intentOf(ctx, items), requestCode)
            activity.overridePendingTransition(0, 0)
        }
    }
}
