/*
 * Settings screen for syncing meetings into the device calendar, built on the base activity's
 * lifecycle hooks. The view binding is created in inflateContentLayout and every later method
 * reads it, so it has to run before initView or onCreated touch the binding. onCreated wires the
 * sync switch only once app common is loaded; turning the switch on checks or requests calendar
 * permission before the state is stored through CalendarSettingsManager. Device calendar accounts
 * are read off the main thread into the primary list, and the selections made there are saved in
 * onDestroy, which also cancels the coroutine scope.
 */
package com.tencent.wemeet.module.settings.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.CalendarBinding
import com.tencent.wemeet.module.settings.view.CalendarAccountAdapter
import com.tencent.wemeet.module.settings.view.CalendarSyncAccountAdapter
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarAccount
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarSettingsManager
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.CalendarHelper
import com.tencent.wemeet.sdk.util.log.logInfo
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarActivity constructor(
    @LayoutRes private val layoutId: Int = R.layout.tmsdk_settings_activity_calendar
) : BaseActivity() {
    /**
     * Nothing in this class reassigns it, so isInitializedState reports true.
     */
    private var initialized = true

    override fun getLayoutId(): Int {
        return layoutId
    }

    override val isInitializedState: Boolean get() {
        return initialized
    }

    private lateinit var binding: CalendarBinding

    override fun initView() {
        super.initView()
        binding.headerView.setDefaultAction(this)
    }

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        // The lateinit binding is assigned here; any use of it before this runs throws.
        binding = CalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // Without app common loaded, the switch and picker handlers are never attached.
        if (!isAppCommonLoaded) {
            return
        }
        initCalendarLayout()
    }

    private fun initCalendarLayout() {
        binding.primaryLabel.setText(R.string.tmsdk_meeting_sync_calendar_local_calendar)
        // Only turning the switch on can trigger a permission request; turning it off is stored
        // immediately.
        binding.meetingToCalendarSwitch.setOnCheckedChangeListener(true) { checked ->
            if (checked) {
                openMeetingToCalendarSwitch()
            } else {
                applyCalendarSwitch(false)
            }
        }
        binding.tertiaryDesc.setOnClickListener {
            binding.calendarPickerView.openCalendarPicker()
        }
    }

    /**
     * Sync is kept on only when the caller's flag and the real permission agree. For example,
     * permission=true with no granted permission stores false, turns the switch off and tells the
     * picker permission is missing.
     */
    fun refreshCalendarSwitch(permission: Boolean) {
        val hasPermission = CalendarSettingsManager.checkHasCalendarPermission()
        CalendarSettingsManager.setCalendarSyncEnabled(permission && hasPermission)
        binding.meetingToCalendarSwitch.setSwitch(permission && hasPermission, false)
        binding.calendarPickerView.updatePermissionState(hasPermission)
    }

    /**
     * 打开MeetingToCalendar开关
     */
    fun openMeetingToCalendarSwitch() {
        if (CalendarSettingsManager.checkHasCalendarPermission()) {
            applyCalendarSwitch(true)
        } else {
            // applyCalendarSwitch is passed as the callback, so the Boolean handed back after the
            // request becomes the stored and displayed switch state.
            requestCalendarPermission(::applyCalendarSwitch)
        }
    }

    /**
     * 更新开关状态并同步到控件
     */
    private fun applyCalendarSwitch(enabled: Boolean) {
        // Stores the setting first, then updates the switch and the picker view to match it.
        CalendarSettingsManager.setCalendarSyncEnabled(enabled)
        binding.meetingToCalendarSwitch.setSwitch(enabled, false)
        binding.calendarPickerView.updateSwitchState(enabled)
    }

    /**
     * 设置标题
     */
    fun setTitle(txt: String) {
        binding.headerView.setMiddleText(txt)
    }

    /**
     * 设置同步标题和描述
     */
    fun setSyncTitleAndDesc(title: String, desc: String) {
        binding.syncTitle.setText(title)
        binding.syncDesc.setText(desc)
    }

    /**
     * 设置第一区块显隐与内容
     */
    fun setPrimarySection(visible: Boolean, title: String, desc: String) {
        binding.primaryLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.primaryDivider.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.primaryTitle.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.primaryDesc.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.primaryTitle.setText(title)
        binding.primaryDesc.setText(desc)
    }

    /**
     * 设置第二区块显隐与内容
     */
    fun setSecondarySection(visible: Boolean, title: String, desc: String) {
        binding.secondaryLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.secondaryDivider.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.secondaryTitle.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.secondaryDesc.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.secondaryTitle.setText(title)
        binding.secondaryDesc.setText(desc)
    }

    /**
     * 设置第三区块显隐与内容
     */
    fun setTertiarySection(visible: Boolean, title: String, desc: String) {
        // Unlike the other two sections, only the container's visibility changes; title and
        // description are set either way.
        binding.tertiaryLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.tertiaryTitle.setText(title)
        binding.tertiaryDesc.setText(desc)
    }

    /**
     * 读取并展示日历账户列表
     */
    fun showReadCalendarList() {
        // 有权限时再查询
        if (CalendarSettingsManager.checkHasCalendarPermission()) {
            // Without permission nothing is queried and the primary list stays as it was.
            mainScope.launch {
                // Querying, sorting and processing run on the IO dispatcher; the result comes back
                // to the main thread before any view is touched.
                val accountList = withContext(Dispatchers.IO) {
                    val calendarAccounts = CalendarHelper.getCalendarAccounts()
                    Collections.sort(calendarAccounts, AccountOrderComparator)
                    CalendarSettingsManager.processAccounts(calendarAccounts)
                }
                // Each call replaces the stored adapter, so onDestroy saves the selections from
                // the latest list.
                accountListAdapter = CalendarAccountAdapter(accountList, this@CalendarActivity) { calendarAccountBean ->
                    logInfo("click item $calendarAccountBean")
                    binding.calendarPickerView.clearSelection()
                }
                val layoutManager = LinearLayoutManager(this@CalendarActivity)
                binding.primaryList.setOverScrollMode(View.OVER_SCROLL_NEVER)
                binding.primaryList.setLayoutManager(layoutManager)
                binding.primaryList.setAdapter(accountListAdapter)
            }
        }
    }

    /**
     * Stays null until showReadCalendarList has finished loading; onDestroy skips saving while it
     * is null.
     */
    private var accountListAdapter: CalendarAccountAdapter? = null

    /**
     * Runs on the main dispatcher; it is cancelled in onDestroy so a load still in progress cannot
     * update views afterwards.
     */
    private val mainScope = MainScope()

    /**
     * 使用传入的同步账户列表渲染同步到日历区块
     */
    fun showSyncToCalendarList(accounts: ArrayList<CalendarAccount>) {
        binding.secondaryLabel.setText(R.string.tmsdk_meeting_sync_calendar_local_calendar)
        val layoutManager = LinearLayoutManager(this)
        // Sorts the caller's list in place, so the caller also sees the new order.
        Collections.sort(accounts, AccountOrderComparator)
        binding.secondaryList.setOverScrollMode(View.OVER_SCROLL_NEVER)
        binding.secondaryList.setLayoutManager(layoutManager)
        binding.secondaryList.setAdapter(CalendarSyncAccountAdapter(accounts, this@CalendarActivity) {
            logInfo("click item $it")
            // A tap on a sync account selects it in the picker by its accountId.
            binding.calendarPickerView.selectAccount(it.accountId)
        })
        // The whole secondary section is made visible whatever setSecondarySection set before.
        binding.secondaryLayout.setVisibility(View.VISIBLE)
        binding.secondaryDivider.setVisibility(View.VISIBLE)
        binding.secondaryTitle.setVisibility(View.VISIBLE)
        binding.secondaryDesc.setVisibility(View.VISIBLE)
    }

    /**
     * 申请日历权限
     */
    private fun requestCalendarPermission(callback: (Boolean) -> Unit) {
        val appName = AppNameHelper.getAppName(this)
        val rationale =
            getString(R.string.tmsdk_qrcode_use_calendar_permission_setting_rationale, appName)
        val denyRationale = getString(R.string.tmsdk_qrcode_use_calendar_permission_setting)
        requestPermissionWithRationale(
            Manifest.permission_group.CALENDAR, rationale, denyRationale,
            PermissionResultCallback(callback)
        )
    }

    override fun onStop() {
        super.onStop()
        if (!isAppCommonLoaded) {
            return
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isAppCommonLoaded) {
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled before the guard so the scope ends even when app common never loaded.
        mainScope.cancel()
        if (!isAppCommonLoaded) {
            return
        }
        // Saves only when the read list was built; the accounts come from the adapter's current
        // selection.
        accountListAdapter?.getSelectedAccounts()?.also {
            CalendarSettingsManager.saveAccounts(it)
        }
    }

    /**
     * Sorts accounts by ascending priority from the type string. Because Collections.sort is
     * stable, accounts with equal priority keep their input order.
     */
    object AccountOrderComparator : Comparator<CalendarAccount> {
        override fun compare(leftBean: CalendarAccount, rightBean: CalendarAccount): Int {
            val leftBeanPriority = getAccountPriority(leftBean)
            val rightBeanPriority = getAccountPriority(rightBean)
            // Priorities are only 1 to 4, so the subtraction cannot overflow. For example,
            // "com.google" (2) against "local" (4) gives -2, which puts the Google account first.
            return leftBeanPriority - rightBeanPriority
        }

        private fun getAccountPriority(account: CalendarAccount): Int {
            // Matching is case-sensitive substring search, checked in order: a type containing
            // both "exchange" and "google" gets 1, and an uppercase "LOCAL" falls through to 3.
            val accountType = account.accountType
            if (accountType.contains("exchange")) {
                return 1
            }
            if (accountType.contains("google")) {
                return 2
            }
            if (accountType.contains("local")) {
                return 4
            }
            // Any type that matches none of the checks sorts after Google and before local
            // accounts.
            return 3
        }
    }
}
