/*
 * Checks how the in-meeting more-settings page groups the flat setting rows that the core pushes.
 * The page is built first and its list found. A list property then arrives, and once the looper
 * idles, the adapter holds title rows and setting rows. The test asserts that groups are ordered
 * by group id and not by arrival, and that each group gets one title row. setUp registers the
 * record and chat modules as well as member.
 */
package com.tencent.wemeet.module.member.activity

import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.UserListHostSettingRecyclerView
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListAdapter
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InMeetingMoreSettingsActivityTest {
    /**
     * The view-model type and the list property id that the rows are pushed under.
     */
    private val type = 275642744
    private val listProp = 1196786734

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
        // The page's chat-mode panel inflates record's and chat's setting views by class name.
        NativeCore.initModule(RecordModuleRuntime, "record")
        NativeCore.initModule(ChatModuleRuntime, "chat")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Builds one flat setting row as a map; the group id and group title ride on every row, not on
     * a separate group entry.
     */
    private fun row(group: Int, groupTitle: String, id: Int, title: String) =
        mapOf("group_id" to group, "group_title" to groupTitle, "id" to id, "title" to title)

    /** The more-settings page lists the core's settings by group, in group order, each under its title. */
    @Test
    fun settingsAreGroupedInGroupOrder() {
        val activity = Robolectric.buildActivity(InMeetingMoreSettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<UserListHostSettingRecyclerView>(R.id.settingsList)
        // The rows arrive out of group order, with group 2 split around group 0.
        NativeCore.setProp("member", type, listProp, listOf(
            row(2, "Members", 5, "Rename"),
            row(0, "Meeting", 1, "Lock"),
            row(2, "", 6, "Chat")
        ))
        // Runs the posted work so the pushed list reaches the adapter.
        ShadowLooper.idleMainLooper()
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as GroupListAdapter<GroupListItem>
        val shown = (0 until adapter.itemCount).map { adapter.getItem(it) }
        // Group 0 comes first although it was sent second, and group 2's two rows share one title
        // row, keeping their sent order: Rename, then Chat.
        assertEquals(listOf(true, false, true, false, false), shown.map { it.isTitle })
        assertEquals(listOf("Meeting", "Lock", "Members", "Rename", "Chat"),
            shown.map { if (it.isTitle) it.groupTitle else it.title })
    }
}
