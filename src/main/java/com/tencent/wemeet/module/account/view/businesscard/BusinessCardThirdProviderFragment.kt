/*
 * Shows the third-party provider view in a non-full-screen bottom sheet with a 0.6 dimmed
 * backdrop. Its height comes from the custom_height argument. Once the view is created, the
 * provider view's confirm callback is set to dismiss the sheet, and taps outside the sheet no
 * longer cancel it.
 */
package com.tencent.wemeet.module.account.view.businesscard

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

class BusinessCardThirdProviderFragment : BottomSheetFragment2() {
    private lateinit var providerView: BusinessCardThirdProviderView
    override fun getLayoutId(): Int = R.layout.tmsdk_fragment_business_card_third_provider
    companion object{

    }
    override fun isFullScreen(): Boolean {
        return false
    }
    private var customHeight: Int = 0
    /**
     * Stays 0 when there are no arguments or they hold no custom_height.
     */
    override fun getSheetHeight(): Int {
        return customHeight
    }
    override fun onStart() {
        super.onStart()
        dialog?.window?.setDimAmount(0.6f)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        providerView = view.findViewById(R.id.rootBusinessCardProvider)
        providerView.confirmCallback = { dismiss() }
        arguments?.apply {
            customHeight = getInt("custom_height", 0)
        }
        dialog?.apply{
            setCanceledOnTouchOutside(false)
        }
    }
}
