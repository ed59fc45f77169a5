package com.tencent.wemeet.sdk.meeting.inmeeting.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wemeet.module.base.R

/**
 * A member's full name and organisation text on a window of its own (the member card's detail
 * page); a tap anywhere closes it.
 */
class UserInfoFullScreenDialog(context: Context) : Dialog(context, R.style.TMSDKWemeetCustomDialog) {

    private val view = View.inflate(context, R.layout.tmsdk_dialog_user_info_full_screen, null)
    private val titleView: TextView = view.findViewById(R.id.userInfoFullScreenTitle)
    private val contentView: TextView = view.findViewById(R.id.userInfoFullScreenContent)

    init {
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        view.setOnClickListener { dismiss() }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setContent(content: String) {
        contentView.text = content
    }
}
