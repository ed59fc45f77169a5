/*
 * Sets up activity embedding around InMeetingActivity on tablets. A pair rule lets a fixed set of
 * side pages open beside it, and an ActivityRule with its flag set covers a list of other pages;
 * both are registered with one SplitController. refreshSplitRules rebuilds the lists and registers
 * both rules again, but only on API S_V2 or later and when the device is a tablet. onActivityOpen
 * tracks whether each scheme's page has been opened since the last rebuild: the first open adds
 * that page to the ActivityRule filters and sets needReset, and reset() later rebuilds from the
 * fixed lists. The other methods pass size, fold and split questions through to AbnormalDeviceUtil
 * or the controller.
 */
package com.tencent.wemeet.sdk.windowmanager

import android.app.Activity
import android.content.ComponentName
import android.os.Build
import androidx.window.embedding.ActivityFilter
import androidx.window.embedding.ActivityRule
import androidx.window.embedding.SplitController
import androidx.window.embedding.SplitPairFilter
import androidx.window.embedding.SplitPairRule
import androidx.window.layout.FoldingFeature
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil

@Suppress("UNUSED")
object SplitWindowManager {
    /** Callers reach the object as SplitWindowManager.instance. */
    @JvmStatic val instance: SplitWindowManager get() = this

    /**
     * Obtained when the object initialises; every rule change goes through this one controller.
     */
    private val splitController = SplitController.getInstance()
    /**
     * Split is tied to tablet detection and fixed for the process after the first read;
     * mIsSupportSplit caches the controller's answer in the same way.
     */
    private val mIsSplitEnable by lazy { isTabletDevice() }
    private val mIsSupportSplit by lazy { splitController.isSplitSupported() }
    /**
     * Set by the first open of a scheme page in onActivityOpen and cleared by reset; while it is
     * set, activityFilters may hold an entry that is not in the fixed list.
     */
    private var needReset = false

    /** 拆分页面列表 */
    private val splitPairActivityNames = mutableListOf<String>()

    /** 与主会议页拆分模式的页面列表 */
    private val splitPairFilters = mutableListOf<SplitPairFilter>()

    /** 分屏也自定义展示的页面，必须要绑定scheme */
    private val schemeToActivity = mapOf(
        "wemeet://page/docs" to "com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity",
        "wemeet://page/docs_detail" to "com.tencent.wemeet.module.docs.activity.DetailDocWebViewActivity",
        "wemeet://page/caption/caption_whole" to "com.tencent.wemeet.module.caption.activity.WholeCaptionWebActivity",
        "wemeet://page/chat_activity" to "com.tencent.wemeet.module.chat.activity.UserListChattingActivity",
    )

    /** 每个scheme页面是否已打开过，0为未打开 */
    private var schemeOpenCount = mutableMapOf(
        "wemeet://page/docs" to 0,
        "wemeet://page/docs_detail" to 0,
        "wemeet://page/caption/caption_whole" to 0,
        "wemeet://page/chat_activity" to 0,
    )

    /** split相关的白名单 */
    private val activityFilterNames = mutableListOf<String>()
    /**
     * Rebuilt from activityFilterNames on each refresh, but onActivityOpen also appends to it
     * directly, so between an open and the next rebuild it can hold entries missing from the names
     * list.
     */
    private val activityFilters = mutableListOf<ActivityFilter>()


    /**
     * Needs the application context in AppContextHolder, because building the filters creates
     * ComponentNames from it.
     */
    fun init() {
        refreshSplitRules()
    }

    fun isTabletDevice(): Boolean {
        return AbnormalDeviceUtil.isTabletDevice()
    }

    fun isExpandedScreen(): Boolean {
        return AbnormalDeviceUtil.isExpandedScreen()
    }

    /** Whether the screen in front shares the display with another app's window. */
    fun isInSplitWindow(): Boolean {
        // No current activity gives null, which reads as false.
        return AppContextHolder.currentActivity?.isInMultiWindowMode == true
    }

    fun isCompactScreen(): Boolean {
        return AbnormalDeviceUtil.isCompactScreen()
    }

    fun isLargeScreen(): Boolean = AbnormalDeviceUtil.isLargeScreenDevice()

    fun isLargeWindow(): Boolean {
        return AbnormalDeviceUtil.isLargeWindow()
    }

    fun isSplitSupportedOnExpanded(): Boolean {
        // All three must hold; the split flags are cached, while the expanded check measures the
        // window on every call.
        return isExpandedScreen() && isSplitEnabled() && isSupportSplit()
    }

    /** Whether the meeting may show its panels side by side: split is switched on and the device can split. */
    fun isSplitScreenSupported(): Boolean = isSplitEnabled() && isSupportSplit()

