package com.tencent.wemeet.sdk.base.widget.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Group headers over a list: an item opens a group when its tag differs from the item before it,
 * and gets the header layout drawn above it; the top group's header sticks to the top of the list
 * until the next one pushes it up. Items without a tag, or tagged [TAG_WITHOUT_DECORATION], get
 * none. A tap on a header hands its tag to the callback.
 */
class EasyListDecoration<T> private constructor(
    private val context: Context,
    private val binder: DecorationBinder<T>,
    private val tagOf: (T) -> String?,
) : RecyclerView.ItemDecoration(), RecyclerView.OnItemTouchListener {

    /** Binds the header layout [layoutResId] for the first item of each group. */
    abstract class DecorationBinder<T>(val layoutResId: Int) {
        abstract fun bindItem(vh: ViewCacheHolder, item: T)
    }

    /** A binder whose headers also take taps. */
    abstract class HeaderCallback<T>(layoutResId: Int) : DecorationBinder<T>(layoutResId) {
        abstract fun onBindHeader(vh: ViewCacheHolder, item: T)

        abstract fun onTagSelected(tag: String)

        override fun bindItem(vh: ViewCacheHolder, item: T) = onBindHeader(vh, item)
    }

    class Builder<T>(private val context: Context) {
        private var binder: DecorationBinder<T>? = null
        private var tagOf: (T) -> String? = { null }

        /** Items are the core's maps, grouped by their "tag" entry. */
        fun withDefaults(): Builder<T> {
            tagOf = { item -> (item as? Variant.Map)?.takeIf { it.has("tag") }?.getString("tag") }
            return this
        }

        /** The home list groups its maps by the same "tag" entry. */
        fun withDefaultStyle(): Builder<T> = withDefaults()

        fun setItemListener(callback: HeaderCallback<T>): Builder<T> = setBinder(callback)

        fun setBinder(binder: DecorationBinder<T>): Builder<T> {
            this.binder = binder
            return this
        }

        fun build(): EasyListDecoration<T> = EasyListDecoration(context, binder!!, tagOf)
    }

    private var data: List<T> = emptyList()
    private var selectMode = false
    private val headers = HashMap<String, ViewCacheHolder>()
    // Where each header was drawn last, for taps.
    private val drawnHeaders = LinkedHashMap<String, Rect>()
    private var pressedTag: String? = null
    private var shown = true

    fun setData(items: List<T>) {
        data = ArrayList(items)
        headers.clear()
    }

    /** Shows the headers again after [hideDecoration]. */
    fun showDecoration(parent: RecyclerView) {
        shown = true
        parent.invalidateItemDecorations()
    }

    /** Draws no headers and leaves no room for them until [showDecoration]. */
    fun hideDecoration(parent: RecyclerView) {
        shown = false
        drawnHeaders.clear()
        parent.invalidateItemDecorations()
    }

    /** Headers are bound again, as they show the group's selection in select mode. */
    fun setSelectMode(selectMode: Boolean) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode
            headers.clear()
        }
    }

    private fun tagAt(position: Int): String? {
        if (position < 0 || position >= data.size) return null
        return tagOf(data[position])?.takeIf { it != TAG_WITHOUT_DECORATION }
    }

    private fun opensGroup(position: Int): Boolean {
        val tag = tagAt(position) ?: return false
        return position == 0 || tagAt(position - 1) != tag
    }

    private fun header(parent: RecyclerView, position: Int): View {
        val tag = tagAt(position)!!
        val holder = headers.getOrPut(tag) {
            ViewCacheHolder(LayoutInflater.from(context).inflate(binder.layoutResId, parent, false))
        }
        binder.bindItem(holder, data[position])
        val view = holder.getItemView()
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (shown && opensGroup(position)) header(parent, position).measuredHeight else 0, 0, 0)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawnHeaders.clear()
        if (!shown) return
        var lastTag: String? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val tag = tagAt(position) ?: continue
            if (tag == lastTag) continue
            val first = lastTag == null
            lastTag = tag
            val header = header(parent, position)
            val height = header.measuredHeight
            var top = child.top - height
            if (first) {
                // Sticky: kept at the top while its group scrolls, pushed up by the next group.
                top = maxOf(parent.paddingTop, top)
                if (tagAt(position + 1) != null && tagAt(position + 1) != tag) {
                    top = minOf(top, child.bottom - height)
                }
            }
            val left = parent.paddingLeft
            c.save()
            c.translate(left.toFloat(), top.toFloat())
            header.draw(c)
            c.restore()
            drawnHeaders[tag] = Rect(left, top, left + header.measuredWidth, top + height)
        }
    }

    private fun headerAt(x: Int, y: Int): String? =
        drawnHeaders.entries.lastOrNull { it.value.contains(x, y) }?.key

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val tag = headerAt(e.x.toInt(), e.y.toInt())
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> pressedTag = tag
            MotionEvent.ACTION_UP -> {
                val pressed = pressedTag
                pressedTag = null
                val callback = binder as? HeaderCallback<T>
                if (pressed != null && pressed == tag && callback != null) {
                    callback.onTagSelected(tag)
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> pressedTag = null
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (disallowIntercept) pressedTag = null
    }

    companion object {
        const val TAG_WITHOUT_DECORATION = "tag_without_decoration"
    }
}
