/*
 * Robolectric tests that drive PSTNDialInviteActivity through the native core's props and check
 * what the page shows and which actions it sends back. Each test opens the activity with open().
 * It then feeds words, view types, banners and states with NativeCore.setProp on the "invite"
 * module under the shared type. It idles the main looper so posted updates and layout have run,
 * then taps views or measures their bounds and colours. Outgoing calls are read from
 * NativeCore.actions(), filtered by that same type, and the last or newly added entries are
 * checked for id and params. setUp must run before any activity is built, and tearDown resets what
 * it set.
 */
package com.tencent.wemeet.module.invite.activity

import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tencent.wemeet.module.invite.fragment.ChoosePstnCountryCodeDialog
import com.tencent.wemeet.module.invite.fragment.ChoosePSTNCountryCodeView
import android.widget.ListView
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.launch.initLaunchTheme
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.sdk.modules.dragFinger
import com.tencent.wemeet.sdk.modules.tapAt
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import android.graphics.Rect
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import org.robolectric.annotation.GraphicsMode
import com.tencent.wemeet.module.invite.widget.WeworkPstnUserCallDialog
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import org.robolectric.shadows.ShadowDialog
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import androidx.core.graphics.ColorUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Tests marked NATIVE graphics mode ask Robolectric for real drawing, which the bounds, pixel and
 * contrast checks in those tests read from.
 */
@RunWith(RobolectricTestRunner::class)
class PSTNDialInviteActivityTest {
    /**
     * The view-model type that every invite prop in this class is written to and every action is
     * filtered by; the country-sheet test reads module "app" with type 343 instead.
     */
    private val type = 1128073659

