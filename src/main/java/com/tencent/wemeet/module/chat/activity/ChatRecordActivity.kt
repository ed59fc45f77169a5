/*
 * Hosts the chat record screen with a layout id that defaults to the chat record layout. It acts
 * as a bottom sheet host whose clearHostState only logs. On destroy it launches cleanup of the TBS
 * temp directory on a new main scope before the base teardown runs.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.util.TbsTempDirCleaner
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ChatRecordActivity @JvmOverloads constructor(
    private val layoutId: Int = R.layout.tmsdk_activity_chat_record
) : BaseActivity(), BaseBottomSheetFragment.BottomSheetHost {

    override fun getLayoutId(): Int = layoutId

    override fun castActivity(): BaseActivity = getRecordActivity()

    fun getRecordActivity(): ChatRecordActivity = this

    override fun onDestroy() {
        try {
            // A new MainScope is used here and is never cancelled, so the cleanup can outlive the
            // activity. The try catches only exceptions thrown while launching, not those thrown
            // inside the coroutine.
            MainScope().launch {
                TbsTempDirCleaner.clearTempDir()
            }
        } catch (ex: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "delete tbs file sdk temp dir exception :$ex", null, "unknown_file", "unknown_method", 0)
        }
        super.onDestroy()
    }

    override fun shouldSetTransparentStatusBar(): Boolean = true

    override fun shouldSetStatusBarColor(): Boolean = false

    override fun clearHostState() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onBottomSheetFragmentDetach", null, "unknown_file", "unknown_method", 0)
    }
}
