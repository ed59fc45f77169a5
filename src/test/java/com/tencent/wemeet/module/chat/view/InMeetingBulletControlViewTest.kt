/*
 * Robolectric tests that drive InMeetingBulletControlView the way the core would, by pushing
 * property maps through NativeCore.setProp under module "chat" and the shared type. After each
 * push they advance the main looper so queued and animated work runs, then check the panel's views
 * and the actions recorded by NativeCore.actions(). There are two harnesses: inflatePanel inflates
 * the panel alone in a host activity, and inTheBulletPanel runs it inside a joined meeting so
 * bounds, overlap and colour contrast against the meeting can be measured. setUp rebuilds the app,
 * core module and SDK context before each test, and tearDown clears the global loaded flag that
 * setUp sets.
 */
package com.tencent.wemeet.module.chat.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.tencent.wemeet.module.base.ModuleViewInflater
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.modules.ChatModuleHolder
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.chat.modules.OpenType
import com.tencent.wemeet.module.chat.view.bullet.BulletRecyclerView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatCloseEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingView
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingFlows
import com.tencent.wemeet.sdk.meeting.inmeeting.UserChatActivityFinishEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import com.tencent.wemeet.sdk.meeting.inmeeting.closeMeeting
import com.tencent.wemeet.sdk.meeting.inmeeting.joined
import com.tencent.wemeet.sdk.meeting.inmeeting.meetingGroundOf
import com.tencent.wemeet.sdk.meeting.inmeeting.startMeetingApp
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.dragFinger
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.time.Duration
import java.util.Locale
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The meeting's bullet (chat) control panel, inflated by class name from the chat runtime's registry. */
@RunWith(RobolectricTestRunner::class)
class InMeetingBulletControlViewTest {
    /**
     * The type under which every setProp in this file reaches the panel and every action filter
     * looks for what the panel sent back, so an action from another type is never counted.
     */
    private val type = 791421733

