/*
 * Builds and runs the share sheet for one meeting item, or for the meeting on screen when no item
 * is given. Each constructor stores the item via copy(), records the share source and creates an
 * AfterScheduleViewModel for the host activity, then init binds the view model's props to handler
 * objects that receive this sheet, attaches the view model and sends it a start command. Item
 * clicks are routed by action number to view-model calls or to shareToOtherApp, which turns the
 * action into a share type. Unless the action keeps it open, a click also finishes the host when
 * it is a MeetingSharingActivity.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.tencent.wemeet.components.webcore.internal.LocalFileSaver
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.invite.activity.MeetingSharingActivity
import com.tencent.wemeet.module.invite.factory.CallInviteBuilder
import com.tencent.wemeet.module.invite.viewmodel.AfterScheduleViewModel
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getContext
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.c.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.CalendarHelper
import com.tencent.wemeet.sdk.util.PrivateWeworkController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.NavigationItem
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Share action sheet for a meeting item.
 */
class MeetingSharingActionSheet : ShareActionSheet, AdapterView.OnItemClickListener {
    /**
     * Every activity and context lookup in this class goes through this view.
     */
    var view: MVVMView<*>
    /**
     * Null for the in-meeting invite sheet; then saveFileToLocal does nothing, statistics are
     * skipped and view-model calls get null.
     */
    private var meetingItem: Variant.Map? = null
    var isShareLinkEnabled = false
    /**
     * Of the flags passed to showSharePanel, only copy, share and more default to true.
     */
    var showCopyButton = true
    var isShowDownloadButton = false
    var isShowEmailButton = false
    var isShowSaveButton = false
    var showShareButton = true
    var showWeComButton = false
    var showWeChatButton = false
    var showMoreButton = true
    /**
     * Set to true by showSharePanel and not reset anywhere in this class.
     */
    var isSharePresented = false
    /**
     * When true, onItemClick skips its dismiss step for every action.
     */
    var isLive: Boolean = false
    private val mCenter: Boolean
    /**
     * One view model per sheet, built from the host activity and share source, and bound to that
     * activity in init.
     */
    val viewModel: AfterScheduleViewModel

    /**
     * Non-centered portrait sheet: false is passed to super for both center and land.
     */
    constructor(
        view: MVVMView<*>,
        meetingItem: Variant.Map?,
        from: Int
    ) : super(view, false, false) {
        this.meetingItem = meetingItem?.copy()
        this.view = view
        shareFrom = from
        mCenter = false
        viewModel = AfterScheduleViewModel(getActivity(view), from)
        // init runs last because it reads view, shareFrom and viewModel, all assigned just above.
        init()
    }

    constructor(
        view: MVVMView<*>,
        meetingItem: Variant.Map?,
        center: Boolean,
        land: Boolean,
        from: Int
    ) : super(view, center, land) {
        this.meetingItem = meetingItem?.copy()
        this.view = view
        shareFrom = from
        mCenter = center
        viewModel = AfterScheduleViewModel(getActivity(view), from)
        init()
    }

    /**
     * @param isLive 如果是 live 状态， 弹窗无法消失👋
     *
     */
    constructor(
        view: MVVMView<*>,
        meetingItem: Variant.Map?,
        center: Boolean,
        land: Boolean,
        isLive: Boolean,
        from: Int = 0
    ) : super(view, center, land) {
        this.meetingItem = meetingItem?.copy()
        this.view = view
        // Only this constructor sets isLive; the in-meeting invite constructor passes an Int as
        // fifth argument, so it delegates to the overload above and its sheets keep isLive false.
        // With default arguments that gives center false, land false, no item and source 0.
        this.isLive = isLive
        shareFrom = from
        mCenter = center
        viewModel = AfterScheduleViewModel(getActivity(view), from)
        init()
    }

    /**
     * The in-meeting invite button's sheet, for the meeting on screen (no meeting item). Without a
     * meeting fragment it is the centered sheet, which takes the landscape side.
     */
    constructor(
        view: MVVMView<*>,
        needMeetingFragment: Boolean = true,
        isLandscape: Boolean = false
    ) : this(view, null, !needMeetingFragment, isLandscape, 0)

    /**
     * Passed to the view model as number and string and read by reportShareStatistic, which
     * reports only for sources 25 and 26.
     */
    var shareFrom: Int // source

