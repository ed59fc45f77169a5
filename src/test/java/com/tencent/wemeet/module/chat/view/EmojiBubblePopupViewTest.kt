/*
 * Tests how EmojiBubblePopupView is constructed and what its dismiss does when the popup was never
 * shown.
 */
package com.tencent.wemeet.module.chat.view

import android.view.Gravity
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EmojiBubblePopupViewTest {
    @Before
    fun setUp() {
        initTestApp()
    }

    /**
     * Each call builds a fresh BoundActivity for the popup.
     */
    private fun activity() = Robolectric.buildActivity(BoundActivity::class.java).setup().get()

    /** The bullet bar makes the bubble the same way: EmojiBubblePopupView(context, callback). */
    @Test
    fun bubbleIsMadeAsTheBulletBarMakesItAndDismissWithoutShowTellsNobody() {
        val activity = activity()
        var dismissed = 0
        val callback = object : ChatActionCallback {
            override fun onAction() {
                dismissed++
            }
        }
        val popup = EmojiBubblePopupView(activity, callback)
        // The three-argument form with Gravity.BOTTOM must construct without throwing.
        EmojiBubblePopupView(activity, callback, Gravity.BOTTOM)
        // Dismissing a popup that was never shown must not call the callback, so dismissed stays
        // 0.
        popup.dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(0, dismissed)
    }

    @Test
    fun onlyTopOrBottomGravityIsAccepted() {
        val activity = activity()
        assertThrows(IllegalArgumentException::class.java) {
            // START is neither TOP nor BOTTOM, so construction must throw
            // IllegalArgumentException.
            EmojiBubblePopupView(activity, null, Gravity.START)
        }
    }
}
