/*
 * Base for a pluggable browser module that reaches its view only through a weak reference. A
 * subclass sets its share options on a ShareConfig in configure and receives payload maps in
 * handleMessage. The config's chained setters fill the item list with entries built by ShareItems,
 * either the full default trio or the subset picked by a channel flag.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.PrivateWeworkController
import com.tencent.wemeet.sdk.webview.NavigationItem
import java.lang.ref.WeakReference

abstract class CommonBrowserModule(private val commonBrowserView: WeakReference<CommonBrowserView>) {

    /**
     * Returns the WeakReference itself, so callers must call get() and cope with null once the
     * view has been collected.
     */
    protected val browserView get() = commonBrowserView

    /**
     * Builder-style share settings; each setter returns this for chaining, and every field except
     * isDefaultShare can be changed only through them. Defaults are: disabled, resource ids 0,
     * empty title and url, null item list, bar shown.
     */
    class ShareConfig {
        var isEnabled: Boolean = false
            private set
        var titleResId: Int = 0
            private set
        var descriptionResId: Int = 0
            private set
        var shareTitle: String = ""
            private set
        var url: String = ""
            private set
        var shareItems: ArrayList<NavigationItem>? = null
            private set
        var isShowBar = true
            private set

        /**
         * Unlike the other fields this one can be assigned directly, which skips the item setup
         * that setDefaultShareEnabled does.
         */
        var isDefaultShare: Boolean = true

        fun enable(): ShareConfig {
            isEnabled = true
            return this
        }

        fun setTitleResId(titleResId: Int): ShareConfig {
            this.titleResId = titleResId
            return this
        }

        fun setDescriptionResId(descriptionResId: Int): ShareConfig {
            this.descriptionResId = descriptionResId
            return this
        }

        /**
         * Reads the title from the application context's resources when called, not when the
         * config is created.
         */
        fun setShareTitleToDefault(): ShareConfig {
            this.shareTitle = AppContextHolder.appContext.getString(R.string.tmsdk_message_center_share_title)
            return this
        }

        fun setUrl(url: String): ShareConfig {
            this.url = url
            return this
        }

        /**
         * Enabling replaces shareItems with the three default items; disabling only clears the
         * flag and leaves any existing list as it is.
         */
        fun setDefaultShareEnabled(enabled: Boolean): ShareConfig {
            isDefaultShare = enabled
            if (enabled) {
                initDefaultShareItems()
            }
            return this
        }

        fun setShowBar(showBar: Boolean): ShareConfig {
            isShowBar = showBar
            return this
        }

        /**
         * Overwrites any earlier list, including one narrowed by clearShareItems, with WeChat, QQ
         * and Moments in that order.
         */
        fun initDefaultShareItems() {
            shareItems =
                arrayListOf(ShareItems.createWechatItem(), ShareItems.createQqItem(), ShareItems.createMomentItem())
        }

        /**
         * Keeps only the default items whose channel is in flag (the channel bits a picked item is
         * reported under: 1 WeChat, 4 QQ, 8 Moments); an empty list rather than the initial null
         * when none is.
         */
        fun clearShareItems(flag: Int): ShareConfig {
            shareItems = arrayListOf<NavigationItem>().apply {
                if (flag and 1 != 0) add(ShareItems.createWechatItem())
                if (flag and 4 != 0) add(ShareItems.createQqItem())
                if (flag and 8 != 0) add(ShareItems.createMomentItem())
            }
            return this
        }
    }

    /**
     * Factories for the three default share items, each built from a string and a drawable
     * resource through PrivateWeworkController.createNavigationItem.
     */
    object ShareItems {
        fun createWechatItem() = PrivateWeworkController.createNavigationItem(
            AppContextHolder.appContext.getString(R.string.tmsdk_invite_member_first_row_wechat),
            R.drawable.tmsdk_action_icon_wechat_default,
            true,
            3
        )

        fun createMomentItem() = PrivateWeworkController.createNavigationItem(
            AppContextHolder.appContext.getString(R.string.tmsdk_invite_member_first_row_moment),
            R.drawable.tmsdk_action_icon_wechat_moment,
            true,
            7
        )

        fun createQqItem() = PrivateWeworkController.createNavigationItem(
            AppContextHolder.appContext.getString(R.string.tmsdk_invite_member_first_row_qq),
            R.drawable.tmsdk_action_icon_qq_default,
            true,
            1
        )
    }

    /**
     * Subclasses set their share options on the given config here.
     */
    abstract fun configure(shareConfig: ShareConfig)

    /**
     * Receives a payload map addressed to this module.
     */
    abstract fun handleMessage(payload: Variant.Map)

}
