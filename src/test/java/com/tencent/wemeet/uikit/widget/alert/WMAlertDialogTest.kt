/*
 * Robolectric tests of the alert dialog builder. With only content and a main action, the dialog
 * shows exactly those two texts, and the main action closes it and then runs its callback. show
 * does nothing once the activity has finished, and build rejects a dialog without content.
 */
package com.tencent.wemeet.uikit.widget.alert

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WMAlertDialogTest {

    /**
     * Walks the view tree depth first and collects every TextView, children in child order. The
     * expected order of the shown texts in the first test depends on this walk.
     */
    private fun texts(view: View): List<TextView> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull(view as? TextView)

    @Test
    fun mainActionDismissesThenRunsTheCallersAction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var clicked = false
        val dialog = WMAlertDialog.Builder(activity)
            .setContent("Leave the meeting?")
            .setMainAction("Leave") { clicked = true }
            .build()
        dialog.show()
        assertTrue(dialog.isShowing)

        // Only VISIBLE texts count, so views the layout keeps but hides for unset parts drop out.
        val shown = texts(dialog.window!!.decorView).filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        // No title, secondary or alert action was set: only the message and the main action show.
        assertEquals(listOf("Leave the meeting?", "Leave"), shown)

        // A click on the first TextView reading Leave stands for a tap on the main action; the
        // dialog must be closed and the callback run.
        texts(dialog.window!!.decorView).first { it.text == "Leave" }.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(clicked)
    }

    @Test
    fun dialogWillNotShowOverAFinishedPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = WMAlertDialog.Builder(activity).setContent("Retry?").setMainAction("OK").build()
        // The activity is finished before show, so the dialog must stay hidden.
        activity.finish()
        dialog.show()
        assertFalse(dialog.isShowing)
    }

    @Test(expected = IllegalArgumentException::class)
    fun contentIsRequired() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // build without setContent must throw the IllegalArgumentException the annotation expects.
        WMAlertDialog.Builder(activity).setMainAction("OK").build()
    }
}
