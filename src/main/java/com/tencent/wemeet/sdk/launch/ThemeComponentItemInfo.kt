package com.tencent.wemeet.sdk.launch

/**
 * One entry of a theme component: the component's style name and the style it takes.
 */
data class ThemeComponentItemInfo(val name: String, val value: String)
