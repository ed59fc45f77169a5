package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.uikit.recycleview.SwipeLinearRecycleView
import java.lang.reflect.Field

/**
 * Drag-enabled list that resets RecyclerView's nested scroll offset whenever nested scrolling stops.
 */
class MeetingRecyclerView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : SwipeLinearRecycleView(context, attrs, defStyle) {
    /**
     * Looked up once per instance. If the private field is absent or not accessible, this is null
     * and every reset does nothing.
     */
    private val mScrollOffsetField: Field? = try {
        RecyclerView::class.java.getDeclaredField("mScrollOffset").apply {
            isAccessible = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    init {
        setDragEnable(true)
    }

    /** Lays the rows out top to bottom. */
    fun setup() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /** The row at the top of the list, whose date the sticky header shows; -1 while there is none. */
    fun getStickyItemPosition(): Int =
        (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: NO_POSITION

    // Clears the cached offset so the next nested scroll starts from zero.
    private fun resetScrollOffset() {
        mScrollOffsetField?.apply {
            runCatching {
                // Any cast or access failure is swallowed by runCatching, so an unexpected field
                // type cannot throw out of stopNestedScroll.
                val offsetArray = get(this@MeetingRecyclerView) as IntArray
                offsetArray[0] = 0
                offsetArray[1] = 0
            }
        }
    }

    override fun stopNestedScroll() {
        super.stopNestedScroll()
        resetScrollOffset()
    }

    /**
     * Both overloads are overridden so the reset runs whichever variant ends nested scrolling,
     * always after super has finished.
     */
    override fun stopNestedScroll(type: Int) {
        super.stopNestedScroll(type)
        resetScrollOffset()
    }
}