    /**
     * Runs before each test: it initialises the test app, registers ChatModuleRuntime under "chat"
     * (the module name that every setProp and action filter uses), attaches the application, then
     * initialises BaseSDKContext with a host whose stack provider does nothing on onProcessEvent.
     */
    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // The panel code can check this global flag; tearDown puts it back to false so the value
        // does not carry over into later tests in the same process.
        AppCommonStates.appCommonLoaded = true
    }

    /**
     * Resets only the loaded flag. Core registration, the event bus and the meeting flow are left
     * as they are, which is why the last test counts at least one finish request rather than
     * exactly one.
     */
    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Builds a fully set-up host activity, puts a lone ViewStub into a FrameLayout as its content,
     * and has ModuleViewInflater replace the stub with the panel named by its class name.
     */
    private fun inflatePanel(): InMeetingBulletControlView {
        val activity = Robolectric.buildActivity(ChatSettingHostActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        val stub = ViewStub(activity)
        container.addView(stub)
        activity.setContentView(container)
        val view = ModuleViewInflater.inflateModuleView(activity, stub, InMeetingBulletControlView::class.java.name)
        // Runs the tasks the inflation posted to the main looper, so the panel is attached and
        // listening before a test pushes any property.
        shadowOf(Looper.getMainLooper()).idle()
        // Throws ClassCastException if the inflater returns some other view type.
        return view as InMeetingBulletControlView
    }

    /**
     * The message pushed has update_type 0 and layout_type 0. The 600 ms wait covers two 250 ms
     * ticks, so the single queued message is on the list before the check.
     */
    @Test
    fun aMessageFromTheCoreBecomesABulletRow() {
        val panel = inflatePanel()
        NativeCore.setProp("chat", type, 815108, mapOf(
            "update_type" to 0, "layout_type" to 0, "msg_sender" to "Ann", "msg_content" to "hi", "local_msg_id" to 7L
        ))
        // Queued messages go up one per 250 ms tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // normalBulletView is the list used outside webinars; webinar rows go to
        // webinarBulletView.
        val list = panel.findViewById<BulletRecyclerView>(R.id.normalBulletView)
        // Row 0 is the (hidden) show-all row.
        assertEquals(2, list.adapter!!.itemCount)
        // Index 1 is the first real message, because getMsgList keeps the show-all entry at index
        // 0, as the adapter count of 2 (show-all plus one message) shows.
        assertEquals("hi", list.getMsgList()[1].asMap().getString("msg_content"))
    }

    /**
     * The close and show buttons switch the unread banner off and on. Each press also reports to
     * the core an action with id 5, whose params carry the new shown state (false, then true).
     */
    @Test
    fun closingHidesTheUnreadBannerAndShowingBringsItBack() {
        val panel = inflatePanel()
        // A count of 3 with a tip text makes the banner show, and the tip text lands in
        // txNewMessage.
        NativeCore.setProp("chat", type, 1095526, mapOf(
            "InMeetingBulletBulletUnreadMsgShowFields_kIntegerUnreadMsgCount" to 3,
            "InMeetingBulletBulletUnreadMsgShowFields_kStringUnreadMsgTips" to "3 new"
        ))
        val banner = panel.findViewById<View>(R.id.llNewMessageLayout)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("3 new", panel.findViewById<TextView>(R.id.txNewMessage).text.toString())

        panel.findViewById<View>(R.id.ivBulletClose).performClick()
        assertEquals(View.GONE, banner.visibility)
        // last throws NoSuchElementException if the panel reported nothing under "chat" and the
        // type, so a missing report fails here.
        val closed = NativeCore.actions().last { it.module == "chat" && it.type == type }
        assertEquals(5, closed.id)
        assertEquals(false, closed.params)

        panel.findViewById<View>(R.id.ivBulletShow).performClick()
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(NativeCore.actions().last { it.module == "chat" && it.type == type }.params == true)
    }

    /**
     * A count of 0 keeps the banner GONE; the tip here is also empty.
     */
    @Test
    fun aZeroUnreadCountHidesTheBanner() {
        val panel = inflatePanel()
        NativeCore.setProp("chat", type, 1095526, mapOf(
            "InMeetingBulletBulletUnreadMsgShowFields_kIntegerUnreadMsgCount" to 0,
            "InMeetingBulletBulletUnreadMsgShowFields_kStringUnreadMsgTips" to ""
        ))
        assertEquals(View.GONE, panel.findViewById<View>(R.id.llNewMessageLayout).visibility)
    }

    /**
     * Rows here carry msg_id and no local_msg_id, because the removal below matches rows by
     * msg_id.
     */
    @Test
    fun aRemovalFromTheCoreTakesTheRowWithThatIdAway() {
        val panel = inflatePanel()
        for (id in listOf("m1", "m2")) {
            NativeCore.setProp("chat", type, 815108, mapOf("update_type" to 0, "layout_type" to 0, "msg_id" to id, "msg_content" to id))
        }
        // Two queued messages need two 250 ms ticks; 1000 ms leaves room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val list = panel.findViewById<BulletRecyclerView>(R.id.normalBulletView)
        // 3 is the show-all row plus m1 and m2.
        assertEquals(3, list.adapter!!.itemCount)

        // update_type 5 names the rows to drop in msg_list. The count is read again without idling
        // the looper, so the removal must take effect inside the setProp call.
        NativeCore.setProp("chat", type, 815108, mapOf("update_type" to 5, "msg_list" to listOf(mapOf("msg_id" to "m1"))))
        assertEquals(2, list.adapter!!.itemCount)
        // After m1 is removed, m2 moves up to index 1, straight after the show-all row.
        assertEquals("m2", list.getMsgList()[1].asMap().getString("msg_id"))
    }

    /** In a joined webinar, the core's unread count and a member's tip show in the banner and the tip under the bullets, whole, apart and read; a finger on the banner goes to the core and closing the panel hides both. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theUnreadBannerAndTheWebinarTipHoldTheirTexts() {
        // Order matters. The webinar flag (451877) goes in first, then the unread count (1095526)
        // and a tip with nickname and text (502618); the 2 s idle lets the tip's animation settle
        // before anything is measured.
        inTheBulletPanel { root, panel ->
            NativeCore.setProp("chat", type, 451877, mapOf("is_meeting_webinar" to true, "chat_placeholder_text" to "Say something"))
            NativeCore.setProp("chat", type, 1095526, mapOf(
                "InMeetingBulletBulletUnreadMsgShowFields_kIntegerUnreadMsgCount" to 3,
                "InMeetingBulletBulletUnreadMsgShowFields_kStringUnreadMsgTips" to "3 new messages"))
            NativeCore.setProp("chat", type, 502618, mapOf(
                "InMeetingBulletAnimatableTextItemFields_kStringNickname" to "Ann",
                "InMeetingBulletAnimatableTextItemFields_kStringTip" to "joined the webinar",
                "InMeetingBulletAnimatableTextItemFields_kIntegerAnimatableTime" to 1))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val b = panel.binding
            // Each text is paired with the view it must fit inside; the sender and the tip share
            // webinarUserTipsLL. mapOf keeps insertion order, which the ordered text check below
            // relies on.
            val texts = mapOf(b.txNewMessage to b.llNewMessageLayout, b.tvSender to b.webinarUserTipsLL, b.tvAllContent to b.webinarUserTipsLL)
            val window = Rect(0, 0, root.rootView.width, root.rootView.height)
            texts.forEach { (text, container) ->
                val layout = text.layout
                // "Whole" means shown, on one line with no ellipsis, at least as wide as its drawn
                // line, and inside both its container and the window.
                assertTrue("$text is not whole in its container", text.isShown && layout.lineCount == 1 && layout.getEllipsisCount(0) == 0 &&
                    text.width >= layout.getLineWidth(0) && bounds(container).contains(bounds(text)) && window.contains(bounds(text)))
                // Contrast is the ratio between the text colour and the meeting colour that
                // meetingGroundOf finds behind the text; 4.5 is the lowest ratio accepted.
                val contrast = ColorUtils.calculateContrast(text.currentTextColor, meetingGroundOf(text))
                assertTrue("${text.text} reads at $contrast", contrast >= 4.5)
                (texts.keys - text + listOf(b.layoutQuickReply, b.ivBulletClose, root.binding.rlInMeetingTopPanel)).forEach {
                    // Each text must not overlap the other two texts, the quick-reply layout, the
                    // close button or the meeting's top panel.
                    assertFalse("${text.text} lies on $it", Rect.intersects(bounds(text), bounds(it)))
                }
            }
            assertEquals(listOf("3 new messages", "Ann", "joined the webinar"), texts.keys.map { it.text.toString() })

            // A tap on the banner text is expected to report action 422119 to the core.
            tapThroughWindow(b.txNewMessage)
            assertEquals(422119, NativeCore.actions().last { it.module == "chat" && it.type == type }.id)
            // Closing the panel must hide all three texts, and isShown also turns false when only
            // an ancestor is hidden.
            tapThroughWindow(b.ivBulletClose)
            texts.keys.forEach { assertFalse("${it.text} stays with the panel closed", it.isShown) }
        }
    }

    /** A webinar tip without a nickname shows no sender; the next tip's sender shows again. */
    @Test
    fun aTipsSenderShowsAgainAfterATipWithoutOne() {
        // Runs on the plain inflated panel, with no meeting around it.
        val panel = inflatePanel()
        // Pushes one webinar tip with an animatable time of 1; each call is followed by a 2 s idle
        // so the tip has shown before it is checked.
        fun tip(nickname: String, text: String) = NativeCore.setProp("chat", type, 502618, mapOf(
            "InMeetingBulletAnimatableTextItemFields_kStringNickname" to nickname,
            "InMeetingBulletAnimatableTextItemFields_kStringTip" to text,
            "InMeetingBulletAnimatableTextItemFields_kIntegerAnimatableTime" to 1))
        val sender = panel.binding.tvSender
        // An empty nickname is expected to set the sender view to GONE, not just empty it.
        tip("", "A guest joined")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, sender.visibility)
        // The following tip, with a nickname, must make the sender visible again with its text;
        // that state must not stay stuck from the last tip.
        tip("Ann", "joined the webinar")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(sender.isShown)
        assertEquals("Ann", sender.text.toString())
    }

    /**
     * In a joined meeting the new-bullet layer draws nothing until the core turns the new bullet on;
     * then its input, emoji and switch lie in the panel apart from each other, the bullets and the meeting's bars,
     * the input's words read, and the switch folds the bar to itself and opens it again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNewBulletLayerShowsOnlyOnceTheCoreTurnsItOn() {
        // The layer is drawn into a bitmap while the new bullet is still off; any pixel with a
        // non-zero alpha means the layer draws something.
        inTheBulletPanel { root, panel ->
            val layer = panel.binding.layoutNewBullet
            // maxOf(1, …) stops Bitmap.createBitmap from throwing when the layer has not been laid
            // out and has zero width or height.
            val drawn = Bitmap.createBitmap(maxOf(1, layer.root.width), maxOf(1, layer.root.height), Bitmap.Config.ARGB_8888)
            layer.root.draw(Canvas(drawn))
            val pixels = IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }
            // it ushr 24 moves the alpha byte of an ARGB_8888 pixel into place, so the assertion
            // fails on any pixel that is even partly opaque.
            assertTrue("The new-bullet layer draws ${pixels.count { it ushr 24 != 0 }} px while off", pixels.all { it ushr 24 == 0 })

            // Turns the new bullet on, then gives the placeholder text and the panel state (shown,
            // not immersive, emoji and chat on) that the layer's parts depend on.
            NativeCore.setProp("chat", type, 214261, true)
            NativeCore.setProp("chat", type, 451877, mapOf("is_meeting_webinar" to false, "chat_placeholder_text" to "Say something"))
            NativeCore.setProp("chat", type, 180506, mapOf("show_bulletmsg_panel" to true, "is_immersive" to false, "is_show_emoji" to true, "is_show_chat" to true))
            // A single idle is enough here because no timed animation has been started yet.
            shadowOf(Looper.getMainLooper()).idle()
            val parts = listOf(layer.tvNewBulletContent, layer.ivNewBulletEmoji, layer.ivNewBulletSwitch)
            parts.forEach { part ->
                assertTrue("$part is not shown in the panel at ${bounds(part)}", part.isShown && !bounds(part).isEmpty && bounds(panel).contains(bounds(part)))
                (parts - part + listOf(panel.binding.bulletRootLayout, root.binding.rlInMeetingToolBar, root.binding.rlInMeetingTopPanel)).forEach {
                    assertFalse("$part lies on $it", Rect.intersects(bounds(part), bounds(it)))
                }
            }
            val contrast = ColorUtils.calculateContrast(layer.tvNewBulletContent.currentTextColor, meetingGroundOf(layer.tvNewBulletContent))
            // The input shows the chat_placeholder_text pushed through 451877, and its words must
            // read at a ratio of at least 4.5.
            assertTrue("${layer.tvNewBulletContent.text} reads at $contrast", layer.tvNewBulletContent.text.toString() == "Say something" && contrast >= 4.5)

            // Records the open bar's bounds so the second tap can be checked against them.
            val open = bounds(layer.newBulletRoot)
            tapThroughWindow(layer.ivNewBulletSwitch)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Folded, the bar takes up exactly the switch's bounds and the input is hidden; the 1
            // s idle lets the fold animation finish.
            assertEquals(bounds(layer.ivNewBulletSwitch), bounds(layer.newBulletRoot))
            assertFalse(layer.tvNewBulletContent.isShown)
            tapThroughWindow(layer.ivNewBulletSwitch)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A second tap on the switch must restore the bar to exactly the bounds it had before
            // folding.
            assertEquals(open, bounds(layer.newBulletRoot))
        }
    }

    /**
     * In a joined meeting, in the normal list and in the webinar list, each kind of bullet that the core gives shows its words as
     * the newest row, every letter of its words and links reading on the meeting, and each link apart in colour from its words
     * abroad and in mainland China.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachBulletKindsWordsAndLinksReadOnTheMeeting() {
        // Each kind: the core's property and data, the row's words and its link.
        val kinds = listOf(
            Triple(815108 to mapOf("update_type" to 0, "layout_type" to 0, "msg_sender" to "Ann", "msg_content" to "hi all", "chat_tips" to "Sent privately", "local_msg_id" to 7L),
                "Ann: hi all Sent privately", null),
            Triple(815108 to redPacket(2, " sent a red packet. Open it", "Open it", "Expires in 24 h"), "Ann sent a red packet. Open it Expires in 24 h", "Open it"),
            Triple(815108 to redPacket(3, "'s red packet: 2 of 5 taken. View", "View", "Expires in 24 h"), "Ann's red packet: 2 of 5 taken. View Expires in 24 h", "View"),
            Triple(815108 to mapOf("update_type" to 0, "layout_type" to 6, "msg_sender" to "Ray"), "Ray posted a notice Notice Details", null),
            Triple(815108 to mapOf("update_type" to 6, "notify_title" to "Turn on", "notify_content" to "The host started captions."), "The host started captions. Turn on", "Turn on"),
            Triple(798178 to mapOf("InMeetingBulletBulletTipFields_kStringWelcomTitle" to "Welcome to the webinar",
                "InMeetingBulletBulletTipFields_kStringWelcomContent" to "Ask the hosts here"), "Welcome to the webinar Ask the hosts here", null))
        // The colour that a letter of the text draws in: the text's, under its spans.
        fun inkAt(text: TextView, index: Int): Int = TextPaint().also { paint ->
            paint.color = text.currentTextColor
            (text.text as? Spanned)?.getSpans(index, index + 1, CharacterStyle::class.java)?.forEach { it.updateDrawState(paint) }
        }.color
        // A 1×1 bitmap of one colour, so apart compares two flat colours.
        fun swatch(color: Int) = Bitmap.createBitmap(intArrayOf(color), 1, 1, Bitmap.Config.ARGB_8888)
        // Keeps the starting default locale so the finally block can restore it even when an
        // assertion fails.
        val region = Locale.getDefault()
        // The normal list abroad and the webinar list in mainland China, whose red packet links are white.
        try { inTheBulletPanel { _, panel ->
            for ((webinar, locale) in listOf(false to Locale.US, true to Locale.CHINA)) {
                // The default locale is set before the webinar flag and before any row is pushed,
                // so every row of this pass is built under that locale.
                Locale.setDefault(locale)
                NativeCore.setProp("chat", type, 451877, mapOf("is_meeting_webinar" to webinar, "chat_placeholder_text" to "Say something"))
                // The webinar flag chooses which list receives the rows, and the test reads from
                // that same list.
                val list = panel.findViewById<BulletRecyclerView>(if (webinar) R.id.webinarBulletView else R.id.normalBulletView)
                kinds.forEach { (prop, words, link) ->
                    NativeCore.setProp("chat", type, prop.first, prop.second)
                    // 600 ms covers the 250 ms ticks of one queued row.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
                    // The newest row is at the last adapter position; the !! fails the test if
                    // that row has no view holder (not laid out).
                    val texts = textsIn(list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView)
                    // The row's shown texts are joined in the depth-first order of textsIn, with
                    // zero-width spaces removed before comparing. For example, the private message
                    // must read "Ann: hi all Sent privately".
                    assertEquals(words, texts.joinToString(" ") { it.text.toString().replace("\u200B", "") })
                    texts.forEach { text ->
                        text.text.forEachIndexed { index, letter ->
                            val contrast = ColorUtils.calculateContrast(inkAt(text, index), meetingGroundOf(text))
                            // Whitespace and zero-width spaces are skipped because they draw no
                            // ink. Every other letter is measured in the colour its spans give it,
                            // so a coloured link is checked too.
                            assertTrue("'$letter' of ${text.text} reads at $contrast in #${Integer.toHexString(inkAt(text, index))} in $locale",
                                letter.isWhitespace() || letter == '\u200B' || contrast >= 4.5)
                        }
                    }
                    link?.let {
                        // single fails unless exactly one shown text contains the link's words.
                        val text = texts.single { t -> t.text.contains(it) }
                        // The link's colour is taken at its first letter; the words' colour is the
                        // TextView's own current colour.
                        val ink = inkAt(text, text.text.indexOf(it))
                        // The link and its words must differ by more than 30 as measured by apart,
                        // in both the US and the China pass.
                        val distance = apart(swatch(ink), swatch(text.currentTextColor))
                        assertTrue("$it in #${Integer.toHexString(ink)} is $distance from its words' #${Integer.toHexString(text.currentTextColor)} in $locale", distance > 30)
                    }
                }
            }
        } } finally { Locale.setDefault(region) }
    }

    /**
     * In a joined meeting, the core's unread dot (223157) shows on the closed panel's show button and, with the new bullet on and
     * folded, on its switch, and false hides them; the show button's dot does not show before the core says anything.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCoresUnreadDotShowsOnItsButton() {
        // Checks the unread dot (223157) on the show button with the panel closed, then on the
        // new-bullet switch with the bar folded.
        inTheBulletPanel { _, panel ->
            val b = panel.binding
            // A dot counts as on its button when it is shown, non-empty and inside the button's
            // bounds, and its centre pixel in the parent's drawing differs from the button's
            // centre pixel. Both pixels are read using left and top relative to their parents.
            fun assertDotOn(dot: View, button: View) {
                assertTrue("$dot is not shown on $button at ${bounds(dot)}", dot.isShown && !bounds(dot).isEmpty && bounds(button).contains(bounds(dot)))
                val parent = dot.parent as View
                val drawn = Bitmap.createBitmap(parent.width, parent.height, Bitmap.Config.ARGB_8888).also { parent.draw(Canvas(it)) }
                assertTrue("$dot draws as its button", drawn.getPixel(dot.left + dot.width / 2, dot.top + dot.height / 2) != drawn.getPixel(button.left + button.width / 2, button.top + button.height / 2))
            }
            // Before any 223157 push, the show button's dot must not be shown.
            assertFalse("The show button's dot shows before the core says anything", b.ivBulletShowRedDot.isShown)

            // The panel is closed first and then told show_bulletmsg_panel false, so the show
            // button is the visible control when the dot arrives.
            tapThroughWindow(b.ivBulletClose)
            NativeCore.setProp("chat", type, 180506, mapOf("show_bulletmsg_panel" to false, "is_immersive" to false, "is_show_emoji" to true, "is_show_chat" to true))
            NativeCore.setProp("chat", type, 223157, true)
            shadowOf(Looper.getMainLooper()).idle()
            assertDotOn(b.ivBulletShowRedDot, b.ivBulletShow)
            NativeCore.setProp("chat", type, 223157, false)
            // The dot must hide as soon as false is pushed, with no idle needed.
            assertFalse(b.ivBulletShowRedDot.isShown)

            val layer = b.layoutNewBullet
            // The panel is reopened with the new bullet on, and the bar is folded through its
            // switch (1 s for the animation) before the dot is pushed, so the dot belongs on the
            // folded switch.
            NativeCore.setProp("chat", type, 214261, true)
            NativeCore.setProp("chat", type, 180506, mapOf("show_bulletmsg_panel" to true, "is_immersive" to false, "is_show_emoji" to true, "is_show_chat" to true))
            shadowOf(Looper.getMainLooper()).idle()
            tapThroughWindow(layer.ivNewBulletSwitch)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            NativeCore.setProp("chat", type, 223157, true)
            shadowOf(Looper.getMainLooper()).idle()
            assertDotOn(layer.ivNewBulletRedDot, layer.ivNewBulletSwitch)
            NativeCore.setProp("chat", type, 223157, false)
            assertFalse(layer.ivNewBulletRedDot.isShown)
        }
    }

    /**
     * In a joined webinar whose core lets the chat open (543538), once more than 50 bullets are kept the list's
     * first row, scrolled to by finger, shows words that read on the meeting, and a finger on it opens the chat at the
     * oldest kept message.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theShowAllRowSaysWhatItDoes() {
        // Sets a webinar and lets the chat open (543538) before any message arrives, so the rows
        // land in webinarBulletView.
        inTheBulletPanel { root, panel ->
            NativeCore.setProp("chat", type, 451877, mapOf("is_meeting_webinar" to true, "chat_placeholder_text" to "Say something"))
            NativeCore.setProp("chat", type, 543538, true)
            // 51 messages, one more than the 50 kept. local_msg_id runs from 1 to 51, which fixes
            // the anchor that the last check expects.
            for (id in 1..51) {
                NativeCore.setProp("chat", type, 815108, mapOf("update_type" to 0, "layout_type" to 0, "msg_sender" to "Ann",
                    "msg_content" to "m$id", "local_msg_id" to id.toLong()))
            }
            // At one message per 250 ms tick, 51 messages take about 12.75 s; 15 s leaves room to
            // spare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            val list = panel.findViewById<BulletRecyclerView>(R.id.webinarBulletView)
            // Up to 60 finger drags from near the top to near the bottom scroll the list toward
            // its start. Once it can no longer scroll up, the remaining passes do nothing.
            repeat(60) { if (list.canScrollVertically(-1)) dragFinger(list, 5f, list.height - 5f) }
            val words = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.txShowAllMessage)
            val window = Rect(0, 0, root.rootView.width, root.rootView.height)
            assertTrue("The show-all row shows \"${words.text}\" at ${bounds(words)}", words.isShown && words.text.isNotBlank() &&
                bounds(list).contains(bounds(words)) && window.contains(bounds(words)))
            val contrast = ColorUtils.calculateContrast(words.currentTextColor, meetingGroundOf(words))
            assertTrue("${words.text} reads at $contrast", contrast >= 4.5)

            // A tap on the show-all row must report 648608 with anchor 1L, which is the
            // local_msg_id of m1, the first message pushed.
            tapThroughWindow(words)
            val sent = NativeCore.actions().lastOrNull { it.module == "chat" && it.type == type }
            assertEquals("A finger on the show-all row sent $sent", 648608, sent?.id)
            assertEquals(mapOf("InMeetingBulletClickOpenChatFields_kIntegerAnchorMsgId" to 1L), sent!!.params)
        }
    }

    /**
     * In a joined meeting, the newest row of each kind the code makes (a message over 3 lines, a sender on its own row,
     * a notice, a notify) lies whole in the list and the window; the sender's own row shows its colon beside it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNewestRowOfEachKindShowsWhole() {
        // Pushes four rows one at a time and checks each newest row as soon as it arrives, waiting
        // 2 s per row.
        inTheBulletPanel { root, panel ->
            val list = panel.findViewById<BulletRecyclerView>(R.id.normalBulletView)
            val window = Rect(0, 0, root.rootView.width, root.rootView.height)
            // Repeating this sentence three times makes a message longer than three lines on the
            // list's width.
            val words = "we start the review in five minutes, please join the room on the second floor "
            val rows = listOf(
                mapOf("update_type" to 0, "layout_type" to 0, "msg_sender" to "Ann", "msg_content" to words.repeat(3), "local_msg_id" to 1L),
                mapOf("update_type" to 0, "layout_type" to 0, "msg_sender" to "Ann", "msg_receiver" to "Bob Stone of the design team in the Lisbon office",
                    "msg_content" to words.repeat(3), "local_msg_id" to 2L),
                mapOf("update_type" to 0, "layout_type" to 6, "msg_sender" to "Ray", "local_msg_id" to 3L),
                mapOf("update_type" to 6, "notify_title" to "View", "notify_content" to "The host started captions for everyone in the meeting."))
            rows.forEach { msg ->
                NativeCore.setProp("chat", type, 815108, msg)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                val row = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
                assertTrue("The newest row of $msg lies at ${bounds(row)} in the list at ${bounds(list)}",
                    bounds(list).contains(bounds(row)) && window.contains(bounds(row)))
                // Only the row with a msg_receiver is checked for its separate colon.
                if (msg.containsKey("msg_receiver")) {
                    val sender = row.findViewById<TextView>(R.id.tvSender)
                    val colon = row.findViewById<TextView>(R.id.tvSenderColon)
                    // Where the sender's words end on screen: the view's left edge in the window,
                    // plus its left padding, plus the right edge of its last drawn line.
                    val wordsEnd = bounds(sender).left + sender.totalPaddingLeft + sender.layout.getLineRight(sender.lineCount - 1).toInt()
                    // The combined text must read "Ann <receiver>:", and the colon must start 0 to
                    // 4 px after that end point and lie in the window.
                    assertTrue("The sender's row shows \"${sender.text}\" ending at x $wordsEnd and \"${colon.text}\" at ${bounds(colon)}", sender.isShown && colon.isShown &&
                        "${sender.text}${colon.text}" == "Ann ${msg["msg_receiver"]}:" && bounds(colon).left - wordsEnd in 0..4 && colon.width > 0 && window.contains(bounds(colon)))
                }
            }
        }
    }

    /**
     * In a joined meeting, long rows (a message, then a notify with its link) draw none of their words under the close
     * button, which still lies in the window and closes the panel by finger.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun noRowsWordsLieUnderTheCloseButton() {
        inTheBulletPanel { root, panel ->
            val list = panel.findViewById<BulletRecyclerView>(R.id.normalBulletView)
            // The close button must not cover any drawn line of any visible row, and it must still
            // close the panel afterwards.
            val close = panel.binding.ivBulletClose
            listOf(mapOf("update_type" to 0, "layout_type" to 0, "msg_sender" to "Ann", "local_msg_id" to 1L,
                    "msg_content" to "we start the review in five minutes, please join the room on the second floor"),
                mapOf("update_type" to 6, "notify_title" to "Open captions", "notify_content" to "Live captions are now available.")).forEach { msg ->
                NativeCore.setProp("chat", type, 815108, msg)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                (0 until list.childCount).flatMap { textsIn(list.getChildAt(it)) }.forEach { text ->
                    val at = bounds(text)
                    // x and y are where the text layout starts in the window; each line's left,
                    // right, top and bottom are added to them.
                    val x = at.left + text.totalPaddingLeft
                    val y = at.top + text.totalPaddingTop
                    (0 until text.layout.lineCount).forEach { line ->
                        val words = Rect(x + text.layout.getLineLeft(line).toInt(), y + text.layout.getLineTop(line),
                            x + ceil(text.layout.getLineRight(line)).toInt(), y + text.layout.getLineBottom(line))
                        // Rect.intersect trims words to the part inside the list and returns false
                        // when there is none. So lines scrolled out of the list are ignored, and
                        // only the visible part is tested against the close button.
                        assertFalse("\"${text.text}\" draws line $line at $words under the close button at ${bounds(close)}",
                            words.intersect(bounds(list)) && Rect.intersects(words, bounds(close)))
                    }
                }
            }
            assertTrue("The close button lies at ${bounds(close)}", close.isShown && Rect(0, 0, root.rootView.width, root.rootView.height).contains(bounds(close)))
            // A tap through the window reaches the button only if nothing on top of it takes the
            // touch, and closing must hide the list.
            tapThroughWindow(close)
            assertFalse(list.isShown)
        }
    }

    /**
     * Collects shown TextViews depth-first in child order; hidden ones are skipped, and a view
     * that is neither a group nor a TextView adds nothing.
     */
    private fun textsIn(view: View): List<TextView> = if (view is ViewGroup) (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown })

    /**
     * In a joined meeting, a finger on a red packet sends 3 with that row, on its summary 4 with that row, on a notice 18
     * and on a notify 648608 with that row.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFingerOnEachBulletRowReachesTheCore() {
        // Each row is pushed with the action id its tap must report: 3 for a red packet, 4 for its
        // summary, 18 for a notice and 648608 for a notify.
        inTheBulletPanel { _, panel ->
            val list = panel.findViewById<BulletRecyclerView>(R.id.normalBulletView)
            listOf(
                mapOf("update_type" to 0, "layout_type" to 2, "msg_id" to "p1", "msg_sender" to "Ann", "desc" to " sent a red packet") to 3,
                mapOf("update_type" to 0, "layout_type" to 3, "msg_id" to "p2", "msg_sender" to "Ann", "desc" to "'s red packet: 2 of 5 taken") to 4,
                mapOf("update_type" to 0, "layout_type" to 6, "msg_id" to "n1", "msg_sender" to "Ray") to 18,
                mapOf("update_type" to 6, "msg_id" to "f1", "notify_title" to "Turn on", "notify_content" to "The host started captions.") to 648608
            ).forEach { (msg, id) ->
                NativeCore.setProp("chat", type, 815108, msg)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                // Taps the newest row's whole item view, at the last adapter position.
                tapThroughWindow(list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView)
                val sent = NativeCore.actions().lastOrNull { it.module == "chat" && it.type == type }
                assertEquals("A finger on ${msg["msg_id"]} sent $sent", id, sent?.id)
                // Only the notice (18) is not checked for carrying its row's msg_id in the params.
                if (id != 18) assertEquals(msg["msg_id"], (sent!!.params as Map<*, *>)["msg_id"])
            }
        }
    }

    /** In a joined meeting, a notify that the core gives after a red packet, its summary and a notice lies whole in the list and the window. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNewestNotifyShowsWholeAfterARedPacketItsSummaryAndANotice() {
        // A red packet, its summary, a notice and a notify are pushed in that order; only the last
        // row, the notify, is measured.
        inTheBulletPanel { root, panel ->
            val list = panel.findViewById<BulletRecyclerView>(R.id.normalBulletView)
            listOf(redPacket(2, " sent a red packet to everyone in the meeting. Open it", "Open it", "Expires in 24 h"), redPacket(3, "'s red packet: 2 of 5 taken. View", "View", "Expires in 24 h"),
                mapOf("update_type" to 0, "layout_type" to 6, "msg_sender" to "Ray"),
                mapOf("update_type" to 6, "notify_title" to "Open captions", "notify_content" to "Live captions are now available.", "chat_tips" to "Visible only to you")
            ).forEach {
                NativeCore.setProp("chat", type, 815108, it)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            }
            // The notify is the newest row, at the last adapter position, and it must lie inside
            // both the list and the window.
            val row = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
            val window = Rect(0, 0, root.rootView.width, root.rootView.height)
            assertTrue("The notify row lies at ${bounds(row)} in the list at ${bounds(list)}", bounds(list).contains(bounds(row)) && window.contains(bounds(row)))
        }
    }

    /** The core's red packet (layout type 2) or its summary (3) from Ann, its link at [link] in [desc]. */
    private fun redPacket(layoutType: Int, desc: String, link: String, tips: String) = mapOf("update_type" to 0, "layout_type" to layoutType,
        "msg_sender" to "Ann", "desc" to desc, "desc_click_range_start" to desc.indexOf(link), "desc_click_range_end" to desc.indexOf(link) + link.length, "chat_tips" to tips)

    /** Starts the app, joins a meeting with the bullet panel, hands [check] the meeting's view and the panel, and closes the meeting. */
    private fun inTheBulletPanel(check: (root: InMeetingView, panel: InMeetingBulletControlView) -> Unit) {
        // The meeting app is started first, and the finally block closes the meeting even when
        // check throws, so the next test starts without a meeting open.
        startMeetingApp()
        try {
            // The root view is looked up by the SDK's id in whatever joined returns.
            val root = joined(emptyList(), bullets = true).findViewById<InMeetingView>(com.tencent.wemeet.sdk.R.id.inMeetingRootView)
            // The panel is taken from the root's float container; the cast throws if
            // bulletProvider is any other type.
            check(root, root.binding.floatContainer.bulletProvider as InMeetingBulletControlView)
        } finally {
            closeMeeting()
        }
    }

    /**
     * An event bus subscriber that counts UserChatActivityFinishEvent posts while it is
     * registered.
     */
    class FinishRequests {
        var count = 0

        @Subscribe
        fun onFinish(event: UserChatActivityFinishEvent) {
            count++
        }
    }

    /**
     * With chat opened as an activity, a ChatCloseEvent on the meeting state flow must lead to at
     * least one UserChatActivityFinishEvent.
     */
    @Test
    fun theMeetingClosingChatFinishesAChatOpenedAsAnActivity() {
        inflatePanel()
        // Set before the event is sent. The finally block sets byFragment again whatever the value
        // was before the test.
        ChatModuleHolder.setOpenType(OpenType.byActivity)
        val requests = FinishRequests()
        // Registered before the event is sent and unregistered in finally, so the counter does not
        // keep receiving events in later tests.
        EventBus.getDefault().register(requests)
        try {
            // tryEmit does not suspend; the idle that follows lets the panels collecting on the
            // main looper react.
            MeetingFlows.meetingStateFlow().tryEmit(ChatCloseEvent())
            shadowOf(Looper.getMainLooper()).idle()
            // Panels of earlier tests still collect the process-wide flow, so each adds one.
            assertTrue(requests.count >= 1)
        } finally {
            EventBus.getDefault().unregister(requests)
            ChatModuleHolder.setOpenType(OpenType.byFragment)
        }
    }
}
