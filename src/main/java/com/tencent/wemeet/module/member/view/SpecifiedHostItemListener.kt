/*
 * Turns a row selection in the specified-host list into view-model action 3, passing the row map's
 * index as select_user_index. A null map is ignored.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

internal class SpecifiedHostItemListener(private val hostView: SpecifiedHostListFragmentView) :
    SpecifiedHostListView.ItemSelectListener {

    override fun onItemSelected(position: Int, map: Variant.Map?) {
        map?.also {
            val bundle = Variant.ofMap()
            bundle["select_user_index"] = it.getInteger("index")
            hostView.getViewModel().handle(3, bundle)
        }
    }
}
