/*
 * Opens three browser activities from other modules directly by class, inside the web process set
 * up by WebProcessTestHarness. Each test checks what the page asked the native core for by reading
 * NativeCore.actions(). Actions with id 2 carry plugin requests as maps holding a module and an
 * action number. pendingLoad reads the url entry of the latest action with id 2000. start in
 * @Before and stop in @After bracket every test, because the harness changes process-wide state.
 */
package com.tencent.wemeet.components.webcore.activity

import com.tencent.wemeet.components.webcore.WebProcessTestHarness
import android.content.Intent
import com.tencent.wemeet.module.appbox.activity.VoteBrowserActivity
import com.tencent.wemeet.module.questionanswer.activity.QuestionAnswerBrowserActivity
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.meeting.historymeeting.PlayRecordBrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Browser pages of other modules: the vote list, the record replay and the question-and-answer page. */
@RunWith(RobolectricTestRunner::class)
class BrowserPagesTest {
    @Before
    fun setUp() {
        WebProcessTestHarness.start()
    }

    @After
    fun tearDown() {
        WebProcessTestHarness.stop()
    }

    /** Opens the page by class, as its route does; the core places the browser in the page's container. */
    private fun <T : CommonBrowserActivity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The URL that the page asked the core to load, asked for its pending page. */
    private fun pendingLoad(): Any? = (NativeCore.actions().last { it.id == 2000 }.params as Map<*, *>)["url"]

    @Test
    fun voteListLoadsTheVoteUrlAndAsksForItsPlugin() {
        // Both vote_url and url are set, and the last assertion shows that the vote URL is the one
        // loaded.
        open(VoteBrowserActivity::class.java, Intent().putExtra("vote_url", "https://example.com/vote").putExtra("url", "https://example.com/other"))
        val plugin = NativeCore.actions().last { it.id == 2 }.params as Map<*, *>
        // Numbers in the core's action parameters come back as Long, so the map must hold 28L and
        // not 28.
        assertEquals(mapOf("module" to "VoteWebViewPlugin", "action" to 28L), plugin)
        assertEquals("https://example.com/vote", pendingLoad())
    }

    @Test
    fun recordReplayLoadsItsUrl() {
        open(PlayRecordBrowserActivity::class.java, Intent().putExtra("url", "https://example.com/replay").putExtra("title", "Replay"))
        assertEquals("https://example.com/replay", pendingLoad())
    }

    @Test
    fun recordReplayWithoutUrlCloses() {
        val activity = open(PlayRecordBrowserActivity::class.java, Intent().putExtra("title", "Replay"))
        // Without a url extra, the activity finishes itself during setup.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun questionAnswerPageAsksForItsPluginAndLoadsItsUrl() {
        open(QuestionAnswerBrowserActivity::class.java, Intent().putExtra("url", "https://example.com/qa"))
        val plugin = NativeCore.actions().last { it.id == 2 }.params as Map<*, *>
        // Only the module name is checked for this page, not its action number.
        assertEquals("QuestionAnswerWebviewPulgin", plugin["module"])
        assertEquals("https://example.com/qa", pendingLoad())
    }
}
