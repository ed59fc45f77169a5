/*
 * Adds events to the device calendar and reads calendar accounts and a per-day marker, all as
 * process-wide state held in one object. insertCalendarEvent builds an insert intent through
 * buildInsertIntent and starts it only if some activity resolves it. getCalendarApps caches the
 * activities that answer a generic calendar insert, and hasCalendarApp reads that cache.
 * getCalendarAccounts reads every row of the system calendars table into CalendarAccount objects.
 * recordToday stores today's day number and hasDateChanged compares against it, so hasDateChanged
 * gives false until recordToday has run once.
 */
package com.tencent.wemeet.sdk.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarAccount
import com.tencent.wemeet.sdk.util.log.LogTag.Companion.DEFAULT
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Calendar helper
 */
object CalendarHelper {
    /**
     * Filled by the first getCalendarApps call that finds any activity and never cleared, so apps
     * installed later are not seen; if the query finds none, the list stays empty and the query
     * runs again on the next call.
     */
    private var calendarApps = mutableListOf<ResolveInfo>()
    /**
     * Day number written by recordToday in yyyyMMdd form; 0 means nothing has been recorded yet.
     */
    private var lastRecordedDate: Long = 0

    /**
     * insert calendar Event
     * @param subject summary.
     * @param location site.
     * @param begin started, the unit ms.
     * @param end finished, the unit ms.
     * @param description description event.
     * @param rrule rrule event.
     * @return whether an activity was started.
     */
    fun insertCalendarEvent(
        context: Context,
        subject: String,
        location: String,
        begin: Long,
        end: Long,
        description: String?,
        packageName: String?,
        className: String?,
        emails: Array<String>?,
        rrule: String?
    ): Boolean {
        val intent: Intent = buildInsertIntent(
            subject,
            location,
            begin,
            end,
            description,
            packageName,
            className,
            emails,
            rrule
        )
        // resolveActivity gives null when no activity accepts the intent, for example when there
        // is no calendar app or packageName/className name an absent one, so false is returned
        // instead of starting anything.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return true
        }
        return false
    }

    fun getCalendarApps(context: Context): List<ResolveInfo> {
        if (calendarApps.isEmpty()) {
            val intent = Intent(Intent.ACTION_INSERT).apply {
                data = CalendarContract.Events.CONTENT_URI
                addCategory(Intent.CATEGORY_DEFAULT)
                type = "vnd.android.cursor.item/event"
            }
            // API 33 and up takes flags as a ResolveInfoFlags object and asks for MATCH_ALL there,
            // while older versions pass no flags, so the two branches may list different
            // activities.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val packageInfos = context.packageManager.queryIntentActivities(
                    intent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
                )
                calendarApps.addAll(packageInfos)
            } else {
                val packageInfos = context.packageManager.queryIntentActivities(
                    intent, 0
                )
                calendarApps.addAll(packageInfos)
            }
        }
        // The list that is logged and returned is the cached mutable list itself.
        return calendarApps.apply {
            LoggerHolder.d(DEFAULT, "getAllCalendars: $this")
        }
    }

    fun hasCalendarApp(context: Context): Boolean {
        return getCalendarApps(context).isNotEmpty()
    }

    /**
     * 构建特定的Intent，方便构建参数不同的calendar event.
     */
    private fun buildInsertIntent(
        title: String,
        location: String,
        begin: Long,
        end: Long,
        description: String?,
        packageName: String?,
        className: String?,
        emails: Array<String>?,
        rrule: String?
    ): Intent {
        val intent = Intent(Intent.ACTION_INSERT)
        intent.data = CalendarContract.Events.CONTENT_URI
        intent.type = "vnd.android.cursor.item/event"

        // The intent is pinned to one app only when both names are given; otherwise the system
        // picks among all matching activities.
        if (!packageName.isNullOrEmpty() && !className.isNullOrEmpty()) {
            intent.component = ComponentName(packageName, className)
        }

        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        intent.putExtra(CalendarContract.Events.TITLE, title)
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description)
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
        // Attendee emails and the rrule extra are left out when null or empty, while a null
        // description is still put as an extra.
        if (null != emails && emails.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, emails)
        }

        if (!rrule.isNullOrEmpty()) {
            intent.putExtra("rrule", rrule)
        }

        return intent
    }

    /**
     * 获取本地系统所有日历账户
     */
    fun getCalendarAccounts(): ArrayList<CalendarAccount> {
        // A failing query, such as one denied for lack of calendar permission, is logged and
        // becomes a null cursor, which yields an empty list.
        val cur: Cursor? = try {
            val cr = AppContextHolder.instance.context.getContentResolver()
            val uri: Uri = Uri.parse("content://com.android.calendar/calendars")
            cr.query(uri, null, null, null, null)
        } catch (e: Exception) {
            LoggerHolder.e(DEFAULT, exception = e)
            null
        }
        val enterpriseCalendarAccounts =
            ArrayList<CalendarAccount>()
        // query 可能返回 null
        cur?.use {
            // Rows are read in cursor order, the first by moveToFirst and each later one by
            // moveToNext; a null display name or account type is stored as an empty string.
            if (it.count > 0) {
                it.moveToFirst()
                val calendarAccount =
                    CalendarAccount()
                val displayName = cur.getString(cur.getColumnIndex("calendar_displayName"))
                val accountType = cur.getString(cur.getColumnIndex("account_type"))
                val _id = cur.getInt(cur.getColumnIndex("_id"))
                calendarAccount.displayName = nullToEmpty(displayName)
                calendarAccount.id = _id
                calendarAccount.accountType = nullToEmpty(accountType)
                enterpriseCalendarAccounts.add(calendarAccount)
                while (cur.moveToNext()) {
                    val nextAccount =
                        CalendarAccount()
                    val nextDisplayName = cur.getString(cur.getColumnIndex("calendar_displayName"))
                    val nextId = cur.getInt(cur.getColumnIndex("_id"))
                    val nextAccountType = cur.getString(cur.getColumnIndex("account_type"))
                    nextAccount.displayName = nullToEmpty(nextDisplayName)
                    nextAccount.accountType = nullToEmpty(nextAccountType)
                    nextAccount.id = nextId
                    enterpriseCalendarAccounts.add(nextAccount)
                }
                it.close()
            }
        }
        return enterpriseCalendarAccounts
    }

    fun hasDateChanged(): Boolean {
        return if (lastRecordedDate == 0L) {
            false
        } else {
            // yyyyMMdd puts year, then month, then day, so any later calendar day gives a larger
            // number, even across a month or year end; a clock set back gives false.
            getTodayDate() - lastRecordedDate > 0
        }
    }

    fun recordToday() {
        lastRecordedDate = getTodayDate()
    }

    private fun getTodayDate(): Long {
        val date = Date()
        // Uses the default time zone, so the day changes at local midnight.
        val dateString = SimpleDateFormat("yyyyMMdd").format(date)
        return dateString.toLong()
    }

    private fun nullToEmpty(input: String?): String {
        return input ?: ""
    }
}
