/*
 * Applies property values and event subscriptions from Variant data to an Android TextView.
 * Property names are looked up in propertySetters, and numeric event ids in events, whose handlers
 * attach listeners in dispatch and remove them in dispatchLocal. Rich text goes through
 * SpanBuilder, which flattens a nested span tree into one string plus recorded ranges, then
 * attaches Android spans to a SpannableString. Image spans whose drawable is not ready are
 * attached later from a coroutine scope, which is cancelled when newer rich text replaces the
 * builder. The isUpdatingText flag links SetTextAdapter and TextChangeBinding, so text set through
 * the "text" property is not reported back as a change event.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.TypefaceCompat
import androidx.core.widget.TextViewCompat
import com.tencent.wemeet.nxui.BaseNXViewBindings
import com.tencent.wemeet.nxui.BaseEventHandler
import com.tencent.wemeet.nxui.BindingUtils
import com.tencent.wemeet.nxui.IntPropertyBinding
import com.tencent.wemeet.nxui.VariantSetter
import com.tencent.wemeet.nxui.ViewAttributes
import com.tencent.wemeet.nxui.ViewBinding2
import com.tencent.wemeet.nxui.ViewValueSetter
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DpConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The type parameter lets event handlers keep the concrete TextView subtype that was passed in.
 */
