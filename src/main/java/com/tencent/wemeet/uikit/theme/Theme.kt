package com.tencent.wemeet.uikit.theme

/**
 * One entry of the theme map that InitThemesTask reads from themes/uikit_config.json.
 */
data class Theme(val id: String, val name: String, val file: String)
