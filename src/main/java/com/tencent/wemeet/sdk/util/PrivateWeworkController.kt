package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.pm.ResolveInfo
import com.tencent.wemeet.sdk.webview.NavigationItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Private WeWork support as the core reports it, the invite menu builders that modules register,
 * and the share/invite menu items they build.
 */
object PrivateWeworkController {

    val manager = SupportState()

    val provider = MenuProviders()

    class SupportState {
        @Volatile
        var isSupported = false
            private set

        fun setSupported(supported: Boolean) {
            isSupported = supported
        }
    }

    class MenuProviders {
        internal val providers = CopyOnWriteArrayList<MenuProvider>()

        /** A builder registered twice is kept once. */
        fun register(menuProvider: MenuProvider) {
            providers.addIfAbsent(menuProvider)
        }
    }

    fun createNavigationItem(label: String, iconResId: Int, enabled: Boolean, action: Int) =
        NavigationItem().also {
            it.label = label
            it.iconResId = iconResId
            it.isEnabled = enabled
            it.action = action
            it.id = action
        }

    /**
     * An item for an installed app: its label from the package manager, the app's package as
     * subtitle, the given icon.
     */
    fun createAppNavigationItem(context: Context, app: ResolveInfo, iconResId: Int, enabled: Boolean, action: Int) =
        createNavigationItem(app.loadLabel(context.packageManager).toString(), iconResId, enabled, action).also {
            it.subtitle = app.activityInfo.packageName
        }

    /**
     * The share sheet's rows as the registered menu builder gives them (none registered: no rows):
     * a live's copy item when [isLive]. The builder adds nothing for a download.
     */
    fun buildPanelItems(context: Context, shareLinkEnabled: Boolean, isLive: Boolean, showDownload: Boolean): Array<List<NavigationItem>> =
        provider.providers.firstOrNull()?.createMenuLists(context, false, isLive, shareLinkEnabled)
            ?.let { arrayOf<List<NavigationItem>>(*it) } ?: arrayOf()

    /** One row: an item for each installed app, with the app's own icon, all with [action]. */
    fun buildShareItems(context: Context, apps: List<ResolveInfo>, action: Int): Array<List<NavigationItem>> =
        arrayOf(apps.map { app ->
            createAppNavigationItem(context, app, 0, true, action).also { it.icon = app.loadIcon(context.packageManager) }
        })

    /** The rows of a plain share (no invite, not in a meeting). */
    fun createShareActions(context: Context): Array<List<NavigationItem>> = buildPanelItems(context, true, false, false)

    /**
     * Takes out of [items] (rows the sheet holds) the buttons that are switched off: copy (22),
     * WeCom (4), WeChat (3), calendar (24), the other apps (1, 2, 5, 6, 7, 31), download (30) and
     * e-mail (25).
     */
    fun showSharePanel(
        context: Context,
        showCopy: Boolean,
        showWeCom: Boolean,
        showWeChat: Boolean,
        showMore: Boolean,
        showShare: Boolean,
        items: Array<List<NavigationItem>>?,
        showDownload: Boolean,
        showEmail: Boolean,
    ) {
        val hidden = mutableSetOf<Int>()
        if (!showCopy) hidden += 22
        if (!showWeCom) hidden += 4
        if (!showWeChat) hidden += 3
        if (!showMore) hidden += 24
        if (!showShare) hidden += listOf(1, 2, 5, 6, 7, 31)
        if (!showDownload) hidden += 30
        if (!showEmail) hidden += 25
        items?.forEach { row -> (row as? MutableList<NavigationItem>)?.removeAll { it.action in hidden } }
    }
}
