/*
 * Keeps a user's map and copies its nickname into the badge text whenever the map is set.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.sdk.appcommon.Variant

/** The name badge over a video: the user's nickname. */
class NameBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var userInfo: Variant.Map? = null
        set(value) {
            field = value
            // A null map or one without a nickname empties the text instead of leaving the
            // previous name.
            text = if (value != null && value.has("nickname")) value.getString("nickname") else ""
        }
}
