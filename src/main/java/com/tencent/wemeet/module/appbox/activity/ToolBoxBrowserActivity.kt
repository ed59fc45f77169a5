/*
 * Browser activity for a tool-box web app that supplies its own browser view and handles re-launch
 * intents. onNewIntent ignores intents without a url, reloads the view when the incoming
 * open_app_id differs from the current one or either is missing, and skips the reload for the same
 * app. onBeforeLeave marks the activity through the FlagsHolder flags, and finish also removes the
 * task.
 */
package com.tencent.wemeet.module.appbox.activity

import android.content.Intent
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.appbox.binding.ToolBoxBrowserBinding
import com.tencent.wemeet.module.appbox.view.ToolBoxBrowserView
import com.tencent.wemeet.sdk.activity.FlagsHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ToolBoxBrowserActivity : GestureBrowserActivity(), FlagsHolder {
    /**
     * Inflation happens each time the base class invokes this creator through
     * getBrowserViewCreator, not when the activity is constructed.
     */
    private val browserViewCreator: (() -> CommonBrowserView) = {
        ToolBoxBrowserBinding.inflate(layoutInflater).root
    }

    override fun getBrowserViewCreator(): (() -> CommonBrowserView) = browserViewCreator

    override var flags: Long = 0

    override fun onBeforeLeave(taskId: Long, openPage: Boolean) {
        // Set to 1 on every leave and not reset anywhere in this class.
        flags = 1
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "hold on separate window web app, openPage = $openPage", null,
            "unknown_file", "unknown_method", 0
        )
        if (!openPage) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "illegal call, unfinished logic", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        // An absent or empty url ends handling here, so super.onNewIntent is skipped as well.
        if (!intent.hasExtra("url") || intent.getStringExtra("url").isNullOrEmpty()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "url is null, no need to handle new intent", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }
        val currentOpenAppId = this.intent.getStringExtra("open_app_id")
        val openAppId = intent.getStringExtra("open_app_id")
        // Example: current id "a" and new id "b" reloads, both "a" is ignored, and an empty or
        // missing current id always reloads.
        if (!this.intent.hasExtra("open_app_id") || !intent.hasExtra("open_app_id")
            || currentOpenAppId.isNullOrEmpty() || currentOpenAppId != openAppId
        ) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "open app open from new intent", null,
                "unknown_file", "unknown_method", 0
            )
            super.onNewIntent(intent)
            // The reload only happens when the view created by browserViewCreator is a
            // ToolBoxBrowserView.
            val toolBoxBrowserView = browserView as? ToolBoxBrowserView
            toolBoxBrowserView?.reloadWithIntent(intent)
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "this same app:$currentOpenAppId, no need to handle new intent", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    /**
     * Every finish call on this activity goes through finishAndRemoveTask, so its task is removed
     * from recents as well.
     */
    override fun finish() {
        super.finishAndRemoveTask()
    }
}