    /**
     * Props are bound before the view model is attached and given its first command, so every
     * handler is in place before those calls run.
     */
    fun init() {
        if (BaseSDKContext.isFeatureEnabled) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "meetingItem = $meetingItem", null, "unknown_file", "unknown_method", 0)
        }
        bindViewModelProps(getActivity(view))
        setItemClickListener(this)
        // The dismiss listener gets the activity found now, not one looked up at dismiss time.
        setOnDialogDismissListener(
            MeetingSharingInitAction(
                this,
                getActivity(view)
            )
        )

        // Requires the view's activity to be a BaseActivity; otherwise this cast throws and init
        // stops here.
        val baseActivity =
            getActivity(view) as BaseActivity
        BaseActivity.bind(baseActivity, viewModel)

        // A copy() of the navigator context gets view_params set to a map holding share_from, e.g.
        // source 25 gives view_params {share_from: 25}, and the view model is attached with that
        // map.
        val activity = view.getBaseActivity()
        val navParams = activity.navigatorContext.copy()
        val navAsMap = navParams.asMap()
        val map = Variant.ofMap()
        map.set("share_from", shareFrom)
        navAsMap.set("view_params", map)

        viewModel.thisMethodIsOnlyForLegacyCodeAttached(navParams)

        viewModel.setShareFrom(shareFrom.toString())
        viewModel.handle(1070036737)
    }

    /**
     * Binds ten prop ids, one handler each; all get this sheet, and the four share handlers also
     * get the activity passed from init.
     */
    private fun bindViewModelProps(activity: Activity) {
        viewModel.bindProp(
            155068, ShareTargetPropHandler(
                this,
                activity
            )
        )
        viewModel.bindProp(
            347529,
            PrimaryFlagHandler(this)
        )
        viewModel.bindProp(
            967523, ShareTargetRefreshHandler(
                this,
                activity
            )
        )
        viewModel.bindProp(
            350473,
            SharePanelHandler(this, activity)
        )
        viewModel.bindProp(
            138810,
            ShareEventHandler(this, activity)
        )
        viewModel.bindProp(
            889660,
            FlagPropHandler(this)
        )
        viewModel.bindProp(
            1046359,
            ShareFlagPropHandler(this)
        )
        viewModel.bindProp(
            826252,
            HiddenFlagPropHandler(this)
        )
        viewModel.bindProp(
            355743,
            CalendarVisibilityHandler(this)
        )
        viewModel.bindProp(
            605995,
            QuickMeetingCalendarHandler(this)
        )
    }


    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Views without a tag are ignored; a tag must be an ActionSheetItemViewHolder with a
        // non-null item, or the cast or !! throws.
        if (view?.tag == null) {
            return
        }
        val item: NavigationItem =
            (view.tag as ShareActionSheet.ActionSheetItemViewHolder).item!!
        // 点击了item 收起弹窗
        if (!isLive) {
            // The sheet closes before the action runs, and only for actions that
            // shouldDismissOnAction lists: action 8 closes it, while 24 (calendar) and 30 (save)
            // leave it open.
            if (shouldDismissOnAction(item.action) && isShowing) {
                dismiss()
            }
        }

        // Set to true by action 24, action 30 and every share to another app; all other actions
        // finish a MeetingSharingActivity host afterwards.
        var shouldKeepOpenSharingActivity = false
        when (item.action) {
            8 -> viewModel.sendMeetingItem(meetingItem)

            9 -> viewModel.shareMeetingItem(meetingItem)


            29 -> viewModel.forwardMeetingItem(meetingItem)
            30 -> {
                shouldKeepOpenSharingActivity = true
                // Keeps the host activity open while the file is saved.
                saveFileToLocal()
            }
            22 -> viewModel.copyMeetingInfo(meetingItem)
            23 -> viewModel.shareMeetingInfo(meetingItem)
            24 -> {
                // The clicked item is stored as the selected item before the view-model call that
                // uses meetingItem.
                viewModel.setSelectedItem(item)
                viewModel.addToCalendar(meetingItem)
                shouldKeepOpenSharingActivity = true
            }
            25 -> {
                // Same order as the calendar case: selection first, then the call.
                viewModel.setSelectedItem(item)
                viewModel.openWithSelectedApp(meetingItem)
            }
            26 -> {
                viewModel.setSelectedItem(item)
                viewModel.sendWithSelectedApp(meetingItem)
            }
            27 -> viewModel.exportMeetingItem(meetingItem)
            else -> {
                // Any other action goes to shareToOtherApp, which throws for actions other than 1
                // to 7 and 31.
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "will shareMeetingToOtherApp ${view.context} ${item.action}",
                    null, "unknown_file", "unknown_method", 0
                )
                shareToOtherApp(item.action)
                shouldKeepOpenSharingActivity = true
            }
        }
        // E.g. action 22 (copy) finishes a MeetingSharingActivity host, while action 24 leaves it
        // open.
        if (!shouldKeepOpenSharingActivity) {
            closeSharingActivity(getActivity(this.view))
        }
    }

    override fun onDismissed() {
        super.onDismissed()
        // Base dismissal runs first, then the view model is told.
        viewModel.onSheetDismissed()
    }



    private fun saveFileToLocal() {
        val activity = getActivity(view)
        // Cast runs even when meetingItem is null, so the activity must be a BaseActivity here as
        // well.
        val baseActivity = activity as BaseActivity
        // The view-model call and the statistic run for any item; the file is written only when
        // the item has src_file_path, into IM followed by the platform separator and files
        // (IM/files on Android), with the activity held weakly and failures reported through
        // SaveToLocalFailedStat.
        meetingItem?.let { map ->
            viewModel.saveFileToLocal(map)
            reportSaveStatistic(map)
            if (map.has("src_file_path")) {
                LocalFileSaver.save(
                    WeakReference(baseActivity),
                    map.getString("src_file_path"),
                    "IM${File.separator}files",
                    SaveToLocalFailedStat(map)
                )
            }
        }
    }

    private fun reportSaveStatistic(meetingItem: Variant.Map) {
        // more_source equal to "0" picks the file_more key, any other value the not-supported key;
        // in_meeting becomes an empty string when absent.
        val key: String = if ("0" == meetingItem.getString("more_source")) {
            "e#file_more#save#click"
        } else {
            "e#file_not_supported#save#click"
        }
        Statistics.statSticky(
            key, mapOf(
                "in_meeting" to if (meetingItem.has("in_meeting")) meetingItem.getString("in_meeting") else "",
                "more_source" to meetingItem.getString("more_source")
            )
        )
    }


    /**
     * 分享给其他应用
     * @param action
     */
    private fun shareToOtherApp(action: Int) {
        // item action to share type
        var shareType: Int
        // Turns the item action into a share type, e.g. action 2 gives type 4 and action 31 (open
        // with other apps) gives 14; any unlisted action throws RuntimeException.
        when (action) {
            1 -> shareType = 1
            2 -> shareType = 4
            3 -> shareType = 2
            4 -> shareType = 3
            5 -> shareType = 8
            6 -> shareType = 11
            7 -> shareType = 10
            31 -> shareType = 14
            else -> throw RuntimeException("never happen")
        }
        // Only type 10, which comes from action 7, sends this extra command before sharing.
        if (shareType == 10) {
            viewModel.handle(220650151)
        }
        // The callback gets weak references to the activity and this sheet, the sheet itself, the
        // share type and the original action.
        val activity = WeakReference(getActivity(view))
        val self =
            WeakReference(this)
        // The statistic is reported before the share request is made.
        reportShareStatistic(shareType, shareFrom)
        viewModel.shareToApp(
            shareType, meetingItem, shareFrom, MeetingShareCallback(
                self,
                activity,
                shareType,
                this,
                action
            )
        )
    }

    private fun reportShareStatistic(shareType: Int, shareSource: Int) {
        // Only share sources 25 and 26 report; types 2, 3 and 14 each pick their own key, and
        // nothing is reported without a meeting item.
        if (shareSource == 25 || shareSource == 26) {
            var key = ""
            when (shareType) {
                2 -> key =
                    "e#file_more#send_to_wechat#click"
                3 -> key = "e#file_more#send_to_wecom#click"
                14 -> key = "e#file_more#share#click"
            }

            meetingItem?.let { meetingItem ->
                val sourceFrom = if (meetingItem.has("in_meeting")) {
                    meetingItem.getString("in_meeting")
                } else {
                    ""
                }
                var moreSource = ""
                if (meetingItem.has("more_source")) {
                    moreSource = meetingItem.getString("more_source")
                }
                Statistics.statSticky(key, mapOf("in_meeting" to sourceFrom, "more_source" to moreSource))
            }
        }
    }

    fun showSharePanel(context: Context) {
        // Hands the button flags and the current items to the controller; the flag order here is
        // the controller's, not the order of the fields.
        isSharePresented = true
        PrivateWeworkController.showSharePanel(
            context,
            showCopyButton,
            showWeComButton,
            showWeChatButton,
            showMoreButton,
            showShareButton,
            getItems(),
            isShowDownloadButton,
            isShowEmailButton
        )
    }

    fun setTitleText(text: CharSequence) {
        setTitle(text)
    }

    /** The call-device choice: opens the PSTN dial page, as the call-invite builder does. */
    fun showDialPanel() {
        CallInviteBuilder(getActivity(view) as AppCompatActivity).start(emptyMap())
    }

    fun showActions(context: Context) {
        // Replaces the sheet's items with the controller's share actions for this context.
        PrivateWeworkController.createShareActions(context).let { setItems(it) }
    }

    fun initActions() {
        // One group with two items: save to local (action 30) and open with other apps (action
        // 31), which onItemClick sends through shareToOtherApp as type 14.
        val operateActions = ArrayList<NavigationItem>()
        operateActions.add(createSaveLocalItem())
        operateActions.add(createOpenWithItem())
        setItems(arrayOf<List<NavigationItem>>(operateActions))
    }

    private fun createSaveLocalItem() = PrivateWeworkController.createNavigationItem(
        AppContextHolder.appContext.getString(R.string.tmsdk_meetingSharingSaveFileToLocalBtn),
        R.drawable.tmsdk_action_icon_save_local_default,
        true,
        30
    )

    private fun createOpenWithItem() = PrivateWeworkController.createNavigationItem(
        AppContextHolder.appContext.getString(R.string.tmsdk_meetingSharingOpenFileWithOtherAppsBtn),
        R.drawable.tmsdk_action_icon_open_with_other_default,
        true,
        31
    )

    /**
     * 拷贝会议信息
     */
    fun copyMeetingInfo() {
        viewModel.copyMeetingInfo(meetingItem)
        // The success toast is shown after the call whatever its outcome, then the sheet closes.
        WmToast.makeText(
            AppContextHolder.appContext,
            R.string.tmsdk_dialog_toast_copy_meeting_info_success,
            Toast.LENGTH_SHORT
        ).show()
        dismiss()
    }

    /**
     * 分享会议信息
     */
    fun shareMeetingInfo() {
        viewModel.shareMeetingInfo(meetingItem)
        dismiss()
    }


    /**
     * 添加至日历回调
     */
    fun addToCalendar() {
        val appInfos =
            CalendarHelper.getCalendarApps(getContext(view))
        // With at least one calendar app, the first one found becomes the selected item (action
        // 24, labelled with the add-to-calendar string) and the sheet closes; with none, nothing
        // is added and the sheet stays.
        if (appInfos.isNotEmpty()) {
            val calendarItem = PrivateWeworkController.createAppNavigationItem(
                getContext(view), appInfos[0],
                R.drawable.tmsdk_action_icon_addtocalendar_default_new,
                true, 24
            )
            calendarItem.label = getContext(view).getString(R.string.tmsdk_add_meeting_to_calendar)
            viewModel.setSelectedItem(calendarItem)
            viewModel.addToCalendar(meetingItem)
            dismiss()
        }
        // Runs in both cases, so a MeetingSharingActivity host finishes even when no calendar app
        // exists.
        closeSharingActivity(getActivity(view))
    }

    internal fun closeSharingActivity(activity: Activity?) {
        // Finishes only a MeetingSharingActivity that is not already finishing; null or any other
        // activity is left alone.
        if (activity is MeetingSharingActivity && !activity.isFinishing) {
            activity.finish()
        }
    }

    // Item actions whose click closes the sheet
    private fun shouldDismissOnAction(action: Int): Boolean {
        // Actions 8, 9, 22, 23, 25, 26, 27 and 29 close the sheet; 24, 30 and the share-to-app
        // actions leave it open.
        return when (action) {
            8 -> return true
            9 -> return true
            29 -> return true
            22 -> return true
            23 -> return true
            25 -> return true
            26 -> return true
            27 -> return true
            else -> false
        }
    }

    companion object {
        private const val TAG = "g"
    }


}
