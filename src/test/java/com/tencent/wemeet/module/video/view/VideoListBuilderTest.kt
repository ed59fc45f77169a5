/*
 * Checks how VideoListBuilder turns the core's big view, tile list, second-page type and self
 * index into the flat list it submits to a VideoListHolder. A fake Holder keeps the last submitted
 * list. shown() idles the main looper so the builder's work on the main dispatcher finishes, then
 * maps each item to its user id, or to "big" or "second" by VideoViewType. The last test covers
 * VideoItemComparator: tiles match by user id with their contents compared apart, and a header
 * never matches a tile.
 */
package com.tencent.wemeet.module.video.view

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.list.RecyclerPageViewLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The gallery's list as the builder makes it from what the core sends: header pages, then tiles page by page. */
@RunWith(RobolectricTestRunner::class)
class VideoListBuilderTest {

    /**
     * A stub holder that stores whatever is submitted and ignores the diff. Its ready field is
     * what isReady returns, and attachLayout does nothing.
     */
    private class Holder : VideoListHolder {
        override var currentList = CombinedVideoList<Variant>(emptyList(), emptyList(), 0, false, 3, false)
        var ready = true
        override fun submitList(list: CombinedVideoList<Variant>, result: DiffUtil.DiffResult) {
            currentList = list
        }
        override fun isReady() = ready
        override fun attachLayout(lm: RecyclerPageViewLayoutManager) {}
    }

    private val holder = Holder()

    @Before
    fun setUp() {
        initTestApp()
    }

    /**
     * The outputs below show pages of three tiles; fill decides whether a short last page is
     * padded.
     */
    private fun builder(fill: Boolean) = VideoListBuilder(3, holder, fill, CoroutineScope(Dispatchers.Main))

    /**
     * For example, tiles(3) gives u0, u1, u2.
     */
    private fun tiles(count: Int) = Variant.ofList((0 until count).map { mapOf("user_id" to "u$it") })

    /** The builder updates on the main thread, as in the view model's scope. */
    private fun shown(): List<String> = ShadowLooper.idleMainLooper().let { holder.currentList }.map {
        val map = it.asMap()
        // The when covers all three view types, so every item maps to a string.
        when (VideoViewType.fromMap(map)) {
            VideoViewType.Tile -> map.getString("user_id")
            VideoViewType.BigSmall -> "big"
            VideoViewType.SecondBigSmall -> "second"
        }
    }

    @Test
    fun ownVideoStuckOpensEveryPage() {
        val b = builder(fill = false)
        b.setSecondPageType(2)
        b.setBigView(Variant.ofMap("user_id" to "u3"))
        b.setTileViews(tiles(5))
        b.setSelfIndexAndStick(0, true)
        // With a big header and u0 stuck as self, page one is u0 u1 u2 and page two begins again
        // with u0, followed by u3 u4.
        assertEquals(listOf("big", "u0", "u1", "u2", "u0", "u3", "u4"), shown())
    }

    @Test
    fun shortLastPageIsFilledWithTheTilesBeforeIt() {
        val b = builder(fill = true)
        b.setSecondPageType(2)
        b.setTileViews(tiles(5))
        // Five tiles give a short last page of u3 u4, which is padded at its front with u2 from
        // the page before.
        assertEquals(listOf("u0", "u1", "u2", "u2", "u3", "u4"), shown())
    }

    @Test
    fun secondPageTypesZeroAndOneShowNoTiles() {
        val b = builder(fill = false)
        b.setTileViews(tiles(4))
        b.setBigView(Variant.ofMap("user_id" to "u1"))
        // No second-page type has been set, so only the big header shows and the four tiles do
        // not.
        assertEquals(listOf("big"), shown())
        b.setSecondPageType(1)
        // Type 1 adds the second header, but still no tiles.
        assertEquals(listOf("big", "second"), shown())
    }

    @Test
    fun aSelfIndexOutOfTheTilesFallsBackToTheFirst() {
        val b = builder(fill = false)
        b.setSecondPageType(2)
        b.setTileViews(tiles(4))
        b.setSelfIndexAndStick(7, true)
        // Self index 7 is beyond the four tiles, so u0 is stuck instead: u0 u1 u2, then u0 u3.
        assertEquals(listOf("u0", "u1", "u2", "u0", "u3"), shown())
    }

    @Test
    fun tilesAreTheSameItemByUserAndHeadersByKind() {
        val comparator = VideoItemComparator()
        val a = Variant.ofMap("user_id" to "u1", "video_visible" to false).variant
        val b = Variant.ofMap("user_id" to "u1", "video_visible" to true).variant
        // The same user makes the same item, but the changed video_visible value means the
        // contents differ.
        assertEquals(true, comparator.checkItemsTheSame(a, b))
        assertEquals(false, comparator.checkContentsTheSame(a, b))
        val big = VideoViewType.applyType(Variant.ofMap("big_view" to mapOf("user_id" to "u1")), VideoViewType.BigSmall).variant
        // A big header is never the same item as a tile, even when it holds the same user.
        assertEquals(false, comparator.checkItemsTheSame(a, big))
    }
}
