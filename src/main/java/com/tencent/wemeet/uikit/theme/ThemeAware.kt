package com.tencent.wemeet.uikit.theme

/**
 * A widget styled from the current theme. It takes the theme when built and restyles itself
 * (applyTheme, then updateView) when it is attached again under another theme.
 */
interface ThemeAware {
    var currentTheme: Theme

    fun init() {
        registerTheme()
    }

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
        applyTheme()
        updateView()
    }

    fun applyTheme() {}

    fun updateView() {}
}
