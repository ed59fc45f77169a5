package com.tencent.wemeet.uikit.loader.popup

/**
 * Popover styling from the theme: [bgImage] is the path of its background image.
 */
data class PopoverUiData(val bgImage: String)
