/*
 * Checks that AnimationView plays a fly animation when the core sets its animation prop, and
 * reports back when the animation ends. AnimationActivity creates the view through its observable
 * layout inflater and makes it the content view. A prop with animation_type 1 adds one child.
 * After 400 ms of main-looper time the view sends action 372105 and removes that child.
 * animation_type 2 adds nothing.
 */
package com.tencent.wemeet.sdk.animation

import android.os.Bundle
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

class AnimationActivity : MVVMActivity() {
    lateinit var animationView: AnimationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created through observableLayoutInflater and set as the content view; the tests read
        // animationView to count its children.
        animationView = observableLayoutInflater.createView { AnimationView(this) } as AnimationView
        setContentView(animationView)
    }
}

@RunWith(RobolectricTestRunner::class)
class AnimationViewTest {

    @Before
    fun setUp() {
        initTestApp()
    }

    @Test
    fun flyAnimationRunsAndTellsTheViewModelWhenDone() {
        val activity = Robolectric.buildActivity(AnimationActivity::class.java).setup().get()
        // Drains start-up work so the prop below reaches a view that is already set up.
        ShadowLooper.idleMainLooper()

        NativeCore.setProp("app", 309, 410617, mapOf("animation_type" to 1, "end_x" to 200, "end_y" to 100, "radius" to 6))
        assertEquals(1, activity.animationView.childCount)

        // Moving the main looper on by 400 ms lets the animation reach its end, so its completion
        // action has been sent by the checks below.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(372105, NativeCore.actions().last().id)
        assertEquals(0, activity.animationView.childCount)
    }

    @Test
    fun otherAnimationTypesAreIgnored() {
        val activity = Robolectric.buildActivity(AnimationActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // animation_type 2 comes with only a radius, and the view leaves its children untouched.
        NativeCore.setProp("app", 309, 410617, mapOf("animation_type" to 2, "radius" to 6))
        assertTrue(activity.animationView.childCount == 0)
    }
}
