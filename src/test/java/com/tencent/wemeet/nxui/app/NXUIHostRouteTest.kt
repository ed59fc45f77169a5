/*
 * Drives the NX UI host page from start to finish. A tree string is handed to NativeCore for the
 * host link, and the app's navigator pushes that link. The NXUIHostActivity it starts then shows
 * an NXViewRoot built from the tree. setUp starts the home app and the SDK once through
 * initMeeting, and tearDown closes the home app and clears the page's tree so each test starts
 * without one. The tests check the views' text, size, position and layers, send taps and drags
 * through the window and read the nx_event records NativeCore keeps, and render a display list the
 * core sends to the root layer into a bitmap.
 */
package com.tencent.wemeet.nxui.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest.settle
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.nxui.NXView
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.nxui.NXWindow
import com.tencent.wemeet.nxui.R
import com.tencent.wemeet.nxui.layout.ViewLayers
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.dragFinger
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.tmsdk.TMSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class NXUIHostRouteTest {
    @Before
    fun setUp() {
        initHomeApp()
        // The app's start (the host's initMeeting) hands the core its view factory once.
        val app = RuntimeEnvironment.getApplication() as MainApplication
        (app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager).initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
        // settle polls until the SDK reports it is initialized, so every test opens the page on a
        // runtime that is fully set up.
        settle { TMSDK.isInitialized() }
    }

    @After
    fun tearDown() {
        closeHomeApp()
        // Resets the host page's tree to null, so a later test sees no tree unless it sets one.
        NativeCore.setNXPage("wemeet://page/nxui/host", null)
    }

    /** Opens the host page through the app's navigator, the core holding [tree] for it. */
    private fun open(tree: String?): NXViewRoot {
        // Set before the push and before the activity is built, so the page it opens holds this
        // tree; null means the core has no tree for the page.
        NativeCore.setNXPage("wemeet://page/nxui/host", tree)
        // The push does not build the activity: once the looper idles it leaves a started-activity
        // intent, which is read back and checked to target NXUIHostActivity.
        NativeCore.navigatorPush("app", "wemeet://page/nxui/host", mapOf("route_id" to 5))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NXUIHostActivity::class.java.name, intent.component?.className)

        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // Built with the captured intent, as the system would start it. setup() takes the activity
        // through create and resume, and the idle after it runs the work queued while the tree is
        // shown.
        val activity = Robolectric.buildActivity(NXUIHostActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The root is the first child of nxContentContainer; each test walks down from it to the
        // window and the window's children.
        return activity.findViewById<ViewGroup>(R.id.nxContentContainer).getChildAt(0) as NXViewRoot
    }

    @Test
    fun hostLinkShowsTheCoresWindowWithItsText() {
        // The text is placed at left 16 and top 24 with font_size value 20, and the assertions
        // below read those values back.
        val root = open("""{"type": "system.window", "children": [{"type": "system.text", "left": 16, "top": 24,
            "props": {"text": "Hello", "font_size": {"type": 1, "value": 20}}}]}""")

        val window = root.getChildAt(0) as NXWindow
        val text = window.getChildAt(0) as TextView
        assertEquals("Hello", text.text.toString())
        // textSize is in pixels, so the expected value is 20 times scaledDensity; the tolerance of
        // 0.01 allows for float rounding.
        assertEquals(20 * text.resources.displayMetrics.scaledDensity, text.textSize, 0.01f)
        // The window fills the screen; the text is measured by its view and placed where the tree says.
        assertEquals(text.resources.displayMetrics.widthPixels, window.width)
        // The tree gives the text no width, so its laid-out width is the width it measured for
        // itself.
        assertTrue(text.measuredWidth > 0)
        assertEquals(text.measuredWidth, text.width)
        assertEquals(16, text.left)
        assertEquals(24, text.top)
        // The root's layer draws both views.
        assertEquals(1L, ViewLayers.layerIdOf(text))
        assertEquals(1L, ViewLayers.layerIdOf(window))
    }

    @Test
    fun tappingTheTextThroughTheWindowSendsItsTouchToTheCore() {
        // The id "title" and event 9 are what the assertions match on the recorded event: its
        // module and its id.
        val root = open("""{"type": "system.window", "children": [{"type": "system.text", "id": "title", "events": [9],
            "props": {"text": "Hello"}}]}""")
        val text = (root.getChildAt(0) as ViewGroup).getChildAt(0)
        // Earlier nx_event records are counted first, so the check below sees only what this tap
        // adds.
        val before = NativeCore.records().count { it.kind == "nx_event" }

        tapThroughWindow(text)

        val sent = NativeCore.records().filter { it.kind == "nx_event" }
        // One tap adds exactly one nx_event; its module carries the view's id and its id carries
        // the event number.
        assertEquals(before + 1, sent.size)
        assertEquals("title", sent.last().module)
        assertEquals(9, sent.last().id)
    }

    @Test
    fun aTapOnAGestureDetectorSendsOneDownToTheCore() {
        val root = open("""{"type": "system.window", "children": [{"type": "system.gesture_detector_view", "id": "pad",
            "left": 16, "top": 24, "width": 120, "height": 80, "events": [9]}]}""")
        // Only records with id 9 are counted, so other events the tap may cause do not affect the
        // count.
        val before = NativeCore.records().count { it.kind == "nx_event" && it.id == 9 }
        tapThroughWindow((root.getChildAt(0) as ViewGroup).getChildAt(0))
        val downs = NativeCore.records().filter { it.kind == "nx_event" && it.id == 9 }
        assertEquals(before + 1, downs.size)
        assertEquals("pad", downs.last().module)
    }

    @Test
    fun aDragDownTheGestureDetectorSendsItsMovementDownward() {
        val root = open("""{"type": "system.window", "children": [{"type": "system.gesture_detector_view", "id": "pad",
            "left": 16, "top": 24, "width": 120, "height": 80, "events": [13]}]}""")
        val pad = (root.getChildAt(0) as ViewGroup).getChildAt(0)
        // The pad's top-left corner in window coordinates. The drag runs from 10 to 70 pixels
        // below that top and is sent to the root view.
        val at = IntArray(2).also { pad.getLocationInWindow(it) }
        val before = NativeCore.records().size

        dragFinger(pad.rootView, at[1] + 10f, at[1] + 70f)

        // drop(before) keeps only the records this drag added. A drag can give several events, and
        // every one of them must show the finger moving down.
        val drags = NativeCore.records().drop(before).filter { it.kind == "nx_event" && it.id == 13 }
        assertTrue(drags.isNotEmpty())
        for (drag in drags) {
            val delta = (drag.params as Map<*, *>)["delta"] as Map<*, *>
            // The finger moves straight down, so x stays 0 within 0.01 and y is positive; the
            // delta is included in the failure message.
            assertEquals(0.0, (delta["x"] as Number).toDouble(), 0.01)
            assertTrue("$delta", (delta["y"] as Number).toDouble() > 0)
        }
    }

    @Test
    fun aPointerOnAGestureDetectorReachesTheCoreAtItsPlaceInTheView() {
        val root = open("""{"type": "system.window", "children": [{"type": "system.gesture_detector_view", "id": "pad",
            "left": 16, "top": 24, "width": 120, "height": 80, "events": [8]}]}""")
        val pad = (root.getChildAt(0) as ViewGroup).getChildAt(0)
        val before = NativeCore.records().size

        // Twice, as the view's transform is worked out again for each touch.
        tapThroughWindow(pad)
        tapThroughWindow(pad)

        val pointers = NativeCore.records().drop(before).filter { it.kind == "nx_event" && it.id == 8 }
        assertTrue(pointers.isNotEmpty())
        for (pointer in pointers) {
            // Each pointer event carries a list of changes; the first change holds the touch
            // position.
            val change = (((pointer.params as Map<*, *>)["pointer_event"] as Map<*, *>)["changes"] as List<*>)[0] as Map<*, *>
            val position = change["position"] as Map<*, *>
            // The position is in the pad's own coordinates, so the left 16 and top 24 are taken
            // off. 60,40 is the middle of the pad's 120 by 80 size, with 0.5 allowed for rounding.
            assertEquals(60.0, (position["x"] as Number).toDouble(), 0.5)
            assertEquals(40.0, (position["y"] as Number).toDouble(), 0.5)
        }
    }

    @Test
    fun aTapOnAGestureDetectorGivesTheCoreBothPassesOfEachTouch() {
        val root = open("""{"type": "system.window", "children": [{"type": "system.gesture_detector_view", "id": "pad",
            "left": 16, "top": 24, "width": 120, "height": 80, "events": [8]}]}""")
        val before = NativeCore.records().size

        tapThroughWindow((root.getChildAt(0) as ViewGroup).getChildAt(0))

        // The Initial pass (0) before the children, the Main pass (1) after them: for the down, then the up.
        val passes = NativeCore.records().drop(before).filter { it.kind == "nx_event" && it.id == 8 }
            .map { ((it.params as Map<*, *>)["pass"] as Number).toInt() }
        // A tap is one down and one up, and each is reported in both passes, which gives the order
        // 0, 1, 0, 1.
        assertEquals(listOf(0, 1, 0, 1), passes)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRectTheCoreFillsAndStrokesInOneColorShowsItsStroke() {
        // The test runs in native graphics mode so that root.draw paints real pixels; the text
        // tree only gives the root a window to draw over.
        val root = open("""{"type": "system.window", "children": [{"type": "system.text", "props": {"text": "Hello"}}]}""")
        // Fill and stroke are both red and anti-aliasing is off, so the edges are sharp. The
        // 10-pixel stroke centres on the edges of the 40..80 rect, so its outer half reaches out
        // to 35.
        val paint = mapOf("style" to 3, "anti_alias" to false, "fill_color" to Color.RED, "stroke_color" to Color.RED, "stroke_width" to 10.0)
        val rect = mapOf("left" to 40.0, "top" to 40.0, "right" to 80.0, "bottom" to 80.0)
        // The core gives the root layer a rect to fill and stroke.
        NXView.updateLayers(GlobalViewRefTable.getRef(root), Variant.ofMap("1" to mapOf(
            "display_rect" to mapOf("left" to 0.0, "top" to 0.0, "right" to root.width.toDouble(), "bottom" to root.height.toDouble()),
            "layer_properties" to mapOf("scale_x" to 1.0, "scale_y" to 1.0, "alpha" to 1.0),
            "display_list" to listOf(mapOf("op_type" to "DrawRect", "op_params" to mapOf("rect" to rect, "paint" to paint))),
        )).nativePtr())

        // The bitmap has the root's size, so getPixel coordinates are the root's own.
        val shown = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shown))
        // The stroke's outer half, 5 pixels outside the rect, shows in the rect's color; further out the ground shows.
        assertEquals(shown.getPixel(60, 60), shown.getPixel(37, 60))
        // Pixel 60,60 is the filled centre and gives the reference colour. x 37 lies in the 35..40
        // band that the stroke covers, while x 30 is 5 pixels beyond that band.
        assertNotEquals(shown.getPixel(60, 60), shown.getPixel(30, 60))
    }

    @Test
    fun aPageTheCoreHasNoTreeForStaysEmpty() {
        // With a null tree the root is still created but has no children.
        assertEquals(0, open(null).childCount)
    }
}
