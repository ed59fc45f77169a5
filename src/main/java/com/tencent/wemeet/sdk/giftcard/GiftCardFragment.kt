package com.tencent.wemeet.sdk.giftcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

/**
 * A bottom sheet that shows one layout, at the height its subclass gives.
 */
abstract class GiftCardFragment : BottomSheetFragment() {

    abstract fun getLayoutId(): Int

    /**
     * The sheet's height in pixels; 0 leaves it to the sheet.
     */
    open fun getDialogHeight(): Int = 0

    override fun getSheetHeight(): Int = getDialogHeight()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getLayoutId(), container, false)
}
