/*
 * Tests the element tag registry and how a MainThreadEmbeddedElement turns calls on its client
 * into main-thread hooks. Probe records each hook as text, in order, and exposes the region the
 * base class keeps, so tests compare both after idling the main looper.
 */
package com.tencent.wemeet.components.webcore.embedded

import android.graphics.Rect
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmbeddedElementTest {

    /** Records the main-thread hooks the core's callbacks end in. */
    private class Probe : MainThreadEmbeddedElement() {
        val events = mutableListOf<String>()
        /**
         * Reads the region kept by the base class, which the destroy test shows is still updated
         * after destroy.
         */
        val lastRegion: Rect get() = region

        override suspend fun onMainThreadRegionChanged(rect: Rect) {
            events.add("region $rect")
        }

        override suspend fun onMainThreadVisibilityChanged(visible: Boolean) {
            events.add("visible $visible")
        }

        override suspend fun onMainThreadDestroy() {
            events.add("destroy")
        }
    }

    @Test
    fun tagFindsItsFactoryWhateverTheCase() {
        val factory = ElementFactory { _, _ -> Probe() }
        // Registered as "tm-Probe" yet found as "TM-PROBE" and listed as "tm-probe", so names are
        // matched without regard to case.
        ElementRegistry.register("tm-Probe", factory)
        assertSame(factory, ElementRegistry.findFactory("TM-PROBE"))
        assertEquals(true, ElementRegistry.elementNames().contains("tm-probe"))
        assertNull(ElementRegistry.findFactory("tm-unknown"))
    }

    @Test
    fun widgetCallbacksReachTheElementOnTheMainThread() {
        val element = Probe()
        val client = element.createClient()
        client.onRectChanged(Rect(1, 2, 30, 40))
        client.onVisibilityChanged(true)
        // Runs the hooks queued by the client calls, in the order the calls were made.
        shadowOf(Looper.getMainLooper()).idle()
        // The expected text follows Rect's toString form, left and top then right and bottom.
        assertEquals(listOf("region Rect(1, 2 - 30, 40)", "visible true"), element.events)
        assertEquals(Rect(1, 2, 30, 40), element.lastRegion)
    }

    @Test
    fun destroyEndsTheElementsMainThreadWork() {
        val element = Probe()
        val client = element.createClient()
        // Destroy is delivered and run before the later rect change is sent.
        client.onDestroy()
        shadowOf(Looper.getMainLooper()).idle()
        client.onRectChanged(Rect(0, 0, 5, 5))
        shadowOf(Looper.getMainLooper()).idle()
        // The region is still kept, but no hook runs once the element is destroyed.
        assertEquals(listOf("destroy"), element.events)
        assertEquals(Rect(0, 0, 5, 5), element.lastRegion)
    }
}
