/*
 * Contract for hosts that set status and navigation bar lightness and apply a theme.
 */
package com.tencent.wemeet.module.appbox.activity

import android.content.res.Resources

interface ThemeHost {
    fun setStatusBarLight(light: Boolean)
    fun setNavBarLight(light: Boolean)
    fun applyTheme()
    fun getTheme2(): Resources.Theme
}
