/*
 * Holds the layout and style properties shared by every flex element and parses Base64-encoded
 * JSON into a tree of these elements. parse decodes the string, parseJson builds a JSONObject, and
 * parseElement picks a box, image or text builder by type, then applies the common keys (action,
 * grow, shrink, colors, insets, corners, border, sizes, origin) to whatever it built. Texts and
 * URLs are not stored in the JSON; it holds keys that resolveValue looks up in the supplied
 * Variant.Map. Subclasses turn the tree into views through createView, using
 * createBackgroundDrawable and bindClickListener for shared styling and clicks.
 */
package com.tencent.wemeet.uikit.widget.flexbox

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexDirection
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.logError
import com.tencent.wemeet.sdk.view.DimenUtil
import org.json.JSONObject

/**
 * 由JSON描述的弹性布局元素
 */
abstract class FlexBoxElement {
    /**
     * 0 counts as no color: createBackgroundDrawable skips the drawable unless corners or a border
     * are also set.
     */
    var backgroundColor = 0
    var minWidth: Int? = null
    var minHeight: Int? = null
    var adjustFont = false    // 是否让字体随微调节大小
    var padding: IntArray? = null
    var margin: IntArray? = null    // left、top、right、bottom
    /**
     * Four pixel radii, one per corner, expanded to eight values when drawn.
     */
    var cornerRadii: FloatArray? = null
    /**
     * Stroke width in pixels paired with stroke color.
     */
    var border: Pair<Int, Int>? = null

    /**
     * Stays WRAP_CONTENT unless the JSON gives a positive size; FlexBoxContainer relies on this
     * negative value to detect wrap-content when stretching.
     */
    var width = ViewGroup.LayoutParams.WRAP_CONTENT
    var height = ViewGroup.LayoutParams.WRAP_CONTENT
    var absolute = false     // true时作为浮层子元素叠加在容器上方
    var originX = 0
    var originY = 0
    var grow = 0.0f
    var shrink = 1.0f
    val alignSelf = AlignSelf.AUTO

    var url:String? = null
    var clickable = true
    var urlCallback: ((String/*urlType*/, String /*url*/)->Unit)? = null
        set(value) {
            field = value
            if (this is FlexBoxContainer) {
                getAllChildren().forEach {
                    it.urlCallback = value
                }
            }
        }

    /**
     * Does nothing when clickable is false or url is null; otherwise clicks report type "url" with
     * the url. urlCallback is read at click time, so a callback assigned after the view exists is
     * still used.
     */
    protected fun bindClickListener(view: View) {
        if (!clickable) {
            return
        }

        url?.also {
            url -> view.setOnClickListener { dispatchUrlClick("url", url, it) }
        }
    }

    private fun dispatchUrlClick(urlType: String, url: String, view: View) {
        urlCallback?.invoke(urlType, url)
    }

    abstract fun createView(context: Context, params: ViewGroup.LayoutParams? = null): View

    /**
     * Returns null only when there is no color, no corners and no border. The four radii are
     * doubled into the x/y pairs GradientDrawable expects: index/2 maps indices 0 and 1 to corner
     * 0, 2 and 3 to corner 1, and so on, giving circular corners.
     */
    fun createBackgroundDrawable(): GradientDrawable? {
        if (backgroundColor == 0 && cornerRadii == null && border == null)
            return null

        val drawable = GradientDrawable()

        drawable.setColor(backgroundColor)

        cornerRadii?.also {
            drawable.cornerRadii = FloatArray(8) { index -> it[index / 2]}
        }

        border?.also {
            drawable.setStroke(it.first, it.second)
        }

        return drawable
    }

