package com.tencent.wemeet.uikit.widget

import com.tencent.wemeet.uikit.theme.ThemeAware

/**
 * A themed widget built in two steps: initWidget takes the theme before the views exist, and
 * setupWidget styles them once they do; what needs the view on screen runs through postOnViewReady.
 */
interface ThemedWidget : ThemeAware {
    fun initWidget() {
        init()
    }

    fun setupWidget() {
        applyTheme()
        postOnViewReady { updateView() }
    }

    fun postOnViewReady(func: () -> Unit)
}