    fun isExpandedAndSplitSupported(): Boolean {
        // Skips the tablet check, so a device that the controller can split passes here even when
        // isSplitEnabled is false.
        return isExpandedScreen() && isSupportSplit()
    }

    fun isHalfOpenedVertical(foldingFeature: FoldingFeature?): Boolean {
        return AbnormalDeviceUtil.isHalfOpenedVertical(foldingFeature)
    }

    fun isFlat(foldingFeature: FoldingFeature?): Boolean {
        return AbnormalDeviceUtil.isFlat(foldingFeature)
    }

    fun isHalfOpenedHorizontal(foldingFeature: FoldingFeature?): Boolean {
        return AbnormalDeviceUtil.isHalfOpenedHorizontal(foldingFeature)
    }

    fun isSplitEnabled(): Boolean {
        return mIsSplitEnable
    }

    @JvmStatic
    fun getSplitController(): SplitController {
        return splitController
    }

    fun isCompactActivity(activity: Activity): Boolean {
        return AbnormalDeviceUtil.isCompactActivity(activity)
    }

    private fun isSupportSplit(): Boolean {
        return mIsSupportSplit
    }

    fun isRatioSplitEnabled(): Boolean {
        return AbnormalDeviceUtil.isRatioSplit().also {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "is ratio split enable:$it", null, "unknown_file", "unknown_method", 0)
        }
    }

    fun isLandscape(): Boolean {
        return AbnormalDeviceUtil.isLandscape()
    }

    /** Whether the screen in front shares the display in a window taller than wide. */
    fun isPortraitWindow(): Boolean {
        // No current activity means false.
        val activity = AppContextHolder.currentActivity ?: return false
        val bounds = WindowMetricsCalculator.instance.metricsOf(activity).bounds
        // A full-screen window taller than it is wide gives false, because multi-window mode is
        // also required.
        return activity.isInMultiWindowMode && bounds.height() > bounds.width()
    }

    fun reset() {
        // Does nothing unless a scheme page was opened since the last rebuild, so repeated calls
        // cost nothing.
        if (needReset) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "reset", null, "unknown_file", "unknown_method", 0)
            // Cleared before the rebuild, so the flag stays off even when refreshSplitRules then
            // skips its work.
            needReset = false
            refreshSplitRules()
        }
    }

    private fun resetSchemeCounts() {
        for (entry in schemeOpenCount) {
            // Zeroes each count in place through the mutable map entries.
            entry.setValue(0)
        }
    }

    private fun refreshSplitRules() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, mIsSplitEnable.toString(), null, "unknown_file", "unknown_method", 0)
        // On older API levels or on devices that are not tablets, nothing is rebuilt or
        // registered, and the scheme counts are not reset either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && mIsSplitEnable) {
            // Counts are zeroed first so each scheme page counts as a first open again. Both
            // filter lists are rebuilt before applySplitRules because it reads them.
            resetSchemeCounts()
            rebuildSplitPairFilters()
            rebuildActivityFilters()
            applySplitRules()
        }
    }

    /** 保存新的拆分对规则，与主会议页 */
    private fun rebuildSplitPairFilters() {
        splitPairActivityNames.clear()
        if (splitPairActivityNames.isEmpty()) {
            splitPairActivityNames.add("com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity")
            splitPairActivityNames.add("com.tencent.wemeet.module.docs.activity.DetailDocWebViewActivity")
            splitPairActivityNames.add("com.tencent.wemeet.module.caption.activity.WholeCaptionWebActivity")
            splitPairActivityNames.add("com.tencent.wemeet.module.chat.activity.UserListChattingActivity")
        }

        // The names list is refilled on every call, but filters are only built while
        // splitPairFilters is empty, so they are created once and kept across rebuilds.
        if (splitPairFilters.isEmpty()) {
            for (activityName in splitPairActivityNames) {
                // Each filter pairs InMeetingActivity as primary with one side page as secondary;
                // the null third argument sets no intent-action constraint.
                splitPairFilters.add(
                    SplitPairFilter(
                        ComponentName(
                            AppContextHolder.instance.application,
                            "com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity"
                        ), ComponentName(
                            AppContextHolder.instance.application,
                            activityName
                        ), null
                    )
                )
            }
        }
    }

    private fun applySplitRules() {
        // The sets are snapshots of the lists at this moment, so later edits to the lists take
        // effect only after another call here.
        val splitPairFiltersSet = this.splitPairFilters.toSet()
        val minWidth = DimenUtil.dpToPx(600)
        val minHeight = DimenUtil.dpToPx(600)
        // Arguments are positional, so their order must match the SplitPairRule constructor of the
        // library in use; both size minimums use the same 600 dp value, and 0.5 gives equal
        // halves.
        val rule =
            SplitPairRule(
                splitPairFiltersSet,
                false,
                true,
                false,
                minHeight,
                minWidth,
                0.5f,
                0
            )
        val ruleB = ActivityRule(activityFilters.toSet(), true)
        // Clearing first replaces the earlier rules instead of adding to them, so repeated calls
        // leave only the two rules built here.
        splitController.clearRegisteredRules()
        splitController.registerRule(rule)
        splitController.registerRule(ruleB)
    }

    private fun rebuildActivityFilters() {
        // Unlike the pair filters, this list is cleared and rebuilt every time, which drops any
        // page that onActivityOpen added.
        activityFilterNames.clear()
        activityFilters.clear()

        if (activityFilterNames.isEmpty()) {
            activityFilterNames.add("com.tencent.wemeet.module.mediaprocess.activity.UserFaceBeautyActivity")
            activityFilterNames.add("com.tencent.wemeet.module.mediaprocess.activity.UserSettingVirtualbackground")
            activityFilterNames.add("com.tencent.wemeet.sdk.meeting.inmeeting.TogetherModelSettingActivity")
            activityFilterNames.add("com.tencent.wemeet.module.aravatar.activity.ArAvatarActivity")
            activityFilterNames.add("com.tencent.wemeet.module.settings.activity.SettingInMeetingActivity")
            activityFilterNames.add("com.tencent.wemeet.module.appbox.activity.AIHelperInMeetingSettingActivity")
            activityFilterNames.add("com.tencent.wemeet.module.appbox.activity.AiHelperBrowserActivity")
            activityFilterNames.add("com.tencent.wemeet.module.member.activity.InMeetingSafetySettingsActivity")
            activityFilterNames.add("com.tencent.wemeet.module.meetingdashboard.activity.MeetingDashboardActivity")
            activityFilterNames.add("com.tencent.wemeet.module.redpacket.activity.BonusPayActivity")
            activityFilterNames.add("com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity")
            activityFilterNames.add("com.tencent.wemeet.module.appbox.activity.ToolBoxBrowserActivity")
            activityFilterNames.add("com.tencent.wemeet.module.appbox.activity.VoteBrowserActivity")
        }

        if (activityFilters.isEmpty()) {
            for (activityName in activityFilterNames) {
                activityFilters.add(
                    ActivityFilter(
                        ComponentName(
                            AppContextHolder.instance.application,
                            activityName
                        ), null
                    )
                )
            }
        }
    }

    /**
     * Returns false when the scheme maps to the chatting page and true otherwise, including for
     * unknown schemes; null is returned only on a first open of a counted scheme that has no
     * mapped page, which the two maps as written do not contain.
     */
    fun onActivityOpen(activityFullName: String, curScheme: String): Boolean? {
        logInfo(activityFullName)

        val schemeCount = schemeOpenCount[curScheme]
        val targetActivity = schemeToActivity[curScheme]
        // An unknown scheme has a null target, which is not the chatting page, so it yields true.
        val willCreatSplitPairActivity =
            !(targetActivity == "com.tencent.wemeet.module.chat.activity.UserListChattingActivity")

        // Unknown schemes, and schemes already opened since the last rebuild, rebuild the rules.
        // On a tablet at S_V2 or later this also zeroes all counts, so a scheme alternates: the
        // first open adds its page, the second rebuilds, and the third counts as a first open
        // again.
        if (schemeCount == null || schemeCount!= 0) {
            refreshSplitRules()
            return willCreatSplitPairActivity
        } else {
            // Lets a later reset() rebuild the lists and drop the page added below.
            needReset = true
            schemeOpenCount[curScheme] = 1

            // 将scheme映射的页面加入白名单
            if (targetActivity != null) {
                // Added to activityFilters but not to activityFilterNames, so the next rebuild
                // discards it.
                activityFilters.add(
                    ActivityFilter(
                        ComponentName(
                            AppContextHolder.instance.application,
                            targetActivity
                        ), null
                    )
                )

                // Registers the rules again so the added page is covered at once; unlike
                // refreshSplitRules, this call is not gated on API level or tablet detection.
                applySplitRules()

                if (willCreatSplitPairActivity) {
                    // Runs for every mapped page except the chatting page itself.
                    finishChattingActivity()
                }
                return willCreatSplitPairActivity
            }

            return null
        }
    }

    private fun finishChattingActivity() {
        // Finishes at most one activity, the first matching record; if no record matches, nothing
        // is finished.
        ActivityTracker.getActivityRecords().firstOrNull {
            it.activity.localClassName == "com.tencent.wemeet.module.chat.activity.UserListChattingActivity"
        }?.activity?.finish()
    }
}
