/*
 * Checks WebUIProcessor's alerts for web pages. An alert handler records built titles and show or
 * dismiss calls and keeps the listener it is given, while a page listener records the actions that
 * reach the page. setUp attaches the application, initialises MainServiceController and binds the
 * handler. The tests build an alert with a top activity, tap buttons through the kept listener,
 * and try a build with no activity.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.app.Activity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Alerts a web page asks for, shown by the main process's UI (actions 7 to 10). */
@RunWith(RobolectricTestRunner::class)
class WebUIProcessorTest {

    private val built = mutableListOf<String>()
    private val shown = mutableListOf<String>()
    /**
     * The listener WebUIProcessor passes to onBuild. Tests call it to stand in for a tapped
     * button.
     */
    private var alertListener: StatefulViewModel.UIActionListener? = null

    private val handler = object : StatefulViewModel.UIAlertHandler {
        override fun onBuild(param: Variant.Map, listener: StatefulViewModel.UIActionListener): StatefulViewModel.IAlertDialog {
            built.add(param.getString("title"))
            alertListener = listener
            // The returned dialog only logs show and dismiss; update does nothing.
            return object : StatefulViewModel.IAlertDialog {
                override fun update(params: Variant) {}
                override fun show() { shown.add("show") }
                override fun dismiss() { shown.add("dismiss") }
            }
        }
    }

    private val actions = mutableListOf<Int>()
    private val pageListener = object : StatefulViewModel.UIActionListener {
        override fun onAction(action: Int, params: Variant) {
            actions.add(action)
        }
    }

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        MainServiceController.init()
        WebUIProcessor.bindWebAlertHandler(handler)
    }

    @Test
    fun anAlertIsBuiltShownAndItsActionsReachThePage() {
        // An activity is set up so the build can take place; the last test shows that without one,
        // onBuild is never called.
        Robolectric.buildActivity(Activity::class.java).setup()

        val dialog = WebUIProcessor.buildAlertByWebProcess(pageListener, Variant.ofMap("title" to "Leave?"))
        ShadowLooper.idleMainLooper()
        dialog.show()
        ShadowLooper.idleMainLooper()
        // Action 2 sent through the alert's listener must reach pageListener as 2, and show must
        // have been logged exactly once.
        alertListener!!.onAction(2, Variant.ofString("ok").variant)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Leave?"), built)
        assertEquals(listOf("show"), shown)
        assertEquals(listOf(2), actions)
    }

    @Test
    fun aButtonTappedAsTheAlertEndsStillReachesThePage() {
        Robolectric.buildActivity(Activity::class.java).setup()

        WebUIProcessor.buildAlertByWebProcess(pageListener, Variant.ofMap("title" to "Leave?"))
        ShadowLooper.idleMainLooper()
        // Action 2 and then -1 are sent before idling. 2 still reaches the page and -1 is not
        // passed on, so actions holds only 2.
        alertListener!!.onAction(2, Variant.ofString("ok").variant)
        alertListener!!.onAction(-1, Variant.EMPTY)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(2), actions)
    }

    @Test
    fun withoutATopActivityTheRequestIsDropped() {
        // No activity is built in this test, so the request ends before the handler's onBuild.
        WebUIProcessor.buildAlertByWebProcess(pageListener, Variant.ofMap("title" to "Leave?"))
        ShadowLooper.idleMainLooper()

        assertTrue(built.isEmpty())
    }
}
