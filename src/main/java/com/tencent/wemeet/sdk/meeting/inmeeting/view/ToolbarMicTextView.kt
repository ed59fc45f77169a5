/*
 * A TextView bound to a StatefulViewModel. Each state map pushed to onStateChange can carry a
 * non-empty data text, which becomes the label and the parent's content description.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ToolbarMicTextView(ctx: Context, attrs: AttributeSet) : TextView(ctx, attrs), MVVMView<StatefulViewModel> {

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        val state = value.getInt("state")
        LoggerHolder.log(Log.ERROR, LogTag.DEFAULT.name, "state: $state", null, "unknown_file", "unknown_method", 0)
        // A missing data map and a missing text key both collapse to an empty string, which leaves
        // the current label untouched.
        val text = value.getMap("data")
            ?.let { data -> if (data.has("text")) data.getString("text") else "" }
            ?: ""
        if (!TextUtils.isEmpty(text)) {
            setText(text)
            (parent as ViewGroup).contentDescription = text
        }
    }

    override val viewModelType: Int get() = 30

    companion object
}
