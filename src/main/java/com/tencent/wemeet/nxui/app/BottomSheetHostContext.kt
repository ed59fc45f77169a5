/*
 * Wraps the context the bottom sheet attaches to as a WindowHost, and routes any touch-outside
 * listener into the fragment's cancel callback.
 */
package com.tencent.wemeet.nxui.app

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.OnBackPressedDispatcher
import com.tencent.wemeet.nxui.WindowHost

internal class BottomSheetHostContext(
        context: Context,
        private val fragment: NXBottomSheetFragment
) : ContextWrapper(context), WindowHost {

    /**
     * Each wrapper gets its own dispatcher, and the sheet dialog forwards its back presses here.
     */
    override val backPressedDispatcher = OnBackPressedDispatcher()

    override fun setTouchOutsideListener(function: (() -> Unit)?) {
        fragment.cancelCallback = function
    }
}
