/*
 * Checks the webinar panelist card against the member core. Setting an index on the card sends a
 * request that carries it, and the core's reply sets the card's title. A first-user index is sent
 * only when it is not -1. sent() filters the core's action log down to the member module and the
 * card's view model type.
 */
package com.tencent.wemeet.module.member.view

import android.widget.FrameLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebinarPanelistDialogViewTest {
    /**
     * The card's view model type; all actions checked in this class are filtered by it.
     */
    private val type = 744035972

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    private fun open(): WebinarPanelistDialogView {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val card = WebinarPanelistDialogView(activity)
        parent.addView(card)
        ShadowLooper.idleMainLooper()
        return card
    }

    /**
     * Only the card's own actions; the tests treat last() as the most recent one and size as the
     * count.
     */
    private fun sent() = NativeCore.actions().filter { it.module == "member" && it.type == type }

    /** A panelist's card asks the core for the member by index and shows the info the core sends. */
    @Test
    fun cardShowsThePanelistTheCoreSends() {
        val card = open()
        // The index goes in as the Int 5, and the same value must come back in the action's params
        // as a Number.
        card.setUserIndex(Variant.ofMap("index" to 5).variant)
        assertEquals(287701, sent().last().id)
        assertEquals(5, (sent().last().params as Number).toInt())

        // co_host true in the core's reply makes the card's title the co-host menu string once the
        // card is shown.
        NativeCore.setProp("member", type, 1010331, mapOf("nickname" to "Ann", "co_host" to true))
        card.show()
        assertEquals(card.resources.getString(R.string.tmsdk_inMeetingMemberMenuCoHost), card.title)
    }

    /** No first user (-1) is not sent to the core; a real one is. */
    @Test
    fun firstUserIndexIsSentOnlyWhenThereIsOne() {
        val card = open()
        // Counted first, so the -1 call can be shown to add no action.
        val before = sent().size
        card.setFirstUserIndex(-1)
        assertEquals(before, sent().size)
        card.setFirstUserIndex(3)
        assertEquals(1030101, sent().last().id)
    }
}
