/*
 * Tests elements reached through SafeEmbeddedElement wrapping ElementImplAdapter, and how
 * RemoteEmbeddedElementServer builds elements from a class and an attribute map. Faulty records
 * each load and throws on every touch, showing that loads wait for the main looper and that an
 * element's exception does not reach the caller.
 */
package com.tencent.wemeet.components.webcore.embedded

import android.os.Looper
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.tencent.wemeet.components.webcore.WebCoreElement
import com.tencent.wemeet.sdk.element.toElementClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteElementTest {

    /** An element of the main process as the web process reaches it. */
    private class Faulty : BaseEmbeddedElement() {
        val loads = mutableListOf<Map<String, Any>>()

        override fun onTouchEvent(event: MotionEvent): Boolean = throw IllegalStateException("broken")

        override fun load(params: Map<String, Any>) {
            super.load(params)
            loads.add(params)
        }
    }

    @Test
    fun loadReachesTheElementOnTheMainThread() {
        val element = Faulty()
        // Calls reach the element through the adapter wrapped in SafeEmbeddedElement.
        val remote = SafeEmbeddedElement(ElementImplAdapter(element))
        remote.load(mapOf("id" to "v1"))
        // Nothing has loaded yet: the call only queued the load on the main looper.
        assertEquals(0, element.loads.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(mapOf<String, Any>("id" to "v1")), element.loads)
    }

    @Test
    fun aFailingElementLeavesTheTouchUnconsumed() {
        val remote = SafeEmbeddedElement(ElementImplAdapter(Faulty()))
        val event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        // Faulty throws on every touch, yet the wrapper answers false instead of letting the
        // exception out.
        assertFalse(remote.onTouchEvent(event))
    }

    /** Made with the attributes of its tag when it has such a constructor. */
    class Tagged(val attributes: ElementAttributes?) : BaseEmbeddedElement()

    /** Cannot be made at all. */
    abstract class Unbuildable : BaseEmbeddedElement()

    @Test
    fun theMainProcessBuildsElementsFromTheirClassAndAttributes() {
        /**
         * The returned element is an ElementImplAdapter wrapping a Tagged whose attributes hold
         * this map's src entry.
         */
        val remote = RemoteEmbeddedElementServer.createElement(Tagged::class.java.toElementClass(), mapOf("src" to "a.mp4"))
        val element = (remote as ElementImplAdapter).element as Tagged
        assertEquals("a.mp4", element.attributes?.get("src"))
    }

    @Test
    fun anElementThatCannotBeBuiltBecomesTheNullElement() {
        // An abstract class cannot be instantiated, so creation yields
        // WebCoreElement.NullWebElement instead of throwing.
        val remote = RemoteEmbeddedElementServer.createElement(Unbuildable::class.java.toElementClass(), null)
        assertTrue(remote is WebCoreElement.NullWebElement)
    }
}
