/*
 * A clickable text span for the caption transcription settings view. A tap forwards the span's id
 * to the view's view model, and drawing recolors the link and removes its underline.
 */
package com.tencent.wemeet.module.caption.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.R

internal class TranscriptionLinkSpan(private val settingView: CaptionTranscriptionSettingView, private val id: Int) :
    ClickableSpan() {
    /**
     * Sends action 711908 with a map holding the stored id under the link-click id key.
     */
    override fun onClick(widget: View) {
        settingView.getViewModel().handle(
            711908, Variant.ofMap(
                "CaptionTranscriptionSettingsViewLinkClickFields_kIntegerId" to id
            )
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call applies the default link styling first, and the next two lines then
        // override its color and underline.
        super.updateDrawState(ds)
        ds.color = settingView.context.getColorCompat(R.color.tmsdk_wm_b3)
        ds.isUnderlineText = false
    }
}
