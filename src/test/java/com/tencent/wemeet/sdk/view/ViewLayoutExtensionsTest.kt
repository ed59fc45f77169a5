/*
 * Checks three view helpers on a live activity under Robolectric: a Job tied to a view is
 * cancelled once the view is removed from its attached parent, a pre-draw action fires only on the
 * first dispatch, and child lookup by id works alongside an on-screen check that fails for a
 * hidden view.
 */
package com.tencent.wemeet.sdk.view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewLayoutExtensionsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The root becomes the content view, so views added to it are attached to the window and
     * removing one detaches it.
     */
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    @Test
    fun aJobEndsWhenItsViewLeavesTheWindow() {
        val child = View(activity)
        root.addView(child)
        val job = Job().attachJob(child)

        assertTrue(job.isActive)
        root.removeView(child)
        assertTrue(job.isCancelled)
    }

    @Test
    fun aPreDrawActionRunsOnce() {
        var runs = 0
        root.doOnPreDraw { runs++ }

        root.viewTreeObserver.dispatchOnPreDraw()
        root.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(1, runs)
    }

    @Test
    fun childrenAreFoundByIdAndAGoneViewIsNotOnScreen() {
        val child = View(activity).apply { id = 42 }
        root.addView(View(activity))
        root.addView(child, FrameLayout.LayoutParams(50, 50))
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 200, 200)

        // The id-42 view was added second, after a view with no id, so its index is 1; an id no
        // child has gives -1.
        assertEquals(1, root.childIndexOfId(42))
        assertEquals(-1, root.childIndexOfId(7))
        assertTrue(child.isVisibleOnScreen())
        child.isShow(false)
        assertFalse(child.isVisibleOnScreen())
    }
}
