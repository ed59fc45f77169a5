/*
 * Shows a home-screen tip driven by view-model state. onStateChange reads the integer "state": 0
 * displays the nested "data" map, 1 hides the container, and other values do nothing.
 * showAnnouncement builds one styled, possibly clickable text from the "content" list, then sets
 * color, button, icon and background from flags in the same map. Link taps and close-button taps
 * are passed back through viewModel.handle, leaving the response to the view model.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.uikit.tips.HomeTipsLayout
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class HomeAnnouncementView : ConstraintLayout, MVVMView<StatefulViewModel>{
    /**
     * Only the (Context, AttributeSet) constructor, the one layout inflation calls, is declared,
     * so the view cannot be created in code without attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        val tag = LogTag.DEFAULT
        // The check avoids turning the whole state map into a log string when logging is off.
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, tag.name, "stateful: newValue $value", null, "unknown_file", "unknown_method", 0)
        }

        // For state 0 the fields sit under "data"; for state 1 the top-level map is passed but
        // only used to hide the container.
        when(value.getInt("state")) {
            0 -> {
                @Suppress("RedundantExplicitType")
                val cacheValue: Variant.Map = value["data"].asMap()
                showAnnouncement(cacheValue, true)
            }
            1 -> {
                showAnnouncement(value, false)
            }
        }
    }


    private fun showAnnouncement(value: Variant.Map, isShow: Boolean) {
        val annContainer = activity.findViewById<HomeAnnouncementView>(R.id.announcementContainer)
        val tvAnnouncement = findViewById<HomeTipsLayout>(R.id.tvAnnouncement)

        if (!isShow) {
            annContainer.visibility = View.GONE
        } else {
            annContainer.visibility = View.VISIBLE

            val content = value["content"]
            val spannableContent = SpannableStringBuilder()
            var hasLink = false
            val contentList = content.asList()
            // An empty content list returns after the container was made visible, so the text,
            // icon and buttons keep what they showed before.
            if(contentList.size == 0){return}
            for (textDescription in contentList) {
                val textDescription = textDescription.asMap()

                // A segment becomes a link only with a non-empty scheme plus font_color and
                // web_inner_app; e.g. {text, scheme, font_color} without web_inner_app fails here
                // and becomes plain colored text.
                if (textDescription.has("scheme") && textDescription.getString("scheme").isNotEmpty()
                    && textDescription.has("font_color") && textDescription.has("web_inner_app")) {

                    hasLink = true
                    val scheme = textDescription.getString("scheme")
                    val web_inner_app = textDescription.getBoolean("web_inner_app")
                    // The click span covers the whole segment text, and scheme and web_inner_app
                    // are captured per segment, so each link reports its own values through
                    // handle(0, …).
                    spannableContent.append(TextSpanUtil.createClickableSpan(context, textDescription.getString("text"), 0, textDescription.getString("text").length,
                            textDescription.getString("font_color").toColorOrDefault()) {
                        viewModel.handle(0, Variant.ofMap("scheme" to scheme, "web_inner_app" to web_inner_app))
                    })
                } else if (textDescription.has("font_color")) {
                    val fontSpan =  SpannableStringBuilder(textDescription.getString("text"))
                    fontSpan.setSpan(ForegroundColorSpan(textDescription.getString("font_color").toColorOrDefault()), 0, fontSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableContent.append(fontSpan)
                } else {
                    spannableContent.append(textDescription.getString("text"))
                }
            }

            // setup tvAnnouncement
            tvAnnouncement.content = spannableContent
            // Clickable spans receive taps only with LinkMovementMethod; it is cleared when the
            // content has no link, since the same layout is reused for later states.
            if (hasLink) {
                tvAnnouncement.tvMovementMethod = LinkMovementMethod.getInstance()
            } else {
                tvAnnouncement.tvMovementMethod = null
            }

            if (value.has("font_color")) {
                tvAnnouncement.contentColor = value["font_color"].asString().toColorOrDefault()
            }

            // setup close button
            if (value.getBoolean("enable_click")) {
                // enable_click picks the arrow drawable here and handle code 2 below; otherwise
                // the close drawable and code 1.
                tvAnnouncement.tipsRightButtonResource = com.tencent.wemeet.sdk.util.R.drawable.tmsdk_home_tips_icon_right
            } else {
                tvAnnouncement.tipsRightButtonResource = com.tencent.wemeet.sdk.util.R.drawable.tmsdk_home_tips_icon_close
            }

            tvAnnouncement.addContentLayoutListener()
            // Either flag shows the button, so a clickable tip keeps its arrow even when
            // enable_close is false.
            tvAnnouncement.showCloseButton = value["enable_click"].asBoolean() || value["enable_close"].asBoolean()

            // setup icon
            val iconPath = value["icon_path"].asString()
            // Only "icon_tips_error_info" gives the warning drawable; every other value, including
            // a missing name, falls back to the info drawable.
            val id = when(iconPath) {
                "icon_tips_reminder_info" -> R.drawable.tmsdk_home_tips_icon_info
                "icon_tips_error_info" -> R.drawable.tmsdk_home_tips_icon_warning
                "icon_announcement" -> R.drawable.tmsdk_home_tips_icon_info
                else -> R.drawable.tmsdk_home_tips_icon_info
            }
            tvAnnouncement.iconResource = id

            // setup background
            tvAnnouncement.setBackgroundColor(value["background_color"].asString().toColorOrDefault(Color.TRANSPARENT))

            if (value.getBoolean("enable_click")) {
                // The listener captures this view and the enable_click value of the state being
                // shown; the next state binds a new one.
                tvAnnouncement.closeButtonOnClickListener = View.OnClickListener{onCloseButtonClicked(this,true,it)}
            } else {
                tvAnnouncement.closeButtonOnClickListener = View.OnClickListener{onCloseButtonClicked(this,false,it)}
            }
        }
    }

    private fun onCloseButtonClicked(announcementView: HomeAnnouncementView, clickEnabled: Boolean, it: View) {
        // No payload is sent, only the code: 2 for a tip shown with enable_click true, 1
        // otherwise.
        val header = if (clickEnabled) 2 else 1
        announcementView.viewModel.handle(header)
    }

    override val viewModelType: Int get() {
        return 104
    }
}