class NXTextBindings<V : TextView>(
    view: V
) : BaseNXViewBindings<V>(view) {
    companion object {
        /**
         * Pairs these text-specific bindings with the generic ViewAttributes bindings through
         * BindingUtils.composite, so callers get one ViewBinding2 covering both.
         */
        fun <V : TextView> create(view: V): ViewBinding2<V> {
            return BindingUtils.composite(
                NXTextBindings(view),
                ViewAttributes(view)
            )
        }
    }

    /**
     * These defaults of 14sp and black are applied once at construction; onBind does not reset
     * them, so a later font_size or text_color stays in place across rebinds.
     */
    init {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        view.setTextColor(Color.BLACK)
    }

    /**
     * Entries wrapped in IntPropertyBinding receive the value as an Int through a ViewValueSetter,
     * while the rest read the Variant themselves, usually as a map with "type" and "value" keys.
     */
    override val propertySetters: HashMap<String, VariantSetter<TextView>> = hashMapOf(
        "text" to SetTextAdapter(),
        "rich_text" to RichTextAdapter(),
        "text_color" to IntPropertyBinding(TextColorAdapter()),
        "font_size" to FontSizeAdapter(),
        "text_align" to IntPropertyBinding(TextAlignAdapter()),
        "font_weight" to IntPropertyBinding(FontWeightAdapter()),
        "max_lines" to IntPropertyBinding(MaxLinesAdapter()),
        "overflow" to IntPropertyBinding(OverflowAdapter()),
        "line_height" to LineHeightAdapter(),
        "letter_spacing" to LetterSpacingAdapter(),
        "font_style" to IntPropertyBinding(FontStyleAdapter()),
        "text_shadow" to TextShadowAdapter(),
    )

    /**
     * Each factory builds the handler for one event id; the id 18 factory also stores its handler
     * in clickListener, because SpanClickable.onClick can only reach the dispatcher through that
     * field and does nothing while it is null.
     */
    override val events: Map<Long, (V, ViewBinding2.EventDispatcher) -> BaseEventHandler<V>> = mapOf(
        2L to { v: V, ed: ViewBinding2.EventDispatcher -> TextChangeBinding(v, ed) },
        18L to { v: V, ed: ViewBinding2.EventDispatcher -> SpanClickHandler(v, ed).also { clickListener = it } },
        9L to { v: V, ed: ViewBinding2.EventDispatcher -> TouchBinding(v, ed) }
    )

    /**
     * Kept so the previous builder's coroutine scope can be cancelled when rich_text is set again.
     */
    private var richTextBuilder: SpanBuilder? = null
    private var clickListener: SpanClickHandler<V>? = null
    /**
     * True only while SetTextAdapter assigns text; the TextWatcher in TextChangeBinding returns
     * early while it is set.
     */
    private var isUpdatingText: Boolean = false

    /**
     * Resets the text, alignment, typeface and ellipsizing that property setters may have changed
     * during an earlier binding.
     */
    override fun onBind() {
        view.text = ""
        view.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
        view.gravity = Gravity.START
        view.typeface = null
        view.ellipsize = null
    }

    private inner class SetTextAdapter : VariantSetter<TextView> {
        override fun set(obj: TextView, value: Variant) {
            // TextWatcher callbacks run synchronously inside the text assignment, so raising the
            // flag around it keeps that assignment from producing an id 2 event.
            isUpdatingText = true
            obj.text = value.asString()
            isUpdatingText = false
        }
    }

    private inner class RichTextAdapter : VariantSetter<TextView> {
        override fun set(obj: TextView, value: Variant) {
            // Expects a map whose "spans" entry is a list of node maps, each with a "type" and a
            // "children" list that may be nested.
            val spans = value.asMap()["spans"].asList()
            // Cancels the old builder's scope, so image loads still pending for the previous
            // spannable stop before they can call setSpan on it.
            richTextBuilder?.recycle()
            val ctx = obj.context
            // Invalidating in the callback redraws the view after a deferred image span has been
            // attached to the already displayed spannable.
            val newSpanBuilder = SpanBuilder(ctx) {
                obj.invalidate()
            }
            richTextBuilder = newSpanBuilder
            val spannable = newSpanBuilder.buildSpannable(spans)
            (obj as NXRichText).spannable = spannable
            obj.setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Holds one half-open range [start, end) of the flattened text and the span objects to attach
     * over it.
     */
    private class Spans(
        val start: Int,
        val end: Int,
        private val spans: List<Any>,
        val onUpdate: () -> Unit
    ) {
        fun apply(
            scope: CoroutineScope,
            ss: SpannableString
        ) {
            for (span in spans) {
                var targetSpan: Any = span
                when (span) {
                    is SpanProvider -> {
                        // A SpanProvider whose drawable is already done is attached at once;
                        // otherwise its getSpan placeholder is attached now, and the launched
                        // coroutine attaches the awaited result over the same range and calls
                        // onUpdate.
                        targetSpan = if (span.getDrawableDeferred().isCompleted) {
                            span.getDrawableDeferred().getCompleted()
                        } else {
                            scope.launch {
                                ss.setSpan(
                                    span.getDrawableDeferred().await(),
                                    start,
                                    end,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                onUpdate()
                            }
                            span.getSpan()
                        }
                    }
                }
                ss.setSpan(
                    targetSpan,
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private inner class SpanBuilder(
        private val context: Context,
        private val onUpdate: () -> Unit
    ) {
        private val textBuilder = StringBuilder()
        private val spanRanges = ArrayList<Spans>()
        /**
         * Main.immediate runs the deferred setSpan calls on the main thread, starting them without
         * a re-dispatch when the launch already happens there.
         */
        private val scope = CoroutineScope(Dispatchers.Main.immediate)

        /**
         * textBuilder and spanRanges are never cleared, so each builder yields one spannable;
         * RichTextAdapter creates a fresh builder for every value.
         */
        fun buildSpannable(spans: Variant.List): SpannableString {
            appendSpans(spans)
            val spannable = SpannableString(textBuilder.toString())
            // Ranges are applied in the order they were recorded, which puts each node's children
            // before the node itself.
            spanRanges.forEach { it.apply(scope, spannable) }
            return spannable
        }

        fun recycle() {
            scope.cancel()
        }

        /**
         * start is taken before parseSpanSet appends the node's own text, and end after its
         * children recurse, so the range covers the node and all its descendants. Example: a color
         * node with text children "ab" and "c" records 0..2 and 2..3 first, then 0..3 for the
         * color.
         */
        private fun appendSpans(spans: Variant.List) {
            for (value in spans) {
                val start = textBuilder.length
                val data = parseSpanSet(value.asMap())
                appendSpans(value.asMap()["children"].asList())
                val end = textBuilder.length
                spanRanges.add(Spans(start, end, data, onUpdate))
            }
        }

        private fun parseSpanSet(value: Variant.Map): List<Any> {
            // Type 0 appends text with no spans, 1 builds character styles, 2 builds line height
            // and alignment, 3 makes a clickable span, and 4 inserts an image; types 1 and 3 add
            // no text of their own and cover only their children.
            return when (value.getInt("type")) {
                0 -> {
                    textBuilder.append(value.getString("text"))
                    emptyList()
                }
                1 -> {
                    val spans = mutableListOf<Any>()
                    for (entry in value["style"].asMap()) {
                        val v = entry.value
                        val span = when (entry.key) {
                            "color" -> ForegroundColorSpan(v.asInt())
                            "font_size" -> {
                                // The size value is treated as sp whatever its "type" is: 16 at a
                                // scaledDensity of 3 gives 48f, so AbsoluteSizeSpan(48) in pixels.
                                val fontSize = v.asMap().getDouble("value").toFloat()
                                val sizeInPixel = toScaledPixels(fontSize)
                                AbsoluteSizeSpan(sizeInPixel.roundToInt())
                            }
                            "letter_spacing" -> LetterSpacingSpan(parseLetterSpacing(v.asMap()))
                            "font_weight" -> TypefaceMetricSpan.createSpan(resolveFontWeight(this@NXTextBindings.view, v.asInt()))
                            "font_style" -> TypefaceMetricSpan.createSpan(resolveFontStyle(this@NXTextBindings.view, v.asInt()))
                            else -> {
                                // Unknown style keys are logged and turn into null, which the
                                // check below skips, so one bad key does not drop the node's other
                                // styles.
                                LoggerHolder.log(1, LogTag.DEFAULT.name, "unsupported span: $entry", null, "unknown_file", "unknown_method", 0)
                                null
                            }
                        }
                        if (span != null) {
                            spans.add(span)
                        }
                    }
                    spans
                }
                2 -> {
                    val spans = mutableListOf<Any>()
                    for (entry in value["style"].asMap()) {
                        val v = entry.value
                        val span = when (entry.key) {
                            "line_height" -> parseSpan(v.asMap())
                            "text_align" -> AlignmentSpan.Standard(toAlignment(v.asInt()))
                            else -> {
                                LoggerHolder.log(1, LogTag.DEFAULT.name, "unsupported span: $entry", null, "unknown_file", "unknown_method", 0)
                                null
                            }
                        }
                        if (span != null) {
                            spans.add(span)
                        }
                    }
                    spans
                }
                3 -> {
                    // The id is passed back in the span_id of the id 18 event when this range is
                    // tapped.
                    listOf(SpanClickable(value.getInt("id")))
                }
                4 -> {
                    // placeholder character that the image span is drawn over
                    textBuilder.append(" ")
                    // Because of the single placeholder character, the image range is one
                    // character long, plus any text from its children.
                    listOf(AsyncImageSpan(scope, context, value["drawable"], value["size"].toSize(), value.getInt("align")))
                }
                else -> {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "unsupported span: $value", null, "unknown_file", "unknown_method", 0)
                    emptyList()
                }
            }
        }
    }

    /**
     * Forwards taps to the handler stored in clickListener; the empty updateDrawState keeps
     * ClickableSpan's default link color and underline off the text.
     */
    private inner class SpanClickable(private val id: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            clickListener?.sendSpanClick(id)
        }

        override fun updateDrawState(ds: TextPaint) {
            // do not apply any styles
        }
    }

    private inner class TextColorAdapter : ViewValueSetter<TextView, Int> {
        override fun set(obj: TextView, value: Int) {
            obj.setTextColor(value)
        }
    }

    /**
     * Only type 1 (sp) is accepted, for example {"type": 1, "value": 16}; any other type throws
     * and aborts this property update.
     */
    private inner class FontSizeAdapter : VariantSetter<TextView> {
        override fun set(obj: TextView, value: Variant) {
            val fontSize = value.asMap().getDouble("value").toFloat()
            when (value.asMap().getInt("type")) {
                1 -> obj.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                else -> throw IllegalArgumentException("Only Sp is supported: ${value}")
            }
        }
    }

    private inner class TextAlignAdapter : ViewValueSetter<TextView, Int> {
        override fun set(obj: TextView, value: Int) {
            // 0 aligns to the text start, 1 centres both ways through gravity, and 2 aligns to the
            // text end; other values are logged and leave the view unchanged.
            when (value) {
                0 -> {
                    obj.gravity = Gravity.START
                    obj.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                }
                1 -> {
                    obj.gravity = Gravity.CENTER
                    obj.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                }
                2 -> {
                    obj.gravity = Gravity.START
                    obj.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                }
                else -> LoggerHolder.log(1, LogTag.DEFAULT.name, "unsupported text align: $value", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Uses the same codes as TextAlignAdapter for AlignmentSpan inside rich text, falling back to
     * ALIGN_NORMAL after logging an unknown value.
     */
    private fun toAlignment(value: Int): Layout.Alignment {
        return when (value) {
            0 -> Layout.Alignment.ALIGN_NORMAL
            1 -> Layout.Alignment.ALIGN_CENTER
            2 -> Layout.Alignment.ALIGN_OPPOSITE
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "unsupported text align: $value", null, "unknown_file", "unknown_method", 0)
                Layout.Alignment.ALIGN_NORMAL
            }
        }
    }

    /**
     * Type 1 scales the value from sp to whole pixels; type 2 passes the raw value as a Float to
     * the other constructor; other types log and return null, which the span loop skips.
     */
    private fun parseSpan(value: Variant.Map): CustomLineHeightSpan? {
        val lineHeight = value.getDouble("value").toFloat()
        return when (value.getInt("type")) {
            1 -> CustomLineHeightSpan(toScaledPixels(lineHeight).roundToInt())
            2 -> CustomLineHeightSpan(lineHeight)
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "unsupported span: $value", null, "unknown_file", "unknown_method", 0)
                null
            }
        }
    }

    /**
     * scaledDensity already includes the user's font scale, so sp sizes here follow the system
     * text size setting.
     */
    private fun toScaledPixels(value: Float): Float {
        return value * view.resources.displayMetrics.scaledDensity
    }

    private inner class FontWeightAdapter : ViewValueSetter<TextView, Int> {
        override fun set(obj: TextView, value: Int) {
            obj.typeface = resolveFontWeight(obj, value)
        }
    }

    /**
     * Keeps the italic state of the current typeface. From API 28 the exact weight is used; below
     * it weights only split at 700, so 600 becomes NORMAL and 700 becomes BOLD.
     */
    private fun resolveFontWeight(obj: TextView, value: Int): Typeface {
        val systemDefaultItalic = obj.typeface != null && obj.typeface.isItalic
        return if (Build.VERSION.SDK_INT >= 28) {
            Typeface.create(obj.typeface, value, systemDefaultItalic)
        } else {
            val weightIndex = when {
                value < 700 -> {
                    if (systemDefaultItalic) Typeface.ITALIC else Typeface.NORMAL
                }
                else -> {
                    if (systemDefaultItalic) Typeface.BOLD_ITALIC else Typeface.BOLD
                }
            }
            TypefaceCompat.create(obj.context, obj.typeface, weightIndex)
        }
    }

    private inner class FontStyleAdapter : ViewValueSetter<TextView, Int> {
        override fun set(obj: TextView, value: Int) {
            obj.typeface = resolveFontStyle(obj, value)
        }
    }

    /**
     * Only value 1 turns italic on, and any other value means upright. The current weight is kept,
     * read from Typeface.weight on API 28+ (400 if there is no typeface) or from a bold style
     * below that.
     */
    private fun resolveFontStyle(obj: TextView, value: Int): Typeface {
        val wantItalic = value == 1
        return if (Build.VERSION.SDK_INT >= 28) {
            val baseWeight = obj.typeface?.weight ?: 400
            Typeface.create(obj.typeface, baseWeight, wantItalic)
        } else {
            val baseBold = when (obj.typeface?.style) {
                Typeface.BOLD, Typeface.BOLD_ITALIC -> true
                else -> false
            }
            val weightIndex = if (!wantItalic) {
                when {
                    baseBold -> Typeface.BOLD
                    else -> Typeface.NORMAL
                }
            } else {
                when {
                    baseBold -> Typeface.BOLD_ITALIC
                    else -> Typeface.ITALIC
                }
            }
            TypefaceCompat.create(obj.context, obj.typeface, weightIndex)
        }
    }

    private inner class MaxLinesAdapter : ViewValueSetter<TextView, Int> {
        override fun set(obj: TextView, value: Int) {
            obj.maxLines = value
        }
    }

    /**
     * dispatch installs LinkMovementMethod, which ClickableSpan needs in order to receive taps;
     * dispatchLocal does nothing, so the movement method stays after the handler is released.
     */
    private inner class SpanClickHandler<T : TextView>(
        view: T, eventDispatcher: ViewBinding2.EventDispatcher
    ) : BaseEventHandler<T>(view, eventDispatcher) {
        override fun dispatch() {
            if (view.movementMethod !is LinkMovementMethod) {
                view.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        override fun dispatchLocal() {
        }

        /**
         * Sends event 18 with the tapped span's id under "span_id".
         */
        fun sendSpanClick(id: Int) {
            BindingUtils.dispatchEvent(eventDispatcher, 18L, Variant.ofMap("span_id" to id))
        }
    }

    private inner class TouchBinding<T : View>(
        view: T, eventDispatcher: ViewBinding2.EventDispatcher
    ) : BaseEventHandler<T>(view, eventDispatcher) {
        /**
         * Reports only ACTION_DOWN as event 9 with an empty payload; returning false lets the
         * view's own touch handling continue.
         */
        override fun dispatch() {
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    eventDispatcher.dispatch(9L, Variant.EMPTY)
                }
                // do not consume the event
                false
            }
        }

        override fun dispatchLocal() {
            view.setOnTouchListener(null)
        }
    }

    private inner class TextChangeBinding(
        view: V, eventDispatcher: ViewBinding2.EventDispatcher
    ) : BaseEventHandler<V>(view, eventDispatcher) {

        /**
         * Sends the whole text after each change as event 2, except while SetTextAdapter is
         * assigning text.
         */
        private val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingText) {
                    return
                }
                eventDispatcher.dispatch(2L, Variant.ofString(s.toString()).variant)
            }
        }

        override fun dispatch() {
            view.addTextChangedListener(textWatcher)
        }

        override fun dispatchLocal() {
            view.removeTextChangedListener(textWatcher)
        }
    }

    private inner class OverflowAdapter : ViewValueSetter<TextView, Int> {
        override fun set(obj: TextView, value: Int) {
            // 1, 2 and 3 ellipsize at the end, middle and start, and 0 turns ellipsizing off;
            // other values leave the current setting.
            when (value) {
                0 -> obj.ellipsize = null
                1 -> obj.ellipsize = TextUtils.TruncateAt.END
                2 -> obj.ellipsize = TextUtils.TruncateAt.MIDDLE
                3 -> obj.ellipsize = TextUtils.TruncateAt.START
            }
        }
    }

    /**
     * Type 1 sets an absolute line height in pixels converted from sp; type 2 sets a line spacing
     * multiplier with no extra spacing, so 1.5 gives 1.5 times the font's spacing. Other types are
     * ignored.
     */
    private inner class LineHeightAdapter : VariantSetter<TextView> {
        override fun set(obj: TextView, value: Variant) {
            val lineHeight = value.asMap().getDouble("value").toFloat()
            when (value.asMap().getInt("type")) {
                1 -> TextViewCompat.setLineHeight(obj, toScaledPixels(lineHeight).roundToInt())
                2 -> obj.setLineSpacing(0f, lineHeight)
            }
        }
    }

    private inner class LetterSpacingAdapter : VariantSetter<TextView> {
        override fun set(obj: TextView, value: Variant) {
            obj.letterSpacing = parseLetterSpacing(value.asMap())
        }
    }

    /**
     * Only type 2 (em) is used, which matches the unit of TextView.letterSpacing; other types log
     * and return 0, which removes any spacing.
     */
    private fun parseLetterSpacing(value: Variant.Map): Float {
        return when (value.getInt("type")) {
            2 -> value.getDouble("value").toFloat()
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "only em is supported for letter spacing: $value", null, "unknown_file", "unknown_method", 0)
                0F
            }
        }
    }

    /**
     * Radius and offsets arrive in dp and are converted to pixels with DpConverter before being
     * passed with the color to setShadowLayer.
     */
    private inner class TextShadowAdapter : VariantSetter<TextView> {
        override fun set(obj: TextView, value: Variant) {
            val map = value.asMap()
            obj.setShadowLayer(
                DpConverter.dpToPx(map.getDouble("radius").toFloat()).toFloat(),
                DpConverter.dpToPx(map.getDouble("dx").toFloat()).toFloat(),
                DpConverter.dpToPx(map.getDouble("dy").toFloat()).toFloat(),
                map.getInt("color")
            )
        }
    }
}
