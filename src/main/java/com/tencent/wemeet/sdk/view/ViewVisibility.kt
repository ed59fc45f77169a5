package com.tencent.wemeet.sdk.view

import android.view.View

/**
 * True while the view is VISIBLE; setting it shows the view or makes it GONE.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)

var View.isVisible: Boolean
    @JvmName("isVisibleView") get() = visibility == View.VISIBLE
    @JvmName("setVisibleView") set(value) = setVisible(value)
