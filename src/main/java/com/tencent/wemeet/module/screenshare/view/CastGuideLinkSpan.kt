/*
 * A clickable span for the guide's website link. A click reaches onGoOfficialWebsiteClick only
 * when the host activity is a RoomsMeetingSettingActivity. The span is drawn white, with no
 * underline, no shadow and a transparent background.
 */
package com.tencent.wemeet.module.screenshare.view

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tencent.wemeet.module.screenshare.activity.RoomsMeetingSettingActivity

class CastGuideLinkSpan constructor (private val activity: FragmentActivity?) : ClickableSpan() {

    override fun onClick(view: View) {
        if (activity is RoomsMeetingSettingActivity) {
            activity.onGoOfficialWebsiteClick()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the link color and turns on the underline, and the lines below then
        // override both.
        super.updateDrawState(ds)
        // 去掉下划线设置
        ds.color = Color.parseColor("#FFFFFF")
        ds.bgColor = Color.TRANSPARENT
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }
}
