/*
 * Builds and updates a native alert from a Variant.Map of parameters, turning keys such as title,
 * content, button texts, colors, font sizes and checkboxes into WmDialog builder calls.
 * makeNativeDialog reads the map, may replace the content using custom_view_data, and wires button
 * clicks to onAction with codes 0 for negative, 2 for positive and 3 for a clickable span. It then
 * hands off to makeCommonDialog, which applies styling, wires code 1 for the neutral button,
 * blocks the back key and reports dismissal. Later pushes through update only patch the title,
 * content and positive button. show and dismiss add and remove the instance in DialogManager.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.onAction
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.manager.DialogManager
import com.tencent.wemeet.sdk.uikit.dialog.IconItem
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Implementing StatefulViewModel.IAlertDialog lets a view model drive a dialog it already holds
 * through update.
 */
open class WmNativeDialog(context: Context) : WmDialog(context), StatefulViewModel.IAlertDialog {

    /**
     * Meant to run once on a fresh dialog before show, and returns this so the call can be
     * chained. A missing key becomes an empty string, and an empty text means that title, button
     * or checkbox is not added at all.
     */
    fun makeNativeDialog(
        param: Variant.Map,
        context: Context,
        listener: StatefulViewModel.UIActionListener

    ): WmNativeDialog {
        //buttons
        val negativeText = if (param.has("negative")) {
            param.getString("negative")
        } else ""

        val neutralText = if (param.has("neutral")) {
            param.getString("neutral")
        } else ""

        val positiveText = if (param.has("positive")) {
            param.getString("positive")
        } else ""

        // title and content
        val title =
            if (param.has("title")) param.getString("title") else ""

        // The Boolean records whether the text carries a clickable span. It stays false unless
        // custom_view_data supplies xml_content.
        var content: Pair<CharSequence, Boolean> = Pair(
                if (param.has("content")) {
                    param.getString("content")
                } else "",
                false
        )

        //checkbox
        val checkboxText =
            if (param.has("checkbox")) param.getString("checkbox") else ""
        // An absent checkbox_state counts as unchecked, because getBoolean is only reached when
        // the key exists.
        val checkboxState =
            param.has("checkbox_state") && param.getBoolean("checkbox_state")

        val customViewData = if (param.has("custom_view_data")) param.get("custom_view_data").asMap() else null
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "customViewData:$customViewData", null, "unknown_file", "unknown_method", 0)
        }
        customViewData?.let {
            // Only the first matching key is used, checked in the order xml_content, icon_content,
            // sub_content. A map holding both xml_content and sub_content therefore ignores
            // sub_content.
            when {
                it.has("xml_content") -> {
                    content = buildRichTextContent(customViewData.get("xml_content").asList(), listener)
                }
                it.has("icon_content") -> {
                    // Each icon_content entry must be a map with an integer icon_type and a desc
                    // string.
                    updateImgList(it.get("icon_content").asList().map { item->
                        item.run {
                            IconItem(getInteger("icon_type").toInt(), getString("desc"))
                        }
                    })
                }
                it.has("sub_content") -> {
                    subContent(it.get("sub_content").asString())
                }
            }
        }

        //second checkbox
        val checkboxText2 =
            if (param.has("checkbox_sec")) param.getString("checkbox_sec") else ""
        val checkboxState2 =
            param.has("checkbox_sec_state") && param.getBoolean("checkbox_sec_state")

        // Style 1 applies only when all three button texts are present. Any other mix, for example
        // positive and negative alone, gives style 0.
        applyBtnsLayoutStyle(if (positiveText.isNotEmpty() && neutralText.isNotEmpty() && negativeText.isNotEmpty()) 1 else 0)

        // The branches differ only in the button callbacks. Without checkboxes a tap sends the
        // bare action code, while with either checkbox the tap also reports the checkbox states.
        if (checkboxText.isEmpty() && checkboxText2.isEmpty()) {
            if (positiveText.isNotEmpty()) {
                positiveBtn(positiveText, false) { _, _ ->
                    onAction(listener, 2)
                }
            }
            if (negativeText.isNotEmpty()) {
                negativeBtn(negativeText, false) { _, _ ->
                    onAction(listener, 0)
                }
            }
            // A LinkMovementMethod is passed only when the content has a click span, so that taps
            // on the span are delivered. Plain text gets null.
            makeCommonDialog(title, content.first, context, param, neutralText, listener,
                defaultContentColor(context, param), setLinkMovementMethodIfHasClickSpan(content.second))
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "alert_hashcode = ${this.hashCode()}", null, "unknown_file", "unknown_method", 0)
            }
        } else {
            if (checkboxText.isNotEmpty()) {
                checkBox(checkboxText, checkboxState)
            }
            if (checkboxText2.isNotEmpty()) {
                subCheckBox(checkboxText2, checkboxState2)
            }
            if (positiveText.isNotEmpty()) {
                positiveBtn(positiveText, false) { _, _ ->
                    val resp: Variant.Map = Variant.ofMap()
                    if (checkboxText.isNotEmpty()) {
                        resp.set("checkbox_state", checked())
                    }
                    if (checkboxText2.isNotEmpty()) {
                        resp.set("checkbox_sec_state", subChecked())
                    }
                    onAction(listener, 2, resp)
                }
            }
            if (negativeText.isNotEmpty()) {
                negativeBtn(negativeText, false) { _, _ ->
                    val resp: Variant.Map = Variant.ofMap()
                    if (checkboxText.isNotEmpty()) {
                        resp.set("checkbox_state", checked())
                    }
                    if (checkboxText2.isNotEmpty()) {
                        resp.set("checkbox_sec_state", subChecked())
                    }
                    onAction(listener, 0, resp)
                }
            }

            makeCommonDialog(title, content.first, context, param, neutralText, listener,
                defaultContentColor(context, param), setLinkMovementMethodIfHasClickSpan(content.second))
        }

        return this
    }

    /**
     * Returns the shared LinkMovementMethod instance for span content and null otherwise.
     */
    private fun setLinkMovementMethodIfHasClickSpan(hasClickableSpan: Boolean): MovementMethod? =
        if (hasClickableSpan) LinkMovementMethod.getInstance() else null

    /**
     * Runs after the button texts and callbacks are set. It only styles and wires behaviour, so
     * the positive and negative color calls below run even when no such button was added.
     */
    protected fun makeCommonDialog(
        title: String,
        content: CharSequence,
        context: Context,
        param: Variant.Map,
        neutralText: String,
        listener: StatefulViewModel.UIActionListener,
        contentColor: Int = defaultContentColor(context, param),
        method: MovementMethod? = null
    ) {
        if (title.isNotEmpty()) {
            // Margins are passed as given, while font sizes are converted from dp to px. A missing
            // font size becomes 0 px through dpToPx.
            val titleMarginTop = if (param.has("title_margin")) param.getInt("title_margin") else 0
            val defaultTitleColor = ContextCompat.getColor(context, R.color.tmsdk_wm_text_primary_light)
            val titleColor =  if (param.has("title_color")) getCustomColor(defaultTitleColor, param.get("title_color")) else defaultTitleColor
            val titleFontSize: Int =  if (param.has("title_font_size")) param.getInt("title_font_size") else 0
            title(title, dpToPx(context, titleFontSize.toFloat()).toFloat(), titleMarginTop, titleColor)
        }
        if (content.isNotEmpty()) {
            val contentMarginTop = if (param.has("content_margin")) param.getInt("content_margin") else 0
            val fontSize: Int = if (param.has("content_font_size")) param.getInt("content_font_size") else 0
            val contentFontSize =  dpToPx(context, fontSize.toFloat()).toFloat()
            content(
                content,
                contentColor,
                method,
                textSize = contentFontSize,
                margin = contentMarginTop
            )
        }
        if (param.has("positive_enabled")) {
            val positiveEnable: Boolean = param.get("positive_enabled").asBoolean()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ALERT_FIELD_POSITIVE_ENABLE = $positiveEnable", null, "unknown_file", "unknown_method", 0)
            updatePositiveBtnClickable(positiveEnable)
        }
        if (param.has("button_font_size")) {
            val fontSize: Int = param.get("button_font_size").asInt()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "button fontSize = $fontSize", null, "unknown_file", "unknown_method", 0)
            val buttonSize = dpToPx(context, fontSize.toFloat()).toFloat()
            setButtonSize(buttonSize)
        }
        // Absent color keys still go through get; getCustomColor keeps the resource default
        // whenever the Variant is not valid.
        positiveBtn(getCustomColor(ContextCompat.getColor(context, R.color.tmsdk_wm_b3), param.get("positive_color")))
        setNegativeColor(getCustomColor(ContextCompat.getColor(context, R.color.tmsdk_wm_k7), param.get("negative_color")))
        if (neutralText.isNotEmpty()) {
            // The neutral button sends only code 1, even when checkboxes are shown, so it carries
            // no checkbox states.
            neutralBtn(neutralText) { _, _ ->
                onAction(listener, 1)
            }
            neutralBtn(getCustomColor(ContextCompat.getColor(context, R.color.tmsdk_wm_b3), param.get("neutral_color")))
        }
        // swallow the back key so the dialog can't be dismissed with it
        setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        // Alignment is applied after the content is set, and only when content_alignment is
        // present.
        checkAlignmentStyle(param)

        // Every dismissal, whatever triggers it, is reported to the listener as action -1 with an
        // empty Variant.
        setOnDismissListener {
            listener.onAction(-1, Variant.empty())
        }
    }

    /**
     * Maps content_alignment 0 to START and 2 to END. Every other value, including 1, centers the
     * content.
     */
    private fun checkAlignmentStyle(param: Variant.Map) {
        if (!param.has("content_alignment")) {
            return
        }
        val alignment: Int = param.get("content_alignment").asInt()
        val gravity: Int = when (alignment) {
            0 -> {
                Gravity.START
            }
            2 -> {
                Gravity.END
            }
            else -> {
                Gravity.CENTER
            }
        }
        setAlignment(gravity)
    }

    /**
     * The third argument is a color resource id, not a color value; it is resolved through
     * ContextCompat and then overridden by content_color if that is valid.
     */
    protected fun defaultContentColor(
        context: Context,
        param: Variant.Map,
        defaultPositiveColor: Int = R.color.tmsdk_wm_k6
    ): Int {
        return getCustomColor(ContextCompat.getColor(context, defaultPositiveColor), param.get("content_color"))
    }

    /**
     * Spans from the first occurrence of clickContent to start plus its length. For example, "Read
     * terms" with "terms" gives start 5 and end 10.
     */
    private fun generateClickSpan(content: String, clickContent: String, invoke: () -> Unit): CharSequence {
        val start = content.indexOf(clickContent)
        val range = IntRange(start, clickContent.length + start)
        return TextSpanUtil.setClickSpan(context, content, range.first, range.last) {
            invoke()
        }
    }

    /**
     * Each entry is a map with text and an optional color. Entries without a clicked key are
     * joined in order; any entry that has a clicked key is left out of that join. Its text is only
     * used to locate the span, so it must also appear in a joined entry. For example, "Agree to ",
     * "terms", and a clicked "terms" give "Agree to terms" with the span on "terms".
     */
    private fun buildRichTextContent(
        attrs: Variant.List,
        listener: StatefulViewModel.UIActionListener
    ): Pair<CharSequence, Boolean> {
        val builder = SpannableStringBuilder()
        for (attr in attrs) {
            val map = attr.asMap()
            val text = map.getString("text")
            val spannable = SpannableString(text)
            if (map.has("color")) {
                var color = map.getString("color")
                // A leading # is added when missing, so "FF0000" and "#FF0000" are treated the
                // same. A parse failure is logged and leaves that piece uncolored.
                if (!color.startsWith("#")) {
                    color = "#$color"
                }
                try {
                    val colorInt = color.toColorOrDefault()
                    spannable.setSpan(ForegroundColorSpan(colorInt), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "parse color[$color] failed, $e", null, "unknown_file", "unknown_method", 0)
                }
            }
            if (!map.has("clicked")) {
                builder.append(spannable)
            }
        }
        // Only the first entry whose clicked value is true gets the span. Entries with clicked set
        // to false are dropped from the text and never made clickable.
        val clickedItem = attrs.firstOrNull { it.asMap().has("clicked") && it.asMap().getBoolean("clicked") }
        // The flag turns false only when no entry is clicked, and makeNativeDialog uses it to
        // decide on LinkMovementMethod.
        var hasClickSpan = true
        if (clickedItem != null) {
            val text = builder.toString()
            builder.clear()
            builder.append(generateClickSpan(text, clickedItem.asMap().getString("text")) {
                onAction(listener, 3)
            })
        } else {
            hasClickSpan = false
        }
        return Pair(builder, hasClickSpan)
    }

    /**
     * The Variant holds a color string without the leading #, which is added here. An invalid
     * Variant or an IllegalArgumentException while parsing leaves defaultColor in place.
     */
    private fun getCustomColor(
        defaultColor: Int,
        variant: Variant): Int {
        var color = defaultColor
        if (variant.isValid()) {
            try {
                val mColorInt = "#" + variant.asString()
                color = mColorInt.toColorOrDefault()
                LoggerHolder.log(6, LogTag.DEFAULT.name, "positiveColor = $color", null, "unknown_file", "unknown_method", 0)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                LoggerHolder.log(3, LogTag.DEFAULT.name, "getCustomColor: $Unit", null, "unknown_file", "unknown_method", 0)
            }
        }
        return color
    }

    /**
     * Changes only the keys present in the map. positive_enabled and positive_color are applied
     * only when positive is also present; an empty positive text keeps the old label but still
     * applies those two.
     */
    fun onUpdate(param: Variant.Map) {
        if (param.has("content")) {
            content(param.getString("content"))
        }
        if (param.has("title")) {
            title(param.getString("title"))
        }
        if (param.has("positive")) {
            val buttonText = param.getString("positive")
            if (!TextUtils.isEmpty(buttonText)) {
                updatePositiveBtnText(buttonText)
            }
            if (param.has("positive_enabled")) {
                val positiveEnable = param.getBoolean("positive_enabled")
                LoggerHolder.log(6, LogTag.DEFAULT.name, "positive_enabled = $positiveEnable", null, "unknown_file", "unknown_method", 0)
                updatePositiveBtnClickable(positiveEnable)
            }
            if (param.has("positive_color")) {
                positiveBtn(getCustomColor(ContextCompat.getColor(context, R.color.tmsdk_wm_b3), param.get("positive_color")))
            }
        }
    }

    /**
     * The dialog is registered with DialogManager only after super.show has been called.
     */
    override fun show() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ready to show alert", null, "unknown_file", "unknown_method", 0)
        super.show {
        }
        DialogManager.getInstance().addDialog(this)
    }

    /**
     * Mirrors show: the DialogManager entry is removed after super.dismiss has run.
     */
    override fun dismiss() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ready to dismiss alert", null, "unknown_file", "unknown_method", 0)
        super.dismiss()
        DialogManager.getInstance().removeDialog(this)
    }

    /**
     * Expects params to be a map and forwards it to onUpdate.
     */
    override fun update(params: Variant) {
        onUpdate(params.asMap())
    }

    /**
     * Zero returns early. Other values are scaled by the display density and rounded by adding 0.5
     * before truncation, so 14 dp at density 2.625 gives 36.75 + 0.5 = 37.25, which becomes 37 px.
     */
    private fun dpToPx(context: Context, dipValue: Float): Int {
        if (dipValue == 0.0f) {
            return 0
        }
        val scale = context.applicationContext.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }
}
