package com.tencent.wemeet.module.record.view

import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

/**
 * Rows of the cloud record list, each a record item of the list view.
 */
class CloudRecordListAdapter(
    private val listView: CloudRecordListView,
    data: Variant.List
) : LayoutBindableAdapter<Variant>(data) {
    override fun createHolder(params: ViewCreateParams, viewType: Int): BindableViewHolder<Variant> =
        listView.RecordItemHolder(params.inflate2(R.layout.tmsdk_wm_record_cloud_record_list_items))
}
