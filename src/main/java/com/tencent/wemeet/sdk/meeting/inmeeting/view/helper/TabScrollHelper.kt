package com.tencent.wemeet.sdk.meeting.inmeeting.view.helper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Kept by a tabbed member list beside its layout manager. The tree builds it and asks nothing
 * else of it, so it holds only what it is built with.
 */
class TabScrollHelper(val context: Context, val layoutManager: LinearLayoutManager)
