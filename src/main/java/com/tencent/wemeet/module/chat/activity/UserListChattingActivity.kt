/*
 * Hosts the user list chat screen as a full activity and serves as a bottom sheet host for
 * fragments. On creation it marks the chat module as opened by activity and makes the status bar
 * transparent. On destroy it sets the open type back to fragment, so once the activity is gone the
 * module reports fragment mode again. Back presses go to the chat view in the layout instead of
 * the default activity handling.
 */
package com.tencent.wemeet.module.chat.activity

import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.modules.ChatModuleHolder
import com.tencent.wemeet.module.chat.modules.OpenType
import com.tencent.wemeet.module.chat.view.UserListChattingView
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The layout id defaults to the chat view layout; onBackPressed relies on the layout containing
 * userListChattingView.
 */
internal class UserListChattingActivity(@LayoutRes private val layoutResId: Int = R.layout.tmsdk_wm_chat_user_list_chatting_view) :
    BaseActivity(), BaseBottomSheetFragment.BottomSheetHost {

    @LayoutRes
    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun clearHostState() {
        // Calls the BottomSheetHost implementation explicitly through a qualified super.
        return super<BaseBottomSheetFragment.BottomSheetHost>.clearHostState()
    }

    override fun castActivity(): BaseActivity {
        return this
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        ChatModuleHolder.setOpenType(OpenType.byActivity)

        setStatusBarColor(this, BaseR.color.tmsdk_transparent)

        // The logged orientation falls back to portrait when the configuration is null.
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onCreateSafely:${resources.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onConfigurationChanged:${resources.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so whether back closes the activity is left to the
        // view.
        findViewById<UserListChattingView>(R.id.userListChattingView).onBackPressed()
    }

    override fun shouldSetTransparentStatusBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onDestroy", null, "unknown_file", "unknown_method", 0)

        // Runs after super.onDestroy, restoring the fragment open type that onCreated replaced.
        ChatModuleHolder.setOpenType(OpenType.byFragment)
    }
}
