/*
 * Robolectric tests that open InMeetingActivity from the intent openHomeLink builds for the
 * in-meeting link, then check the screen before and after onMediaRoomJoined. They also cover the
 * audio grid's visibility and the size actions it records in NativeCore, the state kept when the
 * task is swiped away, back handling with hidden bars, provider lookup and binding inflation.
 * Every test runs between initHomeApp in setUp and closeHomeApp in tearDown. Each one opens its
 * page through open, which drains the main looper before any assertion.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime
import com.tencent.wemeet.module.audio.modules.AudioViewMapping
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.binding.InMeetingViewBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.MeetingVideoInfoProvider
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-meeting screen, opened by the app's route table as a meeting link opens it. */
@RunWith(RobolectricTestRunner::class)
class InMeetingActivityTest {
    @Before
    fun setUp() {
        // Paired with closeHomeApp in tearDown, so each test starts from the same app setup and
        // leaves none of it behind for the next.
        initHomeApp()
    }

    @After
    fun tearDown() = closeHomeApp()

    private fun open(intent: Intent): InMeetingActivity {
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs what those steps posted to the main looper, so views filled by posted work are
        // ready when a test reads them.
        val activity = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun meetingLinkOpensTheMeetingScreen() {
        // The test checks the route's target by the intent's component class name, not by starting
        // it.
        val intent = openHomeLink("wemeet://page/inmeeting")
        assertEquals(InMeetingActivity::class.java.name, intent.component?.className)
        // Declared in the manifest, so a device can start it.
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0))
        // The meeting_code extra reaches the root view's meetingCode unchanged.
        val activity = open(intent.putExtra("meeting_code", "123456789"))
        val root = activity.findViewById<InMeetingView>(R.id.inMeetingRootView)
        assertEquals("123456789", root.meetingCode)
        // Joining: the tip shows until the media room is joined, and the toolbar takes no touches yet.
        assertEquals(View.VISIBLE, root.binding.tipPanel.visibility)
        assertTrue(!root.binding.rlInMeetingToolBar.joined)
    }

    @Test
    fun theJoinTipFollowsTheDefaultTip() {
        val intent = openHomeLink("wemeet://page/inmeeting")
            .putExtra("meeting_code", "123456789").putExtra("join_meeting_tip", "host is late")
        val root = open(intent).findViewById<InMeetingView>(R.id.inMeetingRootView)
        // The text ends with a newline and then the extra, so the join tip is appended on its own
        // line after the default tip.
        assertTrue(root.binding.tipPanel.text.endsWith("\nhost is late"))
    }

    @Test
    fun joiningTheMediaRoomHidesTheTipAndOpensTheToolbar() {
        val root = open(openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789"))
            .findViewById<InMeetingView>(R.id.inMeetingRootView)
        // No looper idle comes between this call and the assertions, so the tip and the toolbar
        // change within the call itself.
        root.onMediaRoomJoined()
        assertEquals(View.GONE, root.binding.tipPanel.visibility)
        assertTrue(root.binding.rlInMeetingToolBar.joined)
    }

    @Test
    fun theAudioGridShowsOnlyInTheMeetingsAudioLayout() {
        // The audio module is started in NativeCore before the page opens, so the grid placed
        // below belongs to a running module.
        NativeCore.initModule(AudioModuleRuntime, "audio")
        val activity = open(openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789"))
        val root = activity.findViewById<InMeetingView>(R.id.inMeetingRootView)
        // The 600 by 400 frame gives the grid a parent with a size, so it is laid out when it
        // becomes visible.
        val parent = FrameLayout(activity).also { activity.addContentView(it, FrameLayout.LayoutParams(600, 400)) }
        val grid = AudioViewMapping.getTargetLayout(LayoutIdImpl("extension:audio.audio_layout"), Variant.ofMap())
            .createView(activity, parent).also { parent.addView(it) }
        root.onMediaRoomJoined()
        // The grid's visibility changes through work posted to the main looper, so the test idles
        // it after the join and after each prop.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, grid.visibility)
        // Any other layout hides it.
        NativeCore.setProp("app", 16, 905158, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, grid.visibility)
    }

    @Test
    fun theAudioGridTellsTheCoreItsSizeWhenTheAudioLayoutShowsIt() {
        NativeCore.initModule(AudioModuleRuntime, "audio")
        val activity = open(openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789"))
        val root = activity.findViewById<InMeetingView>(R.id.inMeetingRootView)
        val parent = FrameLayout(activity).also { activity.addContentView(it, FrameLayout.LayoutParams(600, 400)) }
        val grid = AudioViewMapping.getTargetLayout(LayoutIdImpl("extension:audio.audio_layout"), Variant.ofMap())
            .createView(activity, parent).also { parent.addView(it) }
        shadowOf(Looper.getMainLooper()).idle()
        // Filters NativeCore's recorded actions down to the audio module's size action; taking a
        // count before the join lets the test show that showing the grid sent at least one more.
        fun sizes() = NativeCore.actions().filter { it.module == "audio" && it.type == 181237408 && it.id == 1 }
        // Hidden until the meeting publishes its layout.
        assertEquals(View.GONE, grid.visibility)
        val before = sizes().size
        root.onMediaRoomJoined()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, grid.visibility)
        assertTrue(sizes().size > before)
        // The latest size action's params are a map holding "rows".
        assertTrue((sizes().last().params as Map<*, *>).containsKey("rows"))
    }

    @Test
    fun aSwipedTaskKeepsTheMeetingPagesStateNotThatOfAPageOverIt() {
        // Foreground starts are allowed before the service is created, so the service can run as
        // it does in a meeting.
        InMeetingForegroundService.setAllowStart(true)
        val service = Robolectric.buildService(InMeetingForegroundService::class.java).create()
        val meeting = Robolectric.buildActivity(InMeetingActivity::class.java,
            openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789")).setup()
        // The meeting page saves its state first and a plain Activity saves after it. The pending
        // state the service takes after onTaskRemoved still holds meeting_code, so the later
        // page's save does not replace the meeting's.
        meeting.saveInstanceState(Bundle())
        Robolectric.buildActivity(Activity::class.java).setup().saveInstanceState(Bundle())
        service.get().onTaskRemoved(null)
        assertEquals("123456789", InMeetingForegroundService.takePendingState()?.getString("meeting_code"))
        // The service is destroyed before the page, and takePendingState has already consumed the
        // saved state.
        service.destroy()
        // The page goes, so that the core's later props reach no page in its saved state.
        meeting.pause().stop().destroy()
    }

    @Test
    fun backWithTheBarsHiddenBringsThemBack() {
        val activity = open(openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789"))
        val root = activity.findViewById<InMeetingView>(R.id.inMeetingRootView)
        // Both bars are hidden before a single back press, which must bring both back.
        root.binding.rlInMeetingToolBar.hideToolbar()
        root.binding.rlInMeetingTopPanel.visibility = View.GONE
        activity.onBackPressed()
        assertTrue(root.binding.rlInMeetingToolBar.isViewVisible())
        assertEquals(View.VISIBLE, root.binding.rlInMeetingTopPanel.visibility)
    }

    @Test
    fun aModuleViewFindsItsProviderInTheMeetingScreen() {
        val activity = open(openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789"))
        val root = activity.findViewById<InMeetingView>(R.id.inMeetingRootView)
        // As the speaker view looks it up: through its activity; the co-operation view leaving asks for a refresh.
        val provider = ProviderRegistry.Resolver(MeetingVideoInfoProvider::class.java).resolve(root.getBaseActivity())
        assertTrue(!provider.stateFlow.value)
        activity.onCooperationVisibilityChanged(View.GONE)
        assertTrue(provider.stateFlow.value)
    }

    @Test
    fun anInflatedBindingsRootIsThePageFrameAndCanBeAdded() {
        val activity = open(openHomeLink("wemeet://page/inmeeting").putExtra("meeting_code", "123456789"))
        // Inflated without a parent, so its root can be added to a new FrameLayout; a view that
        // already has a parent makes addView throw.
        val binding = InMeetingViewBinding.inflate(activity.layoutInflater)
        FrameLayout(activity).addView(binding.root)
        assertNotNull(binding.root.findViewById<View>(R.id.pipContainer))
    }
}
