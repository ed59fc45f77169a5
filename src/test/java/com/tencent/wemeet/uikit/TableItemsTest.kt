/*
 * Exercises three table widgets in a plain activity. On WMTableItem, operation text takes the
 * description view's place and the view hides when both texts are empty; once disabled, the item
 * drops taps. On WMSettingItem, the switch listener hears taps but not a setChecked call with
 * notification off. On WMRadioButton, a row is reported once however often it is tapped.
 */
package com.tencent.wemeet.uikit

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.uikit.widget.WMRadioButton
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch
import com.tencent.wemeet.uikit.widget.table.WMSettingItem
import com.tencent.wemeet.uikit.widget.table.WMTableItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TableItemsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tableItemShowsOperationTextOverDescriptionAndHidesAnEmptyOne() {
        val item = WMTableItem(activity)
        item.descText = "desc"
        // With only a description set, the description view is visible and shows it.
        assertEquals(listOf(View.VISIBLE, "desc"), listOf(item.getDescView().visibility, item.getDescView().text.toString()))

        item.operationText = "open"
        // Operation text takes over the same view, replacing the description.
        assertEquals("open", item.getDescView().text.toString())

        item.descText = ""
        item.operationText = ""
        // With both texts empty the view is GONE, not just blank.
        assertEquals(View.GONE, item.getDescView().visibility)
    }

    @Test
    fun disabledTableItemIgnoresTaps() {
        val item = WMTableItem(activity)
        var taps = 0
        item.onItemClickListener = View.OnClickListener { taps++ }
        item.performClick()
        // Disabled after one counted tap. The second tap never reaches the listener, so the count
        // stays 1.
        item.viewState = com.tencent.wemeet.uikit.widget.WMViewState.STATE_DISABLED
        item.performClick()
        assertEquals(1, taps)
    }

    @Test
    fun settingItemReportsOnlyChangesFromTheUser() {
        val item = WMSettingItem(activity)
        val heard = mutableListOf<Boolean>()
        item.checkedChangeListener = WMSwitch.OnCheckedChangedListener { _, on -> heard.add(on) }
        // Turns the switch on with no listener call.
        item.setChecked(true, doEventNotify = false)
        // The tap turns the switch back off and is reported once, as false.
        item.switch.performClick()
        assertEquals(listOf(false), heard)
        assertEquals(false, item.isSwitchOn)
    }

    @Test
    fun radioButtonSelectsTheTappedRowOnce() {
        val radio = WMRadioButton(activity)
        val checked = mutableListOf<String>()
        radio.radioItemCheckedChangedListener = object : WMRadioButton.OnRadioItemCheckedChangedListener {
            override fun onRadioItemChecked(index: Int, text: String) {
                checked.add(text)
            }
        }
        // A selected index of -1 leaves every row unchecked at first.
        radio.setRadioItemList(listOf("360p", "720p", "1080p"), -1)
        // The rows sit at child indexes 1 to 3, so item i is child i + 1.
        val rows = (1..3).map { radio.getChildAt(it) }
        rows[2].performClick()
        // A second tap on the row that is already checked adds nothing.
        rows[2].performClick()

        assertEquals(listOf("1080p"), checked)
        // Row 1 shows the middle item, which confirms the one-place shift between children and
        // items.
        assertEquals("720p", rows[1].findViewById<TextView>(R.id.tvItemText).text.toString())
        // selectionIndex is the item index 2, not the child index 3.
        assertEquals(2, radio.selectionIndex)
    }
}
