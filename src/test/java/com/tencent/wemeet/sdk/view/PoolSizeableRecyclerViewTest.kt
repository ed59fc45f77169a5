/*
 * Checks that setRecycledViewPoolMaxSize caps how many spare holders of one view type the pool
 * keeps. The adapter has no items; it exists only to create holders of view type 1.
 */
package com.tencent.wemeet.sdk.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PoolSizeableRecyclerViewTest {

    @Test
    fun thePoolKeepsNoMoreSpareViewsOfATypeThanItsSize() {
        val list = PoolSizeableRecyclerView(RuntimeEnvironment.getApplication())
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

            override fun getItemCount() = 0
        }

        list.setRecycledViewPoolMaxSize(1, 2)
        // createViewHolder stamps each holder with view type 1, which picks the pool slot. With a
        // cap of 2, the third holder is not kept.
        repeat(3) { list.recycledViewPool.putRecycledView(adapter.createViewHolder(list, 1)) }

        assertEquals(2, list.recycledViewPool.getRecycledViewCount(1))
    }
}
