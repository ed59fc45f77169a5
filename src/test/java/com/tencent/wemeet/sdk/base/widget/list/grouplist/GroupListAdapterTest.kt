/*
 * Robolectric tests cover a grouped settings list. GroupListAdapter takes a map from group id to
 * items, and GroupSettingItemViewHolder binds each row; its callback gets a map, and the test
 * records that map's "id". shownList attaches the adapter to a vertical list, passes two groups
 * through setDataWithDiff, then measures and lays the list out at 480×2000 so the rows exist as
 * children. The tests read row texts, tap a row and toggle a switch, then check the ids reported
 * and the fields the adapter writes back onto the items.
 */
package com.tencent.wemeet.sdk.base.widget.list.grouplist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GroupListAdapterTest {

    private val reported = mutableListOf<Int>()
    private val context = RuntimeEnvironment.getApplication()
    private val adapter = GroupListAdapter<GroupListItem>({
        GroupSettingItemViewHolder(context, it, null) { map -> reported += map.getInt("id") }
    })
    /**
     * Both checks compare with equals, so an old and a new item only count as the same when they
     * are equal.
     */
    private val byId = object : BaseBindableAdapter.DiffCallback<Any> {
        override fun areItemsTheSame(oldDada: Any, newData: Any) = oldDada == newData
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    private val title = GroupListItem(isTitle = true, groupId = 1, groupTitle = "Audio")
    private val plain = GroupListItem(id = 7, groupId = 1, title = "Speaker", content = "Auto")
    private val switch = GroupListItem(id = 8, groupId = 1, title = "Mute on join", isSwitch = true)
    private val only = GroupListItem(id = 9, groupId = 2, title = "About")

    private fun shownList(): RecyclerView {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // linkedMapOf keeps insertion order, so group 1's title and two rows come before group 2's
        // single row, making four rows.
        adapter.setDataWithDiff(linkedMapOf(1 to listOf(title, plain, switch), 2 to listOf(only)), byId)
        // The exact 480×2000 spec gives the list room to lay out every row, which the getChildAt
        // indices below rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return list
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun groupsShowInOrderAndARowTapReportsItsId() {
        val list = shownList()

        assertEquals(4, list.childCount)
        assertEquals("Audio", text(list.getChildAt(0), R.id.tvTitle))
        assertEquals("Speaker", text(list.getChildAt(1), R.id.titleLabSetting))
        assertEquals("Auto", text(list.getChildAt(1), R.id.tvItemContent))
        // Child 1 is the plain item, so a tap reports its id, 7.
        list.getChildAt(1).performClick()
        assertEquals(listOf(7), reported)
    }

    @Test
    fun eachRowGetsTheBackgroundOfItsPlaceInTheGroup() {
        shownList()

        // These values are written onto the item objects during binding, so the test reads them
        // from the items and not from the views.
        assertEquals(listOf(0, 3, 2, 4), listOf(title, plain, switch, only).map { it.backgroundType })
    }

    @Test
    fun togglingASwitchReportsTheRowAndKeepsTheNewState() {
        val list = shownList()
        val row = list.getChildAt(2)

        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.switchSetting).visibility)
        // No click is made here; the state change alone is expected to report id 8 and set checked
        // on that same item.
        row.findViewById<WMSwitch2>(R.id.switchSetting).setSwitch(true, true)

        assertEquals(listOf(8), reported)
        assertTrue(switch.checked)
    }
}
