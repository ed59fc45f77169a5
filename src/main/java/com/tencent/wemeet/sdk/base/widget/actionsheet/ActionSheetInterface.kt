/*
 * Declares the contract of an action sheet dialog: callers add buttons (by resource, text, style,
 * icon, checked state and view id), an optional cancel button, titles and gravities, register
 * click, content-added and dismiss callbacks, then show or dismiss the sheet, plain or animated.
 * Each button is described by an ActionSheetButton, which click callbacks receive together with a
 * footer view and a position. The only member with a body is the default addButton, which reorders
 * its arguments and forwards to the six-argument text overload with resId 0.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.content.Context
import android.view.View

interface ActionSheetInterface {

    enum class ActionSheetTextGravity {
        LEFT, CENTER, RIGHT, CENTER_LEFT_ALIGN
    }

    val mvvmDialogContext: Context

    fun addButton(resId: Int, viewId: Int, isChecked: Boolean = false)

    /**
     * Unlike the first overload, this one also takes a style and a per-button click callback.
     * Passing null leaves the button without its own callback.
     */
    fun addButton(resId: Int, styleType: Int, viewId: Int, isChecked: Boolean = false, listener: ((footer: View, position: Int, button: ActionSheetButton) -> Unit)?)

    fun addButton(
        text: CharSequence,
        viewId: Int,
        isChecked: Boolean = false,
        listener: ((footer: View, position: Int, button: ActionSheetButton) -> Unit)?
    )

    fun addButton(
        text: CharSequence,
        resId: Int,
        btnStyleType: Int,
        viewId: Int,
        isChecked: Boolean = false,
        listener: ((footer: View, position: Int, button: ActionSheetButton) -> Unit)?
    )

    fun addButtonWithTextInRightIcon(
        text: CharSequence,
        resId: Int,
        styleType: Int,
        icon: ActionSheetButtonIcon,
        isChecked: Boolean = false,
        listener: ((footer: View, position: Int, button: ActionSheetButton) -> Unit)?
    )

    fun addButtonWithIcon(
        text: CharSequence,
        resId: Int,
        styleType: Int,
        viewId: Int,
        isChecked: Boolean = false,
        listener: ((footer: View, position: Int, button: ActionSheetButton) -> Unit)?
    )

    fun addCancelButton(text: CharSequence?)

    fun addCancelButton(resId: Int)

    fun setOnCancelClickListener(listener: (() -> Unit)?)

    fun setMainTitle(text: CharSequence?)

    fun setSecondaryTitle(text: CharSequence?)

    fun setTitleGravity(gravity: ActionSheetTextGravity)

    fun setButtonGravity(gravity: ActionSheetTextGravity)

    fun setActionContentView(view: View?, center: Boolean, land: Boolean)

    fun setOnButtonClickListener(listener: ((footer: View, position: Int, button: ActionSheetButton) -> Unit)?)

    fun setOnContentViewAddedListener(listener: (() -> Unit)?)

    fun setOnDialogDismissListener(listener: (() -> Unit)?)

    fun isShowing(): Boolean

    fun showAnimated()

    fun dismissAnimated()

    fun cancel()

    fun show()

    fun dismiss()

    // Text, style, checked state and view id, in the order the alert sheet passes them.
    fun addButton(
        text: CharSequence,
        styleType: Int,
        isChecked: Boolean,
        viewId: Int,
        listener: ((footer: View, position: Int, button: ActionSheetButton) -> Unit)?
    ) = addButton(text, 0, styleType, viewId, isChecked, listener)

    /**
     * The internal constructor means only this module can create buttons. resId is private, so
     * outside code reads only text, style, checked state and view id. clickListener is a var, so a
     * button's callback can be replaced after the button exists.
     */
    class ActionSheetButton internal constructor(
        val text: CharSequence,
        private val resId: Int,
        val style: Int,
        val isChecked: Boolean,
        val viewId: Int,
        var clickListener: ((footer: View, position: Int, button: ActionSheetButton) -> Unit)?
    )

    companion object DefaultInstance
}
