/*
 * Shows a single-choice list of time-zone descriptions passed in the starting Intent and reports
 * the tapped row through the default EventBus. start packs the selected index and the Variant list
 * under the two companion keys, and onCreated reads them back under the same keys.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.event.TimeZoneChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * The time zones a meeting can be scheduled in (maps with "id" and "desc"), the current one
 * checked. A tap posts the chosen index and closes the page.
 */
class TimeZoneListActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.tmsdk_activity_time_zone_list

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        findViewById<HeaderView>(R.id.headerView).setDefaultAction(this)
        // Each entry's "desc" becomes one row in list order, so a row's position equals the
        // entry's index in the Variant list; a missing extra gives an empty list.
        val zones = intent.getParcelableExtra<Variant>(EXTRA_LIST)?.asList()?.map { it.getString("desc") } ?: emptyList()
        val listView = findViewById<ListView>(R.id.lvTimeZone)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, zones)
        val current = intent.getIntExtra(EXTRA_INDEX, 0)
        // The index defaults to 0 and is checked only when in range: with three zones, 5 or -1
        // leaves every row unchecked.
        if (current in zones.indices) {
            listView.setItemChecked(current, true)
        }
        // The posted value is the row position, and the page finishes right after posting.
        listView.setOnItemClickListener { _, _, position, _ ->
            EventBus.getDefault().post(TimeZoneChangeEvent(position))
            finish()
        }
    }

    companion object {
        private const val EXTRA_INDEX = "select_index"
        private const val EXTRA_LIST = "time_zone_list"

        fun start(context: Context, index: Int, list: Variant) {
            val intent = Intent(context, TimeZoneListActivity::class.java)
                .putExtra(EXTRA_INDEX, index)
                .putExtras(Bundle().apply { putVariant(EXTRA_LIST, list) })
            context.startActivity(intent)
        }
    }
}
