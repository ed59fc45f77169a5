/*
 * Tests WemeetPAGView.playComposition, which adds each composition as a layer of one container
 * composition, exposed as view.composition, instead of replacing what plays. A single composition
 * becomes layer 0 of a container as wide as itself, and playback starts. Finished layers leave the
 * container, and past targetCount the oldest remaining layers are dropped while insertion order is
 * kept.
 */
package com.tencent.wemeet.components.pag.view

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGComposition
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WemeetPAGViewTest {

    @Test
    fun aCompositionPlaysInTheSharedContainer() {
        val view = WemeetPAGView(RuntimeEnvironment.getApplication())
        val first = PAGComposition.Make(40, 30)
        view.playComposition(first)
        val container = view.composition
        assertEquals(40, container.width())
        assertSame(first, container.getLayerAt(0))
        assertTrue(view.isPlaying)
    }

    @Test
    fun finishedCompositionsLeaveAndTheOldestGoBeyondTheTarget() {
        val view = WemeetPAGView(RuntimeEnvironment.getApplication())
        // Nothing in a stand-in composition lasts, so one starting at 0 is over at once.
        view.playComposition(PAGComposition.Make(10, 10))
        val later = List(3) { PAGComposition.Make(10, 10) }
        // Each is added at start time 5 with target 2. The first composition is already gone, and
        // of the three later ones the oldest is dropped, leaving later[1] then later[2].
        later.forEach { view.playComposition(it, startTime = 5L, targetCount = 2) }
        val container = view.composition
        assertEquals(2, container.numChildren())
        assertSame(later[1], container.getLayerAt(0))
        assertSame(later[2], container.getLayerAt(1))
    }
}
