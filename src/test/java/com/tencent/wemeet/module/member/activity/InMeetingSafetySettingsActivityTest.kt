/*
 * Checks how the in-meeting safety settings page turns the nested group list that the core pushes
 * into adapter rows. Each test builds the activity through settingsList(), pushes the list
 * property under the page's view-model type, and reads every adapter item through items(). Here
 * groups arrive already nested, each with its type, title and child list, and the page emits one
 * title row followed by that group's children. The second test covers a tag row and a group type
 * whose icon falls back to a default.
 */
package com.tencent.wemeet.module.member.activity

import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.InMeetingSafetySettingsRecyclerView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InMeetingSafetySettingsActivityTest {
    /**
     * The view-model type and the list property id that the groups are pushed under.
     */
    private val type = 1138021665
    private val listProp = 1038606227

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Builds and starts the page, idles the looper, and returns the settings list so a test can
     * push data and read the adapter.
     */
    private fun settingsList(): InMeetingSafetySettingsRecyclerView {
        val activity = Robolectric.buildActivity(InMeetingSafetySettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity.findViewById(R.id.settingsList)
    }

    /**
     * Builds one child row map; is_support is true for every row made here.
     */
    private fun row(id: Int, type: Int, title: String) = mapOf("id" to id, "type" to type, "title" to title, "is_support" to true)

    private fun items(list: InMeetingSafetySettingsRecyclerView): List<GroupListItem> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as GroupListAdapter<GroupListItem>
        // Reads items in adapter order with title rows included, so position checks match the
        // order the list shows.
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    /** The safety settings page lists each group the core sends under its own title row. */
    @Test
    fun groupsAreListedUnderTheirTitles() {
        val list = settingsList()
        NativeCore.setProp("member", type, listProp, listOf(
            mapOf("group_type" to 1, "title" to "Meeting", "list" to listOf(row(1, 0, "Lock"), row(2, 1, "Watermark"))),
            mapOf("group_type" to 2, "title" to "Members", "list" to listOf(row(3, 0, "Rename")))
        ))
        // No idle comes before this read, so the push must reach the adapter synchronously.
        val shown = items(list)
        // Two groups give two title rows: group 1 is followed by its two children, and group 2 by
        // its one child.
        assertEquals(listOf(true, false, false, true, false), shown.map { it.isTitle })
        assertEquals(listOf("Meeting", "Members"), shown.filter { it.isTitle }.map { it.groupTitle })
        // Children take their group's type; a type-0 row is a switch.
        assertEquals(listOf(1, 1, 2), shown.filter { !it.isTitle }.map { it.groupId })
        // Lock and Rename have type 0 and Watermark has type 1, giving true, false, true.
        assertEquals(listOf(true, false, true), shown.filter { !it.isTitle }.map { it.isSwitch })
    }

    /** A row of type 2 is a tag with its label; group icons fall back to the personal-settings icon. */
    @Test
    fun tagRowsAndUnknownGroupIcon() {
        val list = settingsList()
        // One group of type 9 whose only child has type 2 and a label, but no id or title.
        NativeCore.setProp("member", type, listProp, listOf(
            mapOf("group_type" to 9, "title" to "Other", "list" to listOf(mapOf("type" to 2, "label" to "Beta")))
        ))
        val shown = items(list)
        // One title row plus the single tag child.
        assertEquals(2, shown.size)
        // The title row is first in the list and carries the group's icon.
        assertEquals(com.tencent.wemeet.module.base.R.drawable.tmsdk_setting_personal_setting_icon, shown[0].iconRes)
        assertTrue(shown[1].isTag)
        // The tag row's label comes from the child's "label" field.
        assertEquals("Beta", shown[1].tagLabel)
    }
}
