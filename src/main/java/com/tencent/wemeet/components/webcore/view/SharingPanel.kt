/*
 * Drives web-page sharing for a browser view. A config decides whether sharing is on, whether the
 * header shows a share button and which channels are offered. Channels are split into two rows,
 * and the sheet is built on the browser view's activity when first needed. A page message carrying
 * share content stores the title, summary, link and thumbnail and shows the sheet. A tap on a
 * channel closes the sheet, reports the channel through callbackMethod when one was given, and
 * hands the stored content to a sharing handler from the browser view, which is held weakly, so
 * each step that needs it does nothing once it is gone.
 */
package com.tencent.wemeet.components.webcore.view

import android.view.View
import android.widget.AdapterView
import com.tencent.wemeet.components.webcore.R
import com.tencent.wemeet.ktextensions.OnThrottleClickListener
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.NavigationItem
import java.lang.ref.WeakReference
import com.tencent.wemeet.sdk.util.R as UtilR
import com.tencent.wemeet.sdk.wmp.R as WmpR

/**
 * 分享面板
 */
class SharingPanel(commonBrowserView: CommonBrowserView) : CommonBrowserModule(WeakReference(commonBrowserView)),
    AdapterView.OnItemClickListener {

    /**
     * Content for one share, kept until the next message with share content replaces it; only
     * thumb can be reassigned.
     */
    class SharingInfo(
        val title: String,
        val summary: String,
        val url: String,
        var thumb: Thumb
    )

    companion object {
        /**
         * Gives the panel a config before configure is called, so the other methods can read it
         * from construction on.
         */
        fun createDefaultConfig(): ShareConfig {
            return ShareConfig()
        }
    }

    /**
     * Created once an activity is available, then reused for every later show.
     */
    private lateinit var sharingSheet: ShareActionSheet
    private var config = createDefaultConfig()
    private var sharingInfo: SharingInfo? = null

    /**
     * Null until splitSharingChannels runs; after that it always holds two rows, and the second
     * may be empty.
     */
    private var sharingChannels: Array<List<NavigationItem>>? = null
    /**
     * Empty means the page asked for no report; once set, it is kept across later messages that
     * omit it.
     */
    private var callbackMethod = ""

    /**
     * The config is replaced before the enabled check, so even a disabled config overwrites the
     * earlier one. Channels are split only when default sharing is on and items exist.
     */
    override fun configure(config: ShareConfig) {

        LoggerHolder.log(6, LogTag.DEFAULT.name, "config setup, is enabled = ${config.isEnabled}", null, "unknown_file", "unknown_method", 0)

        this.config = config

        if (!config.isEnabled) return

        if (config.isShowBar) {
            setupShareButton()
        }

        if (config.isDefaultShare) {
            if (!config.shareItems.isNullOrEmpty()) {
                splitSharingChannels()
            } else {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "you can`t open web sharing without providing sharing tunnels!", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Called on each share-button tap. It acts only while default sharing is off; once it sets
     * isDefaultShare, later taps keep the existing channel rows.
     */
    private fun enableSharingAndPrepare() {
        if (!config.isDefaultShare) {
            config.isDefaultShare = true
            config.initDefaultShareItems()

            if (!config.shareItems.isNullOrEmpty()) {
                splitSharingChannels()
            } else {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "you can`t open web sharing without providing sharing tunnels!", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * The three parts of the param map are handled independently. A message can reset channels,
     * set the callback, or carry share content that also opens the sheet, in any combination.
     */
    override fun handleMessage(value: Variant.Map) {
        val params = value["param"].asMap()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "handleSharingAction params:$params", null, "unknown_file", "unknown_method", 0)

        if (params.has("channels")) {
            val channels = params.getInt("channels")
            // The config trims its items by the given channels value, and the rows are rebuilt so
            // the next configured sheet uses them.
            config.clearShareItems(channels)
            splitSharingChannels()
        }

        if (params.has("callbackMethod"))
            callbackMethod = params.getString("callbackMethod")

        // Share content needs all three keys; if any is missing, the stored content is left as it
        // was and nothing is shown.
        if (params.has("image_url") && params.has("image_path") && params.has("share_url")) {
            val url = params.getString("image_url")
            val path = params.getString("image_path")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "get sharing info url=$url path=$path", null, "unknown_file", "unknown_method", 0)
            sharingInfo = SharingInfo(
                title = params.getString("title"),
                summary = params.getString("desc"),
                url = params.getString("share_url"),
                thumb = Thumb(
                    filename = "message_detail_thumb",
                    defRes = R.mipmap.ic_logo,
                    url = url,
                    path = path
                )
            )
            configureSharingSheet()
            // configureSharingSheet creates nothing when the browser view has no activity, so the
            // sheet may still be uninitialized here.
            if (!::sharingSheet.isInitialized) return
            val sheet = sharingSheet
            browserView.get()?.apply {
                val activity = activity ?: return@apply
                // No dialog is shown on a finishing or destroyed activity, but sharingInfo stays
                // set.
                if (activity.isFinishing || activity.isDestroyed) return@apply
                sheet.setTitle(config.shareTitle)
                sheet.show()
            }
        }
    }

    /**
     * 分享项点击
     */
    override fun onItemClick(view: AdapterView<*>?, item: View?, position: Int, id: Long) {
        // Item views carry their ActionSheetItemViewHolder in the tag; a view without a tag is
        // ignored.
        val holder = item?.tag ?: return
        if (sharingSheet.isShowing) sharingSheet.dismiss()
        val sheetItem = (holder as ShareActionSheet.ActionSheetItemViewHolder).item ?: return

        // The report comes before the share, so the page gets the channel even when no handler
        // exists for the action.
        sendSharingResult(sheetItem.action)
        shareToApp(sheetItem.action)
    }

    /**
     * Reports only when the page supplied callbackMethod; the channel sent is the mapped value,
     * which is -1 for unlisted actions.
     */
    private fun sendSharingResult(action: Int) {
        if (callbackMethod.isNotEmpty()) {
            browserView.get()?.apply {
                val channelType = mapActionToChannel(action)
                this.handleExternalAction("CommonPlugin", ViewModelDefine.WebviewExternalCall_kShareChannelReport, Variant.ofMap(
                    "channel" to channelType,
                    "method_name" to callbackMethod
                ))
            }
        }
    }

    /**
     * The listener and items are set on every call, so a sheet created earlier picks up channel
     * rows rebuilt since then.
     */
    private fun configureSharingSheet() {
        val resultActivity = browserView.get()?.let { it.activity }
        if (resultActivity != null) {
            if (!::sharingSheet.isInitialized) sharingSheet = ShareActionSheet(resultActivity)
            val sheet = sharingSheet
            sheet.setItemClickListener(this)
            if (sharingChannels != null) {
                sheet.setItems(sharingChannels!!)
            } else {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "ready to configure sharing sheet with empty sharing channels!", null, "unknown_file", "unknown_method", 0)
            }
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "resultActivity = null", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * 设置分享按钮
     */
    private fun setupShareButton() {
        // Turns the header's right button into the share button, with a throttled click listener
        // that limits rapid repeat taps.
        browserView.get()?.apply {
            rightBtnImgRes = UtilR.drawable.tmsdk_share_normal
            rightBtnContentDescRes = UtilR.string.tmsdk_abt_common_share
            rightBtnMode = 2
            rightBtnVisible = true
            getWebViewHeaderView().setRightBtnClickLister(OnThrottleClickListener({ view ->
                this@SharingPanel.enableSharingAndPrepare()
                this.handleExternalAction(
                    "CommonPlugin",
                    ViewModelDefine.WebviewExternalCall_kShareClick,
                    Variant.ofMap(
                        "scene" to config.titleResId,
                        "scene_source" to config.descriptionResId,
                        "url" to config.url
                    )
                )
            }, 300))
        }
    }

    /**
     * 分享列表分页切分
     */
    private fun splitSharingChannels() {
        // Example: 7 items give rowOne with indexes 0 to 4 and rowTwo with 5 and 6; 3 items give
        // rowOne of 3 and an empty rowTwo. The code requires shareItems to be non-null.
        val rowOne = ArrayList<NavigationItem>()
        val rowTwo = ArrayList<NavigationItem>()
        config.shareItems!!.forEachIndexed { index, navigationItem ->
            if (index < 5) rowOne.add(navigationItem)
            else rowTwo.add(navigationItem)
        }

        sharingChannels = arrayOf(rowOne, rowTwo)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "total sharing app channels = ${config.shareItems!!.size} with rowOne = ${rowOne.size} and rowTwo = ${rowTwo.size}", null, "unknown_file", "unknown_method", 0)

    }

    /**
     * 处理分享消息，然后跳转第三方
     */
    private fun shareToApp(action: Int) {
        // Each guard returns with at most a log line: no view, a finishing or destroyed activity,
        // no stored content, or sharing disabled.
        val view = browserView.get() ?: return
        val activity = view.activity
        if (activity.isFinishing || activity.isDestroyed) return

        if (sharingInfo == null) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "ready to share but sharing-info is empty!", null, "unknown_file", "unknown_method", 0)
            return
        }

        if (!config.isEnabled) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "sharing switch is not enabled!", null, "unknown_file", "unknown_method", 0)
            return
        }

        sharingInfo!!.let {

            val title = it.title
            val thumb = it.thumb
            val des = it.summary
            // The package and app name come from the app context, not from the page.
            val pkgName = AppContextHolder.appContext.packageName
            val appName = AppContextHolder.appContext.getString(WmpR.string.tmsdk_wemeet_app_name)
            val url = it.url

            // The browser view picks the implementation for the action; null means none is mapped,
            // and the share is dropped.
            val handler = view.createSharingHandler(
                action,
                SharingParams(
                    title, des, url, thumb, pkgName, appName, "", ""
                )
            )
            handler ?: run {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "can`t find corresponding sharingImp for action : $action, check your action <-> with sharing impl mappings!", null, "unknown_file", "unknown_method", 0)
                return
            }
            // Both callbacks only log, so the page hears nothing about success or failure from
            // here.
            handler.setOnSuccess {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "share success for action : $action", null, "unknown_file", "unknown_method", 0)
            }
                .setOnError { error ->
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "share failed for action : $action, error = $error", null, "unknown_file", "unknown_method", 0)
                }
                .share(activity)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "do share for action : $action", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * action 映射到外发的 channel type
     */
    private fun mapActionToChannel(action: Int): Int {
        // Example: action 3 maps to 1 and action 7 to 8; any action not listed logs and yields -1.
        return when (action) {
            1 -> 4
            7 -> 8
            3 -> 1
            4 -> 2
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "unknow item action on ShareActionSheet", null, "unknown_file", "unknown_method", 0)
                -1
            }
        }
    }
}
