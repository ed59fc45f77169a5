package com.tencent.wemeet.module.member.view.openappshare

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The content of the select-members screen for sharing to an open app
 * (wemeet://page/inmeeting/member/select_members); SelectMembersActivity looks it up by id.
 */
class SearchMembersContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
