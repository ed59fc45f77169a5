/*
 * Checks how taps on list rows are routed by the bindable adapter. Two items are laid out in a
 * 400×800 linear list. A tap on a row first reaches the holder's own onItemClick with its position
 * and item. Once an adapter-level listener is set, taps go to that listener and the holder records
 * nothing more. Both sides append "position:item" strings, so the tests compare exact sequences.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseBindableAdapterTest {

    private val holderClicks = mutableListOf<String>()

    private inner class Holder(view: View) : BindableViewHolder<String>(view) {
        override fun bindItem(position: Int, data: String) {
            (itemView as TextView).text = data
        }

        override fun onItemClick(position: Int, data: String) {
            holderClicks += "$position:$data"
        }
    }

    /**
     * Two items, "a" and "b", give two rows, and each row is a bare TextView created for its
     * holder.
     */
    private val adapter = object : BaseBindableAdapter<String>(mutableListOf("a", "b")) {
        override fun newViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<String> =
            Holder(TextView(parent.context))
    }

    private fun laidOutList(): RecyclerView {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        // A fixed 400×800 measure and layout makes the list create and bind its rows, so
        // getChildAt can return them.
        list.layout(0, 0, 400, 800)
        return list
    }

    /**
     * Sends a down and then an up 10 ms later at (5, 5), near the row's top-left corner.
     */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    @Test
    fun tapOnItemReachesTheHolderUntilAnAdapterListenerIsSet() {
        val list = laidOutList()
        tap(list.getChildAt(1))
        // Row 1 holds "b", so the holder records "1:b".
        assertEquals(listOf("1:b"), holderClicks)

        val adapterClicks = mutableListOf<String>()
        adapter.setOnItemClickListener(object : BaseBindableAdapter.OnItemClickListener<String> {
            override fun onItemClick(position: Int, item: String) {
                adapterClicks += "$position:$item"
            }
        })
        tap(list.getChildAt(0))
        assertEquals(listOf("0:a"), adapterClicks)
        // The holder list is unchanged, so the adapter listener takes the tap instead of the
        // holder.
        assertEquals(listOf("1:b"), holderClicks)
    }
}