    @Before
    fun setUp() {
        // Set before the app and any activity are built; tearDown clears it again so the setting
        // does not carry into other test classes run in the same JVM.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // Reset to false in tearDown, so each test starts from the flag that setUp leaves.
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        // As the app's start does: the banner's theme.
        initLaunchTheme()
        // Registers the runtime under "invite", the module name that every setProp and
        // navigatorPush in these tests targets.
        NativeCore.initModule(InviteModuleRuntime, "invite")
        // As the app's start does: activities are tracked and the core's navigator reaches them.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * setup() runs the built activity through create, start and resume; idling afterwards lets
     * work posted during start-up finish before a test reads views or sets props.
     */
    private fun open(): PSTNDialInviteActivity {
        val activity = Robolectric.buildActivity(PSTNDialInviteActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Digits typed on the pad enable the invite button, and pressing it sends the typed number
     * with the dial code of the core's single country entry.
     */
    @Test
    fun aNumberTypedOnTheDialPadIsInvitedWithItsCountryCode() {
        val activity = open()
        // No looper idle comes between this prop and the button text check, so the test expects
        // the words to reach the views at once; the hints are given so the hint check below has
        // something to measure.
        NativeCore.setProp("invite", type, 244862812, mapOf("pstn_invite_view_title" to "Call", "pstn_dial_button" to "Dial",
            "pstn_number_text_hint" to "Phone number", "pstn_dial_nickname_text_hint" to "Name"))
        // A one-entry country list, and its dial_country_code 86 is what the invite's country_code
        // must carry at the end.
        NativeCore.setProp("invite", type, 1181309728, listOf(mapOf("dial_country_code" to "86", "show_country_code" to "+86")))
        assertEquals("Dial", activity.findViewById<Button>(R.id.btnInviteUser).text.toString())
        // The header's title and the form's words read on the page's ground, and so do the fields' hints.
        val ground = groundOf(activity.findViewById(R.id.dialView))
        listOf(R.id.etPhoneNumber, R.id.etNickname).map { activity.findViewById<TextView>(it) }.forEach {
            // Only the ground's centre pixel is used, so a ground that varies across the page is
            // judged by that single point.
            val hint = ColorUtils.calculateContrast(it.currentHintTextColor, ground.getPixel(ground.width / 2, ground.height / 2))
            assertTrue("$it's hint reads $hint", hint >= 4.5)
        }
        (listOf(R.id.tvMiddle, R.id.tvDialInviteTitlePhone, R.id.tvCountryCode, R.id.btnInviteFindContacts, R.id.tvDialInviteTitleName,
            R.id.tvDialInviteTitleNameOption, R.id.etPhoneNumber, R.id.etNickname, R.id.callOtherTxt, R.id.openKeyboardTxt,
            R.id.openKeyboardTxtDes, R.id.hideKeyboardTxt).map { activity.findViewById<TextView>(it) } +
            activity.findViewById<View>(R.id.llOutNumber).findViewById<TextView>(R.id.tvTitle)).forEach {
            // Each text, including the out-number row's title found inside llOutNumber, needs a
            // contrast ratio of at least 4.5; the message shows the measured value when it fails.
            assertTrue("$it reads ${contrastOn(ground, it)}", contrastOn(ground, it) >= 4.5)
        }
        val invite = activity.findViewById<Button>(R.id.btnInviteUser)
        // No digits are typed yet, so the invite starts off.
        assertFalse(invite.isEnabled)

        val pad = activity.findViewById<View>(R.id.keyboardView)
        // The pad's keys read on the pad.
        val key = pad.findViewWithTag<TextView>("1")
        // The cast requires the pad's background to be a ColorDrawable, whose plain colour is the
        // ground for the key's text.
        assertTrue(ColorUtils.calculateContrast(key.currentTextColor, (pad.background as ColorDrawable).color) >= 4.5)
        // Keys are found by their tag, which is the digit itself, and clicked directly, so this
        // step runs the click handlers without hit-testing.
        listOf("1", "3", "8").forEach { pad.findViewWithTag<View>(it).performClick() }
        assertEquals("138", activity.findViewById<EditText>(R.id.etPhoneNumber).text.toString())
        assertTrue(invite.isEnabled)

        invite.performClick()
        // Taking the last action of this type makes any earlier ones, from set-up or typing,
        // irrelevant.
        val sent = NativeCore.actions().last { it.type == type }
        // 46456193 is the id the test expects for the invite; phone_number comes from the field
        // and country_code from the country list.
        assertEquals(46456193, sent.id)
        assertEquals("138", (sent.params as Map<*, *>)["phone_number"])
        assertEquals("86", (sent.params as Map<*, *>)["country_code"])
    }

    /**
     * The page opens with the pad open: a finger on a key types its digit, and the form scrolls by
     * finger above the pad, so Call and the webinar tip lie clear of it and a finger on Call calls the
     * typed number, without and with the banner.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun withThePadOpenCallAndTheTipLieClearOfItAndCallTheTypedNumber() {
        val activity = open()
        // Extra words for tvWebinarTips, so the tip has text to lay out and measure.
        givePageWords("pstn_webinar_tips" to "Webinar guests join as attendees")
        // dialpad_visible true opens the pad, and view_type 0 on the next line selects the main
        // dial form.
        NativeCore.setProp("invite", type, 347624516, mapOf("button_title" to "Keypad", "button_tips" to "Type a number", "dialpad_visible" to true))
        NativeCore.setProp("invite", type, 301837501, mapOf("view_type" to 0))
        // Idles so both props have laid the page out before the pad's bounds are read.
        ShadowLooper.idleMainLooper()
        // This test treats dialogPanelLayout as the pad, whereas the first test clicks keys inside
        // keyboardView.
        val pad = activity.findViewById<View>(R.id.dialogPanelLayout)
        // Unlike the first test's performClick, each key here is reached through the window at its
        // place.
        listOf("1", "3", "8").forEach { tapThroughWindow(pad.findViewWithTag(it)) }
        assertEquals("138", activity.findViewById<EditText>(R.id.etPhoneNumber).text.toString())
        // The same checks run twice, first with the banner hidden and then shown, so the layout is
        // proven both ways.
        listOf(false, true).forEach { banner ->
            NativeCore.setProp("invite", type, 137066942, mapOf("content" to "Calls cost credit", "button" to "Buy", "show_banner" to banner))
            ShadowLooper.idleMainLooper()
            // Drags from 5 above the pad's top to 150 above it; with the pad top at 1200 that is
            // 1195 to 1050, scrolling the form before the overlap checks.
            dragFinger(activity.window.decorView, bounds(pad).top - 5f, bounds(pad).top - 150f)
            listOf(R.id.btnInviteUser, R.id.tvWebinarTips).map { activity.findViewById<View>(it) }.forEach {
                // Rect.intersects is false when rectangles only share an edge, so a view ending
                // exactly at the pad's top still passes.
                assertFalse("$it lies on the pad, banner $banner", Rect.intersects(bounds(it), bounds(pad)))
            }
            // The count before the tap limits the check to this tap's actions; single fails if the
            // tap sends none, or more than one, of this type.
            val sent = NativeCore.actions().size
            tapThroughWindow(activity.findViewById(R.id.btnInviteUser))
            val call = NativeCore.actions().drop(sent).single { it.type == type }
            assertEquals(46456193, call.id)
            assertEquals("138", (call.params as Map<*, *>)["phone_number"])
        }
    }

    /**
     * The extension stage (view type 2, stage 7) with the pad open: its shown words lie apart, its
     * hint and tips read on the page's ground, and each digit typed on the pad shows in the extension
     * field and goes to the core alone; back in the main dial view the pad types the number.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theExtensionStagesRowsLieApartAndReadAndThePadTypesTheExtension() {
        val activity = open()
        givePageWords("pstn_webinar_tips" to "Webinar guests join as attendees")
        NativeCore.setProp("invite", type, 301837501, mapOf("view_type" to 2))
        NativeCore.setProp("invite", type, 16842752, mapOf("state" to 7, "data" to mapOf("title" to "Extension",
            "bottom_tips" to "Type the extension, then call", "invite_other_button_title" to "Call another",
            "extension_number_placeholder" to "Extension digits", "hangup_button_visible" to true)))
        ShadowLooper.idleMainLooper()
        val pad = activity.findViewById<View>(R.id.dialogPanelLayout)
        // Counting first leaves only the typing's actions, and the expected list shows each digit
        // sent alone, 5 then 7, never the running 57.
        val sent = NativeCore.actions().size
        listOf("5", "7").forEach { tapThroughWindow(pad.findViewWithTag(it)) }
        assertEquals("57", activity.findViewById<EditText>(R.id.etExtensionPhoneNumber).text.toString())
        // The number param is compared as a string, whatever type it is stored as.
        assertEquals(listOf(368468440 to "5", 368468440 to "7"), NativeCore.actions().drop(sent).filter { it.type == type }
            .map { it.id to (it.params as Map<*, *>)["number"].toString() })
        dragFinger(activity.window.decorView, bounds(pad).top - 5f, bounds(pad).top - 150f)
        // With the pad as the state view, words outside the pad must not meet it, and all shown
        // words beside it must lie apart from one another.
        assertPageWordsApart(pad)
        val ground = groundOf(activity.findViewById(R.id.dialView))
        val hint = ColorUtils.calculateContrast(activity.findViewById<TextView>(R.id.etExtensionPhoneNumber).currentHintTextColor,
            ground.getPixel(ground.width / 2, ground.height / 2))
        assertTrue("the extension's hint reads $hint", hint >= 4.5)
        listOf(R.id.tvExtensionPhoneNumberTips, R.id.tvWebinarTips).map { activity.findViewById<TextView>(it) }.forEach {
            assertTrue("$it reads ${contrastOn(ground, it)}", contrastOn(ground, it) >= 4.5)
        }
        // Back in view type 0, the pad's digits go to the main number field, which was never typed
        // in, so it holds just 3.
        NativeCore.setProp("invite", type, 301837501, mapOf("view_type" to 0))
        ShadowLooper.idleMainLooper()
        tapThroughWindow(pad.findViewWithTag("3"))
        assertEquals("3", activity.findViewById<EditText>(R.id.etPhoneNumber).text.toString())
    }

    /**
     * The core's out number at the foot lies apart from the open-pad row with the pad closed, and from the pad when open, and reads;
     * its title and number, in the form and at the foot, lie apart with space between them, shown whole in the window.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOutNumberLiesApartFromTheOpenPadRowAndReads() {
        val activity = open()
        givePageWords()
        NativeCore.setProp("invite", type, 301837501, mapOf("view_type" to 0))
        // The out number is given as visible, with a title, a selected number and a font colour;
        // the checks below measure the texts as they are drawn.
        NativeCore.setProp("invite", type, 883533399, mapOf("visible" to true, "title" to "Your caller ID", "selected" to "+33 1 70 36 39 50", "font_color" to "#FFFFFF"))
        val out = activity.findViewById<View>(R.id.dialoutNumberTxt)
        // Each pass re-sends the keypad prop, with the pad closed first and then open.
        listOf(false, true).forEach { padOpen ->
            NativeCore.setProp("invite", type, 347624516, mapOf("button_title" to "Keypad", "button_tips" to "Type a number",
                "dialpad_visible" to padOpen, "bottom_tips_btn_visible" to true))
            ShadowLooper.idleMainLooper()
            // Scrolls by dragging from 5 to 150 above the out number's top before it is measured.
            dragFinger(activity.window.decorView, bounds(out).top - 5f, bounds(out).top - 150f)
            assertTrue("$out is not shown, pad open $padOpen", out.isShown)
            assertPageWordsApart(out)
            texts(out).forEach { assertTrue("$it reads ${contrastOn(groundOf(activity.findViewById(R.id.dialView)), it)}",
                contrastOn(groundOf(activity.findViewById(R.id.dialView)), it) >= 4.5) }
            // A rectangle the size of the decor view, from 0,0, that each title and number must
            // lie inside.
            val window = Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
            // Both the form's llOutNumber row and the foot's out number hold their own tvTitle and
            // tvSelected, and each pair is checked the same way.
            listOf(activity.findViewById(R.id.llOutNumber), out).forEach { entry ->
                val (title, number) = listOf(R.id.tvTitle, R.id.tvSelected).map { entry.findViewById<TextView>(it) }
                // At least 4 must lie between them: for a title ending at 300, the number must
                // begin at 304 or later.
                assertTrue("$title ends at ${bounds(title).right}, $number begins at ${bounds(number).left}, pad open $padOpen",
                    bounds(number).left - bounds(title).right >= 4 && listOf(title, number).all {
                        // The visible rect is compared with the full bounds, so a view clipped by
                        // a parent would differ and fail.
                        it.isShown && Rect().also { r -> it.getGlobalVisibleRect(r) } == bounds(it) && window.contains(bounds(it)) })
            }
        }
    }

    /** A top error tip as the core gives it reads in its own row above the "Number" title; the rows below keep their places. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTopErrorTipReadsInItsOwnRowAboveTheNumberTitle() {
        val activity = open()
        givePageWords()
        NativeCore.setProp("invite", type, 301837501, mapOf("view_type" to 0))
        ShadowLooper.idleMainLooper()
        val rows = listOf(R.id.llDialInviteTitlePhone, R.id.llDialInvitePhoneGroupView, R.id.etNickname, R.id.btnInviteUser)
            .map { activity.findViewById<View>(it) }
        // Places are taken before the error arrives, so the later equality shows that the tip
        // moved none of these rows.
        val places = rows.map { bounds(it) }
        NativeCore.setProp("invite", type, 16842752, mapOf("state" to 1, "data" to mapOf("error_type" to 1, "error_msg" to "This number can't be called")))
        ShadowLooper.idleMainLooper()
        val tip = activity.findViewById<TextView>(R.id.tvTopErrorTips)
        // The tip must be shown and must end at or above the top of rows[0], the Number title row.
        assertTrue("$tip is not shown, or lies on the title", tip.isShown && bounds(tip).bottom <= bounds(rows[0]).top)
        // List equality compares each row's Rect by value, in order.
        assertEquals(places, rows.map { bounds(it) })
        assertTrue("$tip reads ${contrastOn(groundOf(activity.findViewById(R.id.dialView)), tip)}",
            contrastOn(groundOf(activity.findViewById(R.id.dialView)), tip) >= 4.5)
    }

    /** A finger on the form's ground, where the form scrolls above the pad, is one on the page's: it goes to the view model. */
    @Test
    fun aFingerOnTheFormsGroundGoesToTheViewModel() {
        val activity = open()
        givePageWords()
        ShadowLooper.idleMainLooper()
        // x 250 and the vertical centre of the Number title row give a point on the form's ground,
        // which the test name says is not on a control.
        tapAt(activity.window.decorView, 250f, bounds(activity.findViewById(R.id.llDialInviteTitlePhone)).exactCenterY())
        // 745346683 is the id the test expects from a tap on the ground.
        assertEquals(745346683, lastId())
    }

    /** A finger on the form's ground sends the number typed on the pad. */
    @Test
    fun aFingerOnTheFormsGroundSendsTheTypedNumber() {
        val activity = open()
        givePageWords()
        ShadowLooper.idleMainLooper()
        listOf("1", "3", "8").forEach { activity.findViewById<View>(R.id.keyboardView).findViewWithTag<View>(it).performClick() }
        tapAt(activity.window.decorView, 250f, bounds(activity.findViewById(R.id.llDialInviteTitlePhone)).exactCenterY())
        val sent = NativeCore.actions().last { it.type == type }
        assertEquals(745346683, sent.id)
        // The ground tap's action carries the number typed so far, 138.
        assertEquals("138", (sent.params as Map<*, *>)["phone_number"])
    }

    /** The invite carries the country code as dialled and as shown. */
    @Test
    fun anInviteCarriesTheShownCountryCode() {
        val activity = open()
        // Only the country list is set; no page words are needed for the invite to carry both
        // codes of this single entry.
        NativeCore.setProp("invite", type, 1181309728, listOf(mapOf("dial_country_code" to "86", "show_country_code" to "+86")))
        listOf("1", "3", "8").forEach { activity.findViewById<View>(R.id.keyboardView).findViewWithTag<View>(it).performClick() }
        activity.findViewById<Button>(R.id.btnInviteUser).performClick()
        val sent = NativeCore.actions().last { it.type == type }
        assertEquals(46456193, sent.id)
        assertEquals("86", (sent.params as Map<*, *>)["country_code"])
        // The shown form travels beside the dialled one, +86 next to 86.
        assertEquals("+86", (sent.params as Map<*, *>)["show_country_code"])
    }

    /**
     * Text set straight into the number field, without the pad, switches the nickname field, so
     * enabling follows the field's text changes.
     */
    @Test
    fun theNicknameOnlyOpensOnceThereIsANumber() {
        val activity = open()
        val nickname = activity.findViewById<EditText>(R.id.etNickname)
        val number = activity.findViewById<EditText>(R.id.etPhoneNumber)
        number.setText("5")
        assertTrue(nickname.isEnabled)
        number.setText("")
        assertFalse(nickname.isEnabled)
        // The core can keep the dial button off whatever the number.
        NativeCore.setProp("invite", type, 649987424, false)
        number.setText("5")
        // The number is not empty, yet the button stays off after the core's false.
        assertFalse(activity.findViewById<Button>(R.id.btnInviteUser).isEnabled)
    }

    @Test
    fun theViewTypeSwitchesBetweenFormCallingAndGuide() {
        val activity = open()
        val page = activity.findViewById<ViewGroup>(R.id.dialView)
        // The page's own dial form carries the id its host gives the page too.
        val form = (0 until page.childCount).map { page.getChildAt(it) }.first { it.id == R.id.dialView }
        givePageWords()
        NativeCore.setProp("invite", type, 347624516, mapOf("button_title" to "Dial pad", "button_tips" to "Type a number", "dialpad_visible" to true))
        NativeCore.setProp("invite", type, 301837501, mapOf("view_type" to 3))
        // No idle comes before these visibility checks, so view-type changes are expected at once;
        // the later idle is for layout before bounds are read.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flGuideView).visibility)
        assertEquals(View.GONE, form.visibility)
        NativeCore.setProp("invite", type, 301837501, mapOf("view_type" to 1))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clCallingView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.flGuideView).visibility)
        ShadowLooper.idleMainLooper()
        // The calling view is passed as the state, so words outside it must not meet it.
        assertPageWordsApart(activity.findViewById(R.id.clCallingView))
        // The calling view's buttons read on the page's ground.
        listOf(R.id.btnCall, R.id.btnCancel).map { activity.findViewById<TextView>(it) }.forEach {
            assertTrue("$it reads ${contrastOn(groundOf(page), it)}", contrastOn(groundOf(page), it) >= 4.5)
        }
        // The calling view's cancel gives the call up.
        activity.findViewById<View>(R.id.btnCancel).performClick()
        // 47914995 is the id the test expects from the calling view's cancel.
        assertEquals(47914995, NativeCore.actions().last { it.type == type }.id)
    }

    @Test
    fun theWeWorkContactSheetShowsTheFirstUserAndClosesOnCall() {
        open()
        NativeCore.setProp("invite", type, 867611918, mapOf(
            "title" to "Call?", "cancel_btn_text" to "No", "sure_btn_text" to "Call",
            "user_array" to listOf(mapOf("name" to "Ann", "avatar" to ""), mapOf("name" to "Bob", "avatar" to ""))
        ))
        // The sheet is the latest dialog Robolectric recorded, so the prop must have opened it;
        // the cast fails if a dialog of another type came last.
        val sheet = ShadowDialog.getLatestDialog() as WeworkPstnUserCallDialog
        assertTrue(sheet.isShowing)
        // Of the two users, only the first, Ann, is shown by name.
        assertEquals("Ann", sheet.findViewById<TextView>(R.id.wework_user_dialog_name)!!.text.toString())
        assertEquals("Call", sheet.findViewById<Button>(R.id.btnCall)!!.text.toString())
        // Cancel and Call side by side under the user; a finger's tap on Call reaches it.
        ShadowLooper.idleMainLooper()
        tapThroughWindow(sheet.findViewById<Button>(R.id.btnCall)!!)
        assertFalse(sheet.isShowing)
        // The tap on Call both closed the sheet and sent the call event, whose name param is the
        // shown user.
        val call = NativeCore.actions().last { it.type == type }
        assertEquals(PSTNDialInviteDialView.EVENT_WEWORK_USER_CALL, call.id)
        assertEquals("Ann", (call.params as Map<*, *>)["name"])
    }

    @Test
    fun onlyTheCountryCodeRouteOpensASheetAndAnyPopClosesIt() {
        val activity = open()
        activity.findViewById<View>(R.id.tvCountryCode).performClick()
        // 604838789 is the id the test expects from a click on the country code.
        assertEquals(604838789, NativeCore.actions().last { it.type == type }.id)

        // Every push and pop below uses this same target, and only the URL differs; the dialog's
        // tag appears for the pstn_choose_country_code URL alone.
        val target = RouterFragmentTarget(PSTNDialInviteActivity::class.java, ChoosePstnCountryCodeDialog::class.java)
        activity.pushFragmentRoute(FragmentRoute(target, "wemeet://page/other", null))
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog_pstn_choose_country_code"))
        activity.pushFragmentRoute(FragmentRoute(target, "wemeet://page/pstn_choose_country_code", null))
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("dialog_pstn_choose_country_code"))
        // A pop with another URL still removes the sheet, which is the "any pop" of the test name.
        activity.popFragmentRoute(FragmentRoute(target, "wemeet://page/other", null))
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog_pstn_choose_country_code"))
    }

