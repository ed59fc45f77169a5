package com.tencent.wemeet.uikit.widget

import com.tencent.wemeet.uikit.theme.ThemeAware

/**
 * A themed widget built in two steps: initWidget before its views are inflated (takes the current
 * theme), setupWidget after (restyles once the view is ready if the theme changed meanwhile).
 */
interface ThemedWidget : ThemeAware {
    fun initWidget() {
        init()
    }

    fun setupWidget() {
        postOnViewReady { onAttach() }
    }

    /** Runs func once the view can be measured and shown. */
    fun postOnViewReady(func: () -> Unit)
}
