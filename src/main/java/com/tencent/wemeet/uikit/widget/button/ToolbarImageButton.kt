/*
 * Contract for a themed, stateful toolbar icon button keyed by a string image resource id.
 */
package com.tencent.wemeet.uikit.widget.button

import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.widget.StatefulView

/**
 * 接口：工具条图标按钮
 */
interface ToolbarImageButton : ThemeAware, StatefulView {
    var imageResId: String
}