    /** The country sheet's link pushed on the dial page: the sheet lists the core's countries under its header, whose back goes to the core. */
    @Test
    fun theCountrySheetsBackGoesToTheCore() {
        val activity = open()
        // Pushes the sheet's URL through the core's navigator for the invite module, with no
        // params, rather than through the activity.
        NativeCore.navigatorPush("invite", "wemeet://page/pstn_choose_country_code", mapOf<String, Any>())
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_pstn_choose_country_code") as ChoosePstnCountryCodeDialog
        val view = sheet.requireView().findViewById<ChoosePSTNCountryCodeView>(R.id.choosePstnCountryCodeView)
        // The sheet's list comes from module "app", type 343, not from this class's invite type;
        // it holds one country and no errors.
        NativeCore.setProp("app", 343, 505394, mapOf(
            "ChoosePstnCountryCodeRefreshCountryCodeListFields_kPtrCountryCodeInfoCountryCodeList" to listOf(
                mapOf("country_name" to "China", "show_country_code" to "+86", "dial_country_code" to "86", "section_name" to "C")),
            "ChoosePstnCountryCodeRefreshCountryCodeListFields_kStringCountryCodeInfoErrorMsgList" to emptyList<Any>(),
            "ChoosePstnCountryCodeRefreshCountryCodeListFields_kIntegerCountryCodeInfoErrorType" to 0
        ))
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_choose_country_title),
            view.findViewById<TextView>(R.id.tvMiddle).text.toString())
        // One country in gives one adapter row out.
        assertEquals(1, view.findViewById<ListView>(R.id.lvChooseCountryList).adapter.count)

        tapThroughWindow(view.findViewById(R.id.ivLeft))
        // The back's action is looked for under the sheet's own module and type, app and 343.
        assertEquals(637056, NativeCore.actions().last { it.module == "app" && it.type == 343 }.id)
    }

    /** The core's words for the page (its title, Call, the number and nickname titles, and [more]) and its one country, +44. */
    private fun givePageWords(vararg more: Pair<String, Any>) {
        // The spread keeps the extra pairs last, and mapOf keeps the last value for a repeated
        // key, so an entry in more replaces the default of the same name.
        NativeCore.setProp("invite", type, 244862812, mapOf("pstn_invite_view_title" to "Phone invite", "pstn_dial_button" to "Call",
            "pstn_number_title" to "Number", "pstn_dial_nickname_title" to "Name", *more))
        // Each call also resets the country list to a single +44 entry.
        NativeCore.setProp("invite", type, 1181309728, listOf(mapOf("dial_country_code" to "44", "show_country_code" to "+44")))
    }

    /**
     * last throws NoSuchElementException when no action of this type has been sent yet.
     */
    private fun lastId() = NativeCore.actions().last { it.type == type }.id

    /**
     * Collects TextViews depth-first in child order, including Buttons and EditTexts, which extend
     * TextView; views of other kinds add nothing.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The page's shown words (texts, or hints in empty fields) lie apart, and those outside [state]
     * (the guide or the calling view, which takes its part of the page) apart from it.
     */
    private fun assertPageWordsApart(state: View) {
        // A word counts when it is shown up the tree and has text, or a non-blank hint, so an
        // empty field without a hint is skipped.
        val shown = texts(state.parent as View).filter { it.isShown && (it.text.isNotEmpty() || !it.hint.isNullOrBlank()) }
        shown.forEach { a ->
            assertTrue("$a lies on $state", generateSequence(a.parent) { it.parent }.any { it === state } ||
                !Rect.intersects(bounds(a), bounds(state)))
            // Each pair is checked from both sides, which gives the same result for intersects.
            shown.filter { it !== a }.forEach { b -> assertFalse("$a lies on $b", Rect.intersects(bounds(a), bounds(b))) }
        }
    }

    /**
     * The guide's shown texts: [ids] among them, none on another, each whole inside the guide and
     * read on the page's ground; the guide apart from the shown banner, and the page's words apart.
     */
    private fun assertGuideTextsApartAndWhole(guide: View, vararg ids: Int) {
        val banner = guide.rootView.findViewById<View>(R.id.bannerMessage)
        // The banner must be shown as well as kept apart, so callers need the banner on.
        assertTrue("$guide lies on $banner", banner.isShown && !Rect.intersects(bounds(guide), bounds(banner)))
        assertPageWordsApart(guide)
        // The ground is taken from the guide's parent, the page around it.
        val ground = groundOf(guide.parent as View)
        val shown = texts(guide).filter { it.isShown && it.text.isNotEmpty() }
        // A set comparison: the shown ids must be exactly ids, with order and repeats ignored.
        assertEquals(ids.toSet(), shown.map { it.id }.toSet())
        shown.forEach { a ->
            val layout = a.layout
            val last = layout.lineCount - 1
            // Whole means the last line ends at the text's end with nothing ellipsized, the
            // content height holds the layout, every line fits the content width, and the view
            // lies inside the guide; a 200-wide view with 16 padding on each side fits lines up to
            // 168 wide.
            assertTrue("$a is cut", layout.getLineEnd(last) == a.text.length && layout.getEllipsisCount(last) == 0 &&
                a.height - a.totalPaddingTop - a.totalPaddingBottom >= layout.height &&
                (0..last).all { a.width - a.totalPaddingLeft - a.totalPaddingRight >= layout.getLineWidth(it) } &&
                bounds(guide).contains(bounds(a)))
            shown.filter { it !== a }.forEach { b -> assertFalse("$a lies on $b", Rect.intersects(bounds(a), bounds(b))) }
            assertTrue("$a reads ${contrastOn(ground, a)}", contrastOn(ground, a) >= 4.5)
        }
    }

    /**
     * The guide's words and its button, the professional guide's words and tip, and the retry's
     * words and button lie apart and whole, one state at a time; a finger on each button goes to
     * the core.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGuidesButtonsAndTheBannersActionGoToTheViewModel() {
        val activity = open()
        givePageWords()
        // View type 3 shows the guide, and the banner turned on here is required by
        // assertGuideTextsApartAndWhole.
        NativeCore.setProp("invite", type, 301837501, mapOf("view_type" to 3))
        NativeCore.setProp("invite", type, 137066942, mapOf("content" to "Calls cost credit", "button" to "Buy", "show_banner" to true))
        // Taps within 1 s of the clock's start are dropped as repeats.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val guide = activity.findViewById<View>(R.id.flGuideView)
        // State 2 with layout_type 0 is the plain guide: content and a button.
        NativeCore.setProp("invite", type, 863983765, mapOf("state" to 2, "layout_type" to 0,
            "content" to "Invite people to the meeting by calling their phones", "button" to "Learn more"))
        ShadowLooper.idleMainLooper()
        assertGuideTextsApartAndWhole(guide, R.id.tvGuideContent, R.id.tvGuideButton)
        tapThroughWindow(activity.findViewById(R.id.tvGuideButton))
        assertEquals(PSTNDialInviteDialView.EVENT_GUIDE_BUTTON, lastId())
        // layout_type 1 with content_list is the professional guide, which the link test also
        // feeds.
        NativeCore.setProp("invite", type, 863983765, mapOf("state" to 2, "layout_type" to 1,
            "content_list" to listOf("Calling phones needs a paid plan. ", "Ask your admin"), "button" to "Upgrade"))
        ShadowLooper.idleMainLooper()
        assertGuideTextsApartAndWhole(guide, R.id.tvProfessionContent, R.id.tvProfessionTip)
        // State 1 is the retry, with its own words and button.
        NativeCore.setProp("invite", type, 863983765, mapOf("state" to 1, "content" to "The guide could not load", "button" to "Retry"))
        ShadowLooper.idleMainLooper()
        assertGuideTextsApartAndWhole(guide, R.id.tvRetryContent, R.id.tvRetryButton)
        tapThroughWindow(activity.findViewById(R.id.tvRetryButton))
        assertEquals(PSTNDialInviteDialView.EVENT_GUIDE_RETRY, lastId())
        // The banner's action is clicked directly rather than through the window, and it must send
        // its own event.
        activity.findViewById<View>(R.id.bannerMessage).findViewById<View>(com.tencent.wemeet.uikit.R.id.tvAction).performClick()
        assertEquals(PSTNDialInviteDialView.EVENT_BANNER_ACTION, lastId())
    }

    @Test
    fun aPickedAddressBookRowGoesToTheViewModel() {
        open()
        NativeCore.setProp("invite", type, 828963286, mapOf("title" to "Add from", "list" to listOf(
            mapOf("id" to 2, "wording" to "Phone contacts"), mapOf("id" to 3, "wording" to ""))))
        // Idles 2 s, as the guide test does, before the sheet is used.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val sheet = ShadowDialog.getLatestDialog()
        // The row is the button's container.
        (sheet.window!!.decorView.findViewWithText("Phone contacts").parent as View).performClick()
        ShadowLooper.idleMainLooper()
        val picked = NativeCore.actions().last { it.type == type }
        assertEquals(PSTNDialInviteDialView.EVENT_ADDRESS_BOOK_ITEM, picked.id)
        // The row's Int id 2 reaches the action as the Long 2L.
        assertEquals(2L, (picked.params as Map<*, *>)["id"])
    }

    /**
     * findViewsWithText matches text case-insensitively as a substring, and single() fails unless
     * exactly one view under this one matches.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.single()
    }

    /**
     * The professional guide's button words, a link after its words, read on the page's ground in
     * the colour the link draws them, and a finger on them goes to the core.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theProfessionalGuidesLinkReadsAndTakesItsFinger() {
        val activity = open()
        NativeCore.setProp("invite", type, 301837501, mapOf("view_type" to 3))
        NativeCore.setProp("invite", type, 863983765, mapOf("state" to 2, "layout_type" to 1,
            "content_list" to listOf("Calling phones needs a paid plan. ", "Ask your admin"), "button" to "Upgrade"))
        ShadowLooper.idleMainLooper()
        val words = activity.findViewById<TextView>(R.id.tvProfessionContent)
        val text = words.text as Spanned
        // Exactly one ClickableSpan must be in the text, and it covers the button word, Upgrade.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        val start = text.getSpanStart(link)
        assertEquals("Upgrade", text.substring(start, text.getSpanEnd(link)))
        // The view's paint is copied and the span applies its draw state to the copy, so the
        // colour is the one the link draws with, not the view's text colour.
        val drawn = TextPaint(words.paint).also { link.updateDrawState(it) }.color
        // Same ground as the guide checks, taken from the guide's parent.
        val ground = groundOf(activity.findViewById<View>(R.id.flGuideView).parent as View)
        val reads = ColorUtils.calculateContrast(drawn, ground.getPixel(ground.width / 2, ground.height / 2))
        assertTrue("the link reads $reads", reads >= 4.5)

        // A finger on the link's middle letter.
        val layout = words.layout
        val at = IntArray(2).also { words.getLocationInWindow(it) }
        val line = layout.getLineForOffset(start + 3)
        // x is the midpoint between the horizontal positions of characters start+3 and start+4,
        // the middle of the fourth letter, r in Upgrade, shifted by the view's window position and
        // left padding.
        val x = at[0] + words.totalPaddingLeft + (layout.getPrimaryHorizontal(start + 3) + layout.getPrimaryHorizontal(start + 4)) / 2
        // y is the middle of that character's line, shifted by the view's window position and top
        // padding.
        val y = at[1] + words.totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
        // The tap goes to the root view at window coordinates, so the link must take it from a
        // real touch.
        tapAt(words.rootView, x, y)
        assertEquals(PSTNDialInviteDialView.EVENT_GUIDE_BUTTON, lastId())
    }
}
