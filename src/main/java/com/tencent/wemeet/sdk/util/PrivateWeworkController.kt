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
        private val providers = CopyOnWriteArrayList<MenuProvider>()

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
}
