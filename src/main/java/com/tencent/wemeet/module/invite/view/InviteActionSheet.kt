/*
 * Shows a picker of calendar, email or SMS apps for sending a meeting invite and passes the chosen
 * app to an AfterScheduleViewModel. Setup in init binds the view model to the host activity and
 * registers listeners, then binds prop 421619 to InviteActionSheetPropHandler, which calls
 * resolveType, fills the items and shows the sheet. A click dismisses the sheet, forwards the item
 * and meeting data to the view model, and finishes the activity.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.view.View
import android.widget.AdapterView
import com.tencent.wemeet.module.invite.viewmodel.AfterScheduleViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.c.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.util.CalendarHelper
import com.tencent.wemeet.sdk.util.EmailHelper
import com.tencent.wemeet.sdk.util.SmsHelper

class InviteActionSheet(view: MVVMView<*>, meetingItem: Variant.Map, receivers: Array<String>?, from: Int):
    ShareActionSheet(view, false, false) {
    /**
     * Bound to the host activity in init; all three invite actions go through it.
     */
    internal val viewModel = AfterScheduleViewModel(view.getActivity(), 0)
    internal var type = ShareType.TypeCalendar

    private fun onItemClick(
        meetingItem: Variant.Map, activity: BaseActivity, parent: AdapterView<*>?, view: View?, position: Int, id: Long
    ) {
        // A click without a view, tag or parent does nothing and leaves the activity open.
        if (view == null) {
            return
        }
        val tag = view.tag ?: return
        parent ?: return
        if (isShowing) {
            dismiss()
        }
        // The tag must be an ActionSheetItemViewHolder with a non-null item, otherwise this
        // throws.
        val item = (tag as ShareActionSheet.ActionSheetItemViewHolder).item!!
        when (item.action) {
            ShareType.TypeCalendar -> {
                viewModel.setNavigationItem(item)
                viewModel.addToCalendar(meetingItem, "1")
            }
            ShareType.TypeEmail -> {
                viewModel.setNavigationItem(item)
                viewModel.sendEmail(meetingItem, "1")
            }
            ShareType.TypeSms -> {
                viewModel.setNavigationItem(item)
                viewModel.sendSms(meetingItem, "1")
            }
        }
        // Reached for any tagged click, even if its action matches no branch.
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    /**
     * Returns the first kind of installed app in priority order; e.g. sdkNotice false, no email
     * app and an SMS app present gives TypeSms (26) and stores sp_need_calendar false.
     */
    internal fun resolveType(context: Context, sdkNotice: Boolean): Int {
        if (sdkNotice) {
            if (CalendarHelper.hasCalendarApp(context)) {

                context.getAppSettings().edit().putBoolean("sp_need_calendar", true).apply()
                return ShareType.TypeCalendar
            }

            if (EmailHelper.hasEmailApp(context)) {
                context.getAppSettings().edit().putBoolean("sp_need_calendar", false).apply()
                return ShareType.TypeEmail
            }

            if (SmsHelper.hasSmsApp(context)) {
                context.getAppSettings().edit().putBoolean("sp_need_calendar", false).apply()
                return ShareType.TypeSms
            }

        } else {
            // Without sdkNotice a calendar is never offered.
            if (EmailHelper.hasEmailApp(context)) {
                context.getAppSettings().edit().putBoolean("sp_need_calendar", false).apply()
                return ShareType.TypeEmail
            }

            if (SmsHelper.hasSmsApp(context)) {
                context.getAppSettings().edit().putBoolean("sp_need_calendar", false).apply()
                return ShareType.TypeSms
            }
        }
        // sp_need_calendar is left as it was when no app is found.
        return ShareType.None
    }

    init {
        val activity = view.getActivity() as BaseActivity
        BaseActivity.bind(activity, viewModel)
        viewModel.setReceivers(receivers)
        setItemClickListener { parent, view, position, id ->
            onItemClick(
                meetingItem,
                activity,
                parent,
                view,
                position,
                id
            )
        }
        setOnDialogDismissListener(InviteActionSheetDismissListener(this, activity))
        // Showing is driven from this handler, not from init.
        viewModel.bindProp(421619, InviteActionSheetPropHandler(this@InviteActionSheet,activity))
        viewModel.thisMethodIsOnlyForLegacyCodeAttached(view.getBaseActivity().navigatorContext)
        viewModel.setFrom(from.toString())
    }

}
