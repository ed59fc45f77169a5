package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardHelper {
    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun showKeyboard(view: View) {
        view.requestFocus()
        imm(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * True when the keyboard was open and is being hidden.
     */
    fun hideKeyboard(view: View): Boolean = imm(view.context).hideSoftInputFromWindow(view.windowToken, 0)

    /**
     * Hides the keyboard of the view that has the focus in this activity, or of its window.
     */
    fun hideKeyboard(activity: Activity?): Boolean {
        activity ?: return false
        val view = activity.currentFocus ?: activity.window?.decorView ?: return false
        return hideKeyboard(view)
    }

    fun hideSoftInput(view: View) = hideKeyboard(view)

    fun hideSoftKeyboard(view: View) = hideKeyboard(view)

    fun hideKeyboardFrom(view: View) = hideKeyboard(view)

    fun hide(view: View) = hideKeyboard(view)

    /**
     * True while the window of this activity shows the soft keyboard.
     */
    fun isKeyboardVisible(activity: Activity?): Boolean {
        val decor = activity?.window?.decorView ?: return false
        val insets = ViewCompat.getRootWindowInsets(decor) ?: return false
        return insets.isVisible(WindowInsetsCompat.Type.ime())
    }

    fun isKeyboardShown(activity: Activity?): Boolean = isKeyboardVisible(activity)

    fun isSoftInputShown(activity: Activity?): Boolean = isKeyboardVisible(activity)

    fun isVisible(activity: Activity?): Boolean = isKeyboardVisible(activity)

    /**
     * Receives the InputMethodManager's answer to a show or hide request.
     */
    class KeyboardResultReceiver : ResultReceiver(Handler(Looper.getMainLooper())) {
        var lastResult: Int = -1
            private set

        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            lastResult = resultCode
        }

        val isShown: Boolean
            get() = lastResult == InputMethodManager.RESULT_SHOWN || lastResult == InputMethodManager.RESULT_UNCHANGED_SHOWN
    }
}
