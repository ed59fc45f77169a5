package com.tencent.wemeet.uikit.loader.popup

/**
 * Snack bar styling from the theme: [bgImage] is the path of its background image.
 */
data class SnackBarUiData(val bgImage: String)
