/*
 * Serves as the Context and WindowHost of an NXUI popup's view tree. It turns the tree's window
 * requests into calls on the owning NXUIHostPopupWindow and holds the outside-touch callback that
 * the window's interceptor invokes.
 */
package com.tencent.wemeet.nxui.app

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.OnBackPressedDispatcher
import com.tencent.wemeet.nxui.WindowHost

internal class PopupContext(
    delegate: Context,
    private val popupWindow: NXUIHostPopupWindow,
) : ContextWrapper(delegate), WindowHost {

    /**
     * Fed by the popup window when a key or back event dismisses it.
     */
    override val backPressedDispatcher = OnBackPressedDispatcher()
    private var dismissCallback: (() -> Unit)? = null

    override fun moveTo(x: Int, y: Int) {
        popupWindow.x = x
        popupWindow.y = y
        // Stores the position first so a later show uses it; -1 sizes keep the current width and
        // height.
        popupWindow.update(x, y, -1, -1)
    }

    override fun setTouchOutsideListener(listener: (() -> Unit)?) {
        dismissCallback = listener
        // The window is focusable only while a listener exists, so it receives key events only
        // then.
        popupWindow.isFocusable = listener != null
    }

    /** Read by [NXUIHostPopupWindow] when a touch event falls outside the popup. */
    internal val dismissCallbackInternal: (() -> Unit)? get() = dismissCallback
}
