/*
 * Bottom sheet that hosts a JoinMeetingBusinessCardListView and is configured from its arguments
 * Bundle. onCreate reads the sheet height and whether to dim the window. onViewCreated finds the
 * container and makes confirm dismiss the dialog. onStart applies optional icon and bottom-bar
 * visibility, wires close and back to dismiss, and sets the dim amount. The lateinit container
 * relies on onViewCreated running before onStart, as the fragment lifecycle orders them.
 */
package com.tencent.wemeet.module.account.view

import android.os.Bundle
import android.view.View

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2
import com.tencent.wemeet.sdk.view.setVisible

class JoinMeetingBusinessCardListDialog : BottomSheetFragment2() {
    override fun getLayoutId() = R.layout.tmsdk_fragment_business_card_list

    /**
     * Stays 0 unless the arguments supply custom_height, and getSheetHeight returns it as is.
     */
    private var customHeight: Int = 0

    override fun getSheetHeight(): Int {
        return this.customHeight
    }

    private var windowDark: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.let {
            customHeight = it.getInt(CUSTOM_HEIGHT_KEY, 0)
            // A missing window_dark key reads as false here, so the true default holds only when
            // there are no arguments at all.
            windowDark = it.getBoolean(KEY_DIALOG_WINDOW_DARK)
        }
    }

    override fun isSwipeDismissEnabled(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        arguments?.apply {
            // Each flag is applied only when its key is present, so an absent key leaves the
            // layout's own visibility as it is.
            if(containsKey(KEY_SHOW_CLOSE_ICON)) layoutContainer.binding.ivClose.setVisible(getBoolean(KEY_SHOW_CLOSE_ICON))
            if(containsKey(KEY_SHOW_BACK_ICON)) layoutContainer.binding.ivBack.setVisible(getBoolean(KEY_SHOW_BACK_ICON))
            if(containsKey(KEY_SHOW_BOTTOM)){
                // The container's showBottomConfirm is set along with the bottom layout's
                // visibility, from the same flag.
                layoutContainer.showBottomConfirm = getBoolean(KEY_SHOW_BOTTOM)
                layoutContainer.binding.layoutBottom.layoutBottom.setVisible(getBoolean(KEY_SHOW_BOTTOM))
            }
        }
        layoutContainer.binding.ivClose.setOnThrottleClickListener { onCloseClicked(it) }
        layoutContainer.binding.ivBack.setOnThrottleClickListener { onBackClicked(it) }
        // A dark window dims the backdrop to 0.6; otherwise the dim amount is 0, which leaves it
        // clear.
        if(windowDark){
            dialog?.window?.setDimAmount(0.6f)
        }else{
            dialog?.window?.setDimAmount(0f)
        }


    }

    private fun onCloseClicked(view: View) {
        dialog?.dismiss()
    }

    private fun onBackClicked(view: View) {
        dialog?.dismiss()
    }

    private lateinit var layoutContainer: JoinMeetingBusinessCardListView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutContainer = view.findViewById(R.id.layoutContainer)
        layoutContainer.confirmCallback = {
            dialog?.dismiss()
        }
        // Taps outside the sheet do not close it, in line with the disabled swipe dismissal.
        dialog?.setCanceledOnTouchOutside(false)
    }

    companion object {
        private const val KEY_SHOW_CLOSE_ICON = "show_close_icon"
        private const val KEY_SHOW_BACK_ICON = "show_back_icon"
        private const val KEY_SHOW_BOTTOM = "show_bottom"
        private const val CUSTOM_HEIGHT_KEY = "custom_height"
        private const val KEY_DIALOG_WINDOW_DARK = "window_dark"
    }
}
