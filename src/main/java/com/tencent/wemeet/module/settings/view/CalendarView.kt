/*
 * Links CalendarActivity to its view model in both directions. The send methods pass the page's
 * actions to the view model under numeric event codes: switch toggles, a calendar-list request, a
 * calendar choice and a sync request. The VMProperty handlers take view-model updates, unpack
 * their Variant maps and call the matching activity method. The shorter alias methods only forward
 * to the send methods. The host activity is captured once at construction, and every handler acts
 * on it.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.module.settings.activity.CalendarActivity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarAccount
import com.tencent.wemeet.sdk.util.log.logInfo

@WemeetModule(name = "settings")
class CalendarView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    override val viewModelType: Int get() = 754203152

    /**
     * Every handler calls through activity?. and does nothing while it is null, though init sets
     * it whenever construction succeeds.
     */
    private var activity: CalendarActivity? = null

    init {
        // The cast is non-null, so building this view inside any host that is not a
        // CalendarActivity throws ClassCastException instead of leaving activity null.
        activity = getActivity() as CalendarActivity
    }

    /**
     * Toggle states go as boolean Variants, while requestCalendarList and requestSyncData send
     * Variant.EMPTY because those events carry no data.
     */
    fun sendAutoOpen(isChecked: Boolean) {
        getViewModel().handle(183932053, Variant.ofBoolean(isChecked))
    }

    fun sendReadCalendarChange(isChecked: Boolean) {
        getViewModel().handle(142547505, Variant.ofBoolean(isChecked))
    }

    fun requestCalendarList() {
        getViewModel().handle(753544444, Variant.EMPTY)
    }

    fun selectCalendar(selectedId: String) {
        // selectedId is sent unchanged as a string Variant, and both selectAccount and
        // clearSelection arrive here.
        getViewModel().handle(355969344, Variant.ofString(selectedId))
    }

    fun requestSyncData() {
        getViewModel().handle(395510, Variant.EMPTY)
    }

    // The page's calls, met to the actions above.
    fun openCalendarPicker() = requestCalendarList()

    fun updatePermissionState(hasPermission: Boolean) = sendReadCalendarChange(hasPermission)

    fun updateSwitchState(enabled: Boolean) = sendAutoOpen(enabled)

    fun selectAccount(accountId: String) = selectCalendar(accountId)

    /** No sync calendar chosen. */
    fun clearSelection() = selectCalendar("")

    @VMProperty(name = 1988306)
    fun onAutoOpenSwitch() {
        // No payload is read; this update only triggers openMeetingToCalendarSwitch on the
        // activity.
        activity?.openMeetingToCalendarSwitch()
    }

    @VMProperty(name = 434030930)
    fun onShowSwitchStatus(data: Variant) {
        val isCheck = data.asBoolean()
        activity?.refreshCalendarSwitch(isCheck)
    }

    @VMProperty(name = 321735767)
    fun onShowSwitchTitle(data: Variant) {
        // Expects a map holding "title" and "desc" strings, and the map is unpacked again for each
        // key.
        val title = data.asMap().getString("title")
        val desc = data.asMap().getString("desc")
        activity?.setSyncTitleAndDesc(title, desc)
    }

    @VMProperty(name = 571972673)
    fun onShowReadCalendarTitle(data: Variant) {
        // The read, write and function-update handlers share one shape: a "show" flag and two
        // strings from one map, passed in that order to the activity's primary, secondary or
        // tertiary section setter.
        val show = data.asMap().getBoolean("show")
        val title = data.asMap().getString("title")
        val desc = data.asMap().getString("desc")
        activity?.setPrimarySection(show, title, desc)
    }

    @VMProperty(name = 1030254485)
    fun onShowWriteCalendarTitle(data: Variant) {
        val show = data.asMap().getBoolean("show")
        val title = data.asMap().getString("title")
        val desc = data.asMap().getString("desc")
        activity?.setSecondarySection(show, title, desc)
    }

    @VMProperty(name = 101005986)
    fun onShowFunctionUpdateHint(data: Variant) {
        val show = data.asMap().getBoolean("show")
        val content = data.asMap().getString("content")
        val confirm = data.asMap().getString("confirm")
        activity?.setTertiarySection(show, content, confirm)
    }

    @VMProperty(name = 1068631870)
    fun onTitle(data: Variant) {
        val text = data.asString()
        activity?.setTitle(text)
    }

    @VMProperty(name = 89510468)
    fun onShowReadCalendarList(newValue: Variant) {
        // The payload is only logged and never parsed here, unlike in
        // onShowWriteCalendarAutoSyncList.
        logInfo("$newValue")
        activity?.showReadCalendarList()
    }

    @VMProperty(name = 338223408)
    fun onShowWriteCalendarAutoSyncList(newValue: Variant) {
        logInfo("onShowCalendarAutoSyncList $newValue")

        val list =
            ArrayList<CalendarAccount>()
        val data = newValue.asMap()

        // Flattens all sections into one ordered list, losing section boundaries; for example,
        // sections [{items: [a, b]}, {items: [c]}] give accounts a, b, c.
        val sectionsList = data["sections"].asList()
        for (i in sectionsList.indices) {
            val items = sectionsList[i].asMap()["items"].asList()
            for (j in items.indices) {
                val item = items[j].asMap()
                val cal =
                    CalendarAccount()
                cal.setId(item.getString("id"))
                cal.setTitle(item.getString("title"))
                // Each account copies only id, title and checked from its item.
                cal.setChecked(item.getBoolean("checked"))
                list.add(cal)
            }
        }
        activity?.showSyncToCalendarList(list)
    }
}
