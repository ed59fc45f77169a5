package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.wemeet.module.api.ActionEntryProvider

/**
 * A button of the video area shown by one of the meeting's action entries: the entry places it;
 * the video container handles its clicks.
 */
abstract class RotateButtonBase @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), ActionEntryProvider {

    protected var entry: ActionEntryProvider.ActionEntry? = null

    override fun setActionEntry(entry: ActionEntryProvider.ActionEntry) {
        this.entry = entry
    }
}
