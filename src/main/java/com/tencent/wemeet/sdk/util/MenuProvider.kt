package com.tencent.wemeet.sdk.util

import android.content.Context
import com.tencent.wemeet.sdk.webview.NavigationItem

/**
 * Builds the rows of the invite/share menu: one set for the share sheet, one that amends the rows
 * the invite sheet already holds.
 */
interface MenuProvider {
    fun createMenuLists(
        context: Context,
        isInMeeting: Boolean,
        enableInvite: Boolean,
        enableShare: Boolean,
    ): Array<MutableList<NavigationItem>>

    fun createMenuLists(
        context: Context,
        isInMeeting: Boolean,
        isLogined: Boolean,
        enableWhiteboard: Boolean,
        enableCalendar: Boolean,
        isShowLiveLink: Boolean,
        list: Array<MutableList<NavigationItem>>?,
        isNeedDisableMenu: Boolean,
        isWeIpadWhiteboardOpened: Boolean,
    ): Array<MutableList<NavigationItem>>?
}
