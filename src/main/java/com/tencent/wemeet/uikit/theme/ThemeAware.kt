package com.tencent.wemeet.uikit.theme

import android.view.View

/**
 * A widget styled from the current theme. It takes the theme when built and restyles itself
 * (applyTheme, then updateView) when it is attached again under another theme.
 */
interface ThemeAware {
    var currentTheme: Theme

    fun init() {
        registerTheme()
    }

    /**
     * For a widget that is a View: takes the theme now and ties onAttach/onDetach to its window.
     */
    fun bindLifecycle() {
        init()
        (this as View).addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = onAttach()

            override fun onViewDetachedFromWindow(v: View) = onDetach()
        })
    }

    // The same as bindLifecycle, under the name the search box calls.
    fun initLifecycle() = bindLifecycle()

    fun registerTheme() {
        currentTheme = ThemeManager.currentTheme
    }

    fun onAttach() {
        if (currentTheme != ThemeManager.currentTheme) {
            currentTheme = ThemeManager.currentTheme
            refresh()
        }
    }

    // Nothing of the theme is held while detached.
    fun onDetach() {}

    fun refresh() {
        refreshView()
    }

    // Restyles from the current theme; widgets that override it call super first.
    fun refreshView() {
        applyTheme()
        updateView()
    }

    fun applyTheme() {}

    fun updateView() {}
}
