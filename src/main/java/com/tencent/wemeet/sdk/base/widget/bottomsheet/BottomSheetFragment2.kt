package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A bottom sheet whose content is inflated from the layout it names.
 */
abstract class BottomSheetFragment2 : BottomSheetFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getLayoutId(), container, false)
}
