/*
 * Sends a clicked business card item's data to the edit view's view model as event 452395.
 */
package com.tencent.wemeet.module.account.view.businesscard

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class BusinessCardSubmitHandler(private val view: BusinessCardEditView) : BusinessCardEditView.ItemClickListener {

    override fun onItemClick(data: Variant.Map) {
        val itemId = data.getInt("BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemId")
        // Only item id 0 gets the view's current input content attached under new_info_list before
        // the data is sent.
        if(itemId == 0){
            data.set("new_info_list", view.getInputContent())
        }
        view.viewModel.handle(452395, data)
    }
}
