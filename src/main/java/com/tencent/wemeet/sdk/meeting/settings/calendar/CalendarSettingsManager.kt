package com.tencent.wemeet.sdk.meeting.settings.calendar

import android.Manifest
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.permission.isPermissionGranted
import com.tencent.wemeet.sdk.getUserSettings

/**
 * The user's choice to write meetings into the device calendars, and which of them.
 */
object CalendarSettingsManager {

    private const val KEY_SYNC_ENABLED = "calendar_sync_enabled"
    private const val KEY_SYNC_ACCOUNTS = "calendar_sync_accounts"

    private val settings get() = AppContextHolder.app.getUserSettings()

    /** A stored "on" doesn't outlive a calendar permission taken back in the system settings. */
    fun init() {
        if (isCalendarSyncEnabled() && !checkHasCalendarPermission()) {
            setCalendarSyncEnabled(false)
        }
    }

    fun checkHasCalendarPermission(): Boolean =
        isPermissionGranted(AppContextHolder.app, Manifest.permission.READ_CALENDAR) &&
            isPermissionGranted(AppContextHolder.app, Manifest.permission.WRITE_CALENDAR)

    fun isCalendarSyncEnabled(): Boolean = settings.getBoolean(KEY_SYNC_ENABLED, false)

    fun setCalendarSyncEnabled(enabled: Boolean) {
        settings.edit().putBoolean(KEY_SYNC_ENABLED, enabled).apply()
    }

    /** Marks the device calendars chosen before as checked; returns the same list. */
    fun processAccounts(accounts: ArrayList<CalendarAccount>): ArrayList<CalendarAccount> {
        val saved = settings.getStringSet(KEY_SYNC_ACCOUNTS, emptySet()) ?: emptySet()
        accounts.forEach { it.isChecked = it.id.toString() in saved }
        return accounts
    }

    /** Keeps the checked calendars as the ones to write into. */
    fun saveAccounts(accounts: List<CalendarAccount>) {
        val ids = accounts.filter { it.isChecked }.map { it.id.toString() }.toSet()
        settings.edit().putStringSet(KEY_SYNC_ACCOUNTS, ids).apply()
    }
}
