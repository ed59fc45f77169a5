/*
 * Inflates the emoji animation container from its layout in a bound activity. On attach it reports
 * a row count of 6 to the core. An animation prop with row 5 is accepted and sent back, while row
 * 6 sends nothing.
 */
package com.tencent.wemeet.module.member.view

import android.widget.FrameLayout
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The emoji animation player of the meeting, as the member runtime registers it (its layout). */
@RunWith(RobolectricTestRunner::class)
class InteractiveAnimPlayerContainerTest {
    /**
     * View-model type for the container's props and actions.
     */
    private val type = 51416482

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    private fun player(): InteractiveAnimPlayerContainer {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val view = activity.layoutInflater.inflate(R.layout.tmsdk_layout_floating_interactive_anim, parent, false)
        parent.addView(view)
        ShadowLooper.idleMainLooper()
        return view as InteractiveAnimPlayerContainer
    }

    /**
     * This type's actions in the order they were sent.
     */
    private fun sent() = NativeCore.actions().filter { it.module == "member" && it.type == type }

    /**
     * One animation message: an image path and the row it asks to show on.
     */
    private fun anim(row: Int) = mapOf(
        "InMeetingEmojiReplyEmojiReplyMsgFields_kStringImagePath" to "/emoji/like.pag",
        "InMeetingEmojiReplyEmojiReplyMsgFields_kIntegerShowRowCount" to row
    )

    @Test
    fun anAnimationTakesAPortraitRowSlotAndOneOutOfRangeIsRejected() {
        player()
        val rows = sent().last { it.id == 706327719 }
        // The attached container must have reported 6 rows.
        assertEquals(6, (rows.params as Number).toInt())

        // Row 5 fits within the 6 reported rows, so the newest action carries 5 under this id.
        NativeCore.setProp("member", type, 51382507, anim(5))
        assertEquals(5, (sent().last().params as Number).toInt())
        assertEquals(97962837, sent().last().id)

        // Row 6, equal to the reported count, adds no action, so the count of sent actions stays
        // the same.
        val before = sent().size
        NativeCore.setProp("member", type, 51382507, anim(6))
        assertEquals(before, sent().size)
    }
}
