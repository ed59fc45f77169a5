package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

/**
 * The business card detail sheet; the in-meeting host shows it under [TAG] and posts its
 * parameters as a sticky BusinessCardDetailEvent.
 */
class BusinessCardDetailFragment : BottomSheetFragment2() {
    override fun getLayoutId(): Int = R.layout.tmsdk_fragment_business_card_detail

    class Helper(private val tag: String) {
        fun dismiss(host: BaseBottomSheetFragment.BottomSheetHost) {
            BaseBottomSheetFragment.dismissByTag(tag, host)
        }
    }

    companion object {
        const val TAG = "dialog_business_card_detail"

        val helper = Helper(TAG)
    }
}