    companion object Parser {
        /**
         * A decode failure is logged and yields null, as does text that decodes to empty.
         */
        fun parse(rawStr: String, map: Variant.Map?): FlexBoxElement? {
            var jsonString = try {
                val bytes = Base64.decode(rawStr ,Base64.DEFAULT)
                String(bytes, Charsets.UTF_8)
            } catch (e: Throwable) {
                logError(e, "parseFlexBoxElementError")
                null
            }

            if (jsonString.isNullOrEmpty()) {
                return null
            }

            return parseJson(jsonString, map)
        }

        /**
         * Malformed JSON, or any exception thrown while building the tree, is logged and yields
         * null for the whole tree.
         */
        private fun parseJson(jsonString: String, map: Variant.Map?): FlexBoxElement? {
            return try {
                val json = JSONObject(jsonString)
                parseElement(json, map)
            } catch (e: Throwable) {
                logError(e, "parseFlexBoxElementError")
                null
            }
        }

        private fun parseElement(obj: JSONObject, map: Variant.Map?): FlexBoxElement? {
            // A missing type defaults to box; an unknown type gives null, which parseBox skips.
            var element = when(obj.optString("type", "box")) {
                "image" -> {
                    parseImage(obj, map)
                }
                "text" -> {
                    parseText(obj , map)
                }
                "box" -> {
                    parseBox(obj, map)
                }
                else -> {
                    null
                }
            }

            element?.let { element ->
                val actionObj: JSONObject? = obj.optJSONObject("action")

                if (actionObj != null) {
                    when(actionObj.optString("type")) {
                        "url" -> {
                            // A url action needs a map; its value is a key, and a missing or empty
                            // entry leaves url null, so no click listener is bound.
                            if (map != null) {
                                val urlKey = actionObj.optString("value")
                                val url = resolveValue(map, urlKey)
                                if (url.isNotEmpty())
                                    element.url = url
                            }
                        }
                        else -> { /* unsupported */ }
                    }
                }

                val grow = obj.optDouble("boxGrow", 0.0).toFloat()
                element.grow = grow

                val shrink = obj.optDouble("boxShrink", 1.0).toFloat()
                element.shrink = shrink

                // A 0x prefix is replaced case-insensitively with #, so 0xFF336699 becomes
                // #FF336699 before conversion.
                val bgColor = obj.optString("backgroundColor").replaceFirst("0x", "#", true)
                if (bgColor.isNotEmpty()) {
                    element.backgroundColor = bgColor.toColorOrDefault()
                }

                val paddingObj = obj.optJSONObject("padding")
                paddingObj?.also {
                    element.padding = parseInsets(it)
                }

                val marginObj = obj.optJSONObject("margin")
                marginObj?.also {
                    element.margin = parseInsets(it)
                }

                val cornerRadiiObj = obj.optJSONObject("cornerRadius")
                cornerRadiiObj?.also {
                    element.cornerRadii = parseCornerRadii(it)
                }

                val borderObj = obj.optJSONObject("border")
                borderObj?.also {
                    val borderWidth = DimenUtil.dpToPx(it.optDouble("w").toFloat()).toInt()
                    val borderColor = it.optString("color").replaceFirst("0x", "#", true)
                    // The border is kept only when both a positive width and a color are given.
                    if (borderWidth > 0 && borderColor.isNotEmpty()) {
                        element.border = Pair(borderWidth, borderColor.toColorOrDefault())
                    }
                }

                // A missing w or h reads as NaN, which fails the > 0 test, so that dimension stays
                // WRAP_CONTENT; zero and negative values are ignored the same way.
                val sizeObj = obj.optJSONObject("size")
                sizeObj?.also {
                    val width = it.optDouble("w").toFloat()
                    val height = it.optDouble("h").toFloat()

                    if (width > 0) {
                        element.width = DimenUtil.dpToPx(width).toInt()
                    }

                    if (height > 0) {
                        element.height = DimenUtil.dpToPx(height).toInt()
                    }
                }

                // Same positivity rule as size; a skipped value leaves the minimum null, so none
                // is applied.
                val miniSizeObj = obj.optJSONObject("miniSize")
                miniSizeObj?.also {
                    val minWidth = it.optDouble("w").toFloat()
                    val minHeight = it.optDouble("h").toFloat()

                    if (minWidth > 0) {
                        element.minWidth = DimenUtil.dpToPx(minWidth).toInt()
                    }

                    if (minHeight > 0) {
                        element.minHeight = DimenUtil.dpToPx(minHeight).toInt()
                    }
                }

                val originObj = obj.optJSONObject("origin")
                originObj?.also {
                    // Both x and y are required; absolute then makes the parent box route this
                    // element into its overlay list.
                    if (it.has("x") && it.has("y")) {
                        val originX = it.optDouble("x").toFloat()
                        val originY = it.optDouble("y").toFloat()

                        element.absolute = true   // 有originX的就是绝对布局
                        element.originX = DimenUtil.dpToPx(originX).toInt()
                        element.originY = DimenUtil.dpToPx(originY).toInt()
                    }
                }
            }

            return element
        }

        /**
         * An empty direction or alignment keeps the default 0; an unrecognized value returns null
         * from this function, dropping the box and all its children.
         */
        private fun parseBox(obj: JSONObject, map: Variant.Map?): FlexBoxContainer? {
            val box = FlexBoxContainer()

            val boxDirection = obj.optString("boxDirection")

            if (boxDirection.length > 0) {
                val flexDirection = when(boxDirection) {
                    "row" -> FlexDirection.ROW
                    "rowReverse" -> FlexDirection.ROW_REVERSE
                    "column" -> FlexDirection.COLUMN
                    "columnReverse" -> FlexDirection.COLUMN_REVERSE
                    else -> return null
                }

                box.setFlexDirection(flexDirection)
            }

            val alignItems = obj.optString("alignItems")

            if (alignItems.isNotEmpty()) {
                val itemAlign = when(alignItems) {
                    "start" -> AlignItems.FLEX_START
                    "end" -> AlignItems.FLEX_END
                    "center" -> AlignItems.CENTER
                    "stretch" -> AlignItems.STRETCH
                    else -> return null
                }

                box.setAlignItems(itemAlign)
            }

            // Children are parsed recursively in array order, and null results are skipped, so one
            // bad child does not drop its siblings.
            obj.optJSONArray("childs")?.also {
                for (i in 0 until it.length()) {
                    val child = parseElement(it.getJSONObject(i), map) ?: continue
                    box.addChild(child)
                }
            }

            return box
        }

        /**
         * Returns null when the value key is empty, the map is null, or the key resolves to an
         * empty string. ratio defaults to -1, so it is set only when positive, otherwise the
         * element keeps 1.0.
         */
        private fun parseImage(obj: JSONObject, map: Variant.Map?): ImageElement? {
            val image = ImageElement()

            val imageValueKey = obj.optString("value")
            if (imageValueKey.isEmpty()) return null

            if (map != null) {
                val url = resolveValue(map, imageValueKey)
                if (url.isEmpty()) return null
                image.imageUrl = url

                val ratio = obj.optDouble("ratio", -1.0).toFloat()
                if (ratio > 0) {
                    image.setRatio(ratio)
                }

                return image
            } else {
                return null
            }
        }

        /**
         * A missing key resolves to an empty string, which callers treat as absent.
         */
        private fun resolveValue(map: Variant.Map, imageValueKey: String): String {
            return if (map.has(imageValueKey)) map.getString(imageValueKey) else ""
        }

        /**
         * Needs a value key and a map, like an image. Defaults are font size 14, no line limit
         * (Int.MAX_VALUE), weight 400 and no decoration; any non-zero adjustFont means true.
         */
        private fun parseText(obj: JSONObject, map: Variant.Map?) : PlainTextView? {
            val text = PlainTextView()

            val textValueKey = obj.optString("value")
            if (textValueKey.isEmpty()) return null

            if (map != null) {
                val textValue = resolveValue(map, textValueKey)
                if (textValue.isEmpty()) return null

                text.setText(textValue)

                val textColor = obj.optString("color").replaceFirst("0x", "#", true)
                if (textColor.isNotEmpty()) {
                    text.setTextColor(textColor.toColorOrDefault())
                }

                text.adjustFont = obj.optInt("adjustFont", 0) != 0
                text.setFontSize(obj.optDouble("fontSize", 14.0).toFloat())
                text.setMaxLines(obj.optInt("maxLines", Int.MAX_VALUE))
                text.setFontWeight(obj.optInt("fontWeight", 400))
                val lineStyle = obj.optString("lineStyle", "")
                // 1: 删除线, 2: 下划线, 0: 无
                text.setDecoration(
                        when {
                            lineStyle == "strikethrough" -> 1
                            lineStyle == "underline" -> 2
                            else -> 0
                        }
                )

                return text
            } else {
                return null
            }
        }

        /**
         * all takes precedence over the per-corner keys, which default to 0 when absent.
         */
        private fun parseCornerRadii(obj: JSONObject) : FloatArray? {
            if (obj.has("all")) {
                val radius = DimenUtil.dp2pxF(obj.optDouble("all").toFloat())
                return FloatArray(4) { radius }
            } else {
                // GradientDrawable 的圆角顺序: 左上、右上、右下、左下
                return floatArrayOf(
                        DimenUtil.dp2pxF(obj.optDouble("leftTop", 0.0).toFloat()),
                        DimenUtil.dp2pxF(obj.optDouble("rightTop", 0.0).toFloat()),
                        DimenUtil.dp2pxF(obj.optDouble("rightBottom", 0.0).toFloat()),
                        DimenUtil.dp2pxF(obj.optDouble("leftBottom", 0.0).toFloat())
                )
            }
        }

        /**
         * all takes precedence over the per-side keys; the order left, top, right, bottom matches
         * setPadding and setMargins.
         */
        private fun parseInsets(obj: JSONObject) : IntArray {
            if (obj.has("all")) {
                val pixels = DimenUtil.dp2pxF(obj.optDouble("all").toFloat()).toInt()
                return IntArray(4) { pixels }
            } else {
                val left = DimenUtil.dp2pxF(obj.optDouble("left").toFloat()).toInt()
                val top = DimenUtil.dp2pxF(obj.optDouble("top").toFloat()).toInt()
                val right = DimenUtil.dp2pxF(obj.optDouble("right").toFloat()).toInt()
                val bottom = DimenUtil.dp2pxF(obj.optDouble("bottom").toFloat()).toInt()

                return intArrayOf(left, top, right, bottom)
            }
        }


    }
}
