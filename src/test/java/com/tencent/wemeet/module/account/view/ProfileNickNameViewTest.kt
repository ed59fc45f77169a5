/*
 * Drives three account pages under Robolectric: the nickname editor, the profile page and the
 * account-and-security list. Each test builds the activity and lets the main looper run. It then
 * pushes UI data into the account module with NativeCore.setProp and reads either the views or the
 * newest entries of NativeCore.actions() to see what the page sent. The nickname and security
 * tests start and stop the whole home app and open pages from their wemeet links, tapping through
 * the window. The profile test sets up the app context by hand, as the business card test does.
 */
package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.module.account.modules.AccountModuleRuntime
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.activity.ProfileAccountAndSecureActivity
import com.tencent.wemeet.module.account.activity.ProfileNickNameActivity
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProfileNickNameViewTest {
    /**
     * Type number that the nickname page's start action, prop pushes and save action are all
     * matched on in this class.
     */
    private val type = 1105562809

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initHomeApp()
        NativeCore.initModule(AccountModuleRuntime, "account")
    }

    @After
    fun tearDown() = closeHomeApp()

    private fun open(): ProfileNickNameActivity {
        // The "from" extra is expected to come back unchanged in the params of the page's start
        // action, as the first test checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileNickNameActivity::class.java).putExtra("from", "profile")
        val activity = Robolectric.buildActivity(ProfileNickNameActivity::class.java, intent).setup().get()
        // Runs work posted during start-up so that it has finished before open returns.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Only nick_name_edit_enable varies: true lets a test type into the field, and false lets the
     * last test check that the field is locked.
     */
    private fun uiData(editable: Boolean) = mapOf(
        "header_title" to "Nickname",
        "nick_name_edit_enable" to editable,
        "nick_name" to "Ann",
        "nick_name_edit_disable_tips" to "",
        "nick_name_gray_tips" to "Your name",
        "button" to mapOf("title" to "Save"),
        "cancel_btn_title" to "Cancel"
    )

    @Test
    fun theNicknamePageHandsItsStartParamsOnAndSavesTheTypedName() {
        val activity = open()
        // Takes the latest action with this type and id; last throws if the page never sent it,
        // which fails the test.
        val start = NativeCore.actions().last { it.type == type && it.id == 526463476 }
        assertEquals("profile", (start.params as Map<*, *>)["from"])

        // The field reads "Ann" only after this push, so the next assert shows the prop reached
        // the edit text.
        NativeCore.setProp("account", type, 286430197, uiData(true))
        val input = activity.findViewById<EditText>(R.id.etAccountName)
        val save = activity.findViewById<View>(R.id.rightContainer)
        assertEquals("Ann", input.text.toString())

        // Save is enabled only while the field holds a name.
        input.setText("")
        assertFalse(save.isEnabled)
        input.setText("Bob")
        assertTrue(save.isEnabled)

        // The save action is expected to be the very newest action of any type and to carry the
        // typed "Bob" under nick_name.
        save.performClick()
        val sent = NativeCore.actions().last()
        assertEquals(1126245633, sent.id)
        assertEquals("Bob", (sent.params as Map<*, *>)["nick_name"])
    }

    @Test
    fun theNicknameLinkOpensAPageWhoseSaveAndCancelTakeAFingersTap() {
        // The link must resolve to the nickname activity before the activity is built from that
        // same intent.
        val intent = openHomeLink("wemeet://page/profile/nickname")
        assertEquals(ProfileNickNameActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ProfileNickNameActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        NativeCore.setProp("account", type, 286430197, uiData(true))
        val input = activity.findViewById<EditText>(R.id.etAccountName)
        input.setText("Bob")
        ShadowLooper.idleMainLooper()

        // A tap through the window, unlike performClick, must actually reach the view; the
        // expected id and name are the same as in the first test.
        tapThroughWindow(activity.findViewById(R.id.tvRight))
        val sent = NativeCore.actions().last()
        assertEquals(1126245633, sent.id)
        assertEquals("Bob", (sent.params as Map<*, *>)["nick_name"])

        // A finishing activity shows that the left-only button closed the page.
        tapThroughWindow(activity.findViewById(R.id.tvOnlyLeft))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTapBesideTheShortTitleRunsNeitherCancelNorSave() {
        val activity = Robolectric.buildActivity(ProfileNickNameActivity::class.java, openHomeLink("wemeet://page/profile/nickname")).setup().get()
        ShadowLooper.idleMainLooper()
        NativeCore.setProp("account", type, 286430197, uiData(true))
        ShadowLooper.idleMainLooper()
        val title = activity.findViewById<View>(R.id.tvMiddle)
        val middle = activity.findViewById<View>(R.id.middleContainer)
        // The title's part, which runs neither, reaches a finger's width (48) past the title on each side.
        assertTrue(title.left >= 48 && middle.width - title.right >= 48)
        // Counting before the tap lets the test show that the tap added no action, whatever was
        // recorded earlier.
        val before = NativeCore.actions().size
        tapThroughWindow(middle)
        assertEquals(before, NativeCore.actions().size)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aNameThatMayNotBeEditedLocksTheField() {
        val activity = open()
        NativeCore.setProp("account", type, 286430197, uiData(false))
        // With nick_name_edit_enable false, the edit text is disabled straight after the push,
        // without idling the looper.
        assertFalse(activity.findViewById<EditText>(R.id.etAccountName).isEnabled)
    }
}

@RunWith(RobolectricTestRunner::class)
class ProfileViewTest {
    /**
     * Type number shared by the profile page's start-up action, its prop pushes and the switch
     * click.
     */
    private val type = 713658444

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(AccountModuleRuntime, "account")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun theProfilePageAsksForItsDataAndItsSwitchButtonSendsTheSwitch() {
        val activity = Robolectric.buildActivity(com.tencent.wemeet.module.account.activity.ProfileActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The page is expected to have sent this id as it started, before any data was pushed.
        assertEquals(399241959, NativeCore.actions().last { it.type == type }.id)

        val switch = activity.findViewById<View>(R.id.changeGroupView)
        // The flag is pushed first as false and then as true, so changeGroupView is seen following
        // it both ways.
        NativeCore.setProp("account", type, 690323684, mapOf(
            "list" to emptyList<Any>(),
            "ProfileIdentityChangeButtonFields_kBooleanVisible" to false,
            "ProfileIdentityChangeButtonFields_kStringRedDotPath" to ""
        ))
        assertEquals(View.GONE, switch.visibility)

        NativeCore.setProp("account", type, 690323684, mapOf(
            "list" to emptyList<Any>(),
            "ProfileIdentityChangeButtonFields_kBooleanVisible" to true,
            "ProfileIdentityChangeButtonFields_kStringRedDotPath" to ""
        ))
        assertEquals(View.VISIBLE, switch.visibility)
        // Advances the clock a second before the click, as the conclusion test does to get past
        // its click throttle window.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        switch.performClick()
        assertEquals(1096389754, NativeCore.actions().last().id)
    }
}

@RunWith(RobolectricTestRunner::class)
class ProfileAccountAndSecureViewTest {
    /**
     * Type number of the account-and-security page's data and of the row actions read back below.
     */
    private val type = 21266919

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        initHomeApp()
        NativeCore.initModule(AccountModuleRuntime, "account")
    }

    @After
    fun tearDown() = closeHomeApp()

    /**
     * Each row carries its own action_id and a param map naming the row, so a sent action can be
     * traced to the row that sent it.
     */
    private fun row(title: String, clickable: Boolean, actionId: Int) = mapOf(
        "title" to title,
        "text" to "on",
        "can_click" to clickable,
        "action" to mapOf("action_id" to actionId, "action_param" to mapOf("row" to title))
    )

    @Test
    fun aTapOnAClickableRowSendsItsActionAndOthersSendNothing() {
        val activity = Robolectric.buildActivity(com.tencent.wemeet.module.account.activity.ProfileAccountAndSecureActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The list is a list of groups; one group of two rows gives an adapter of two items, with
        // Phone clickable and Email not.
        NativeCore.setProp("account", type, 352298, mapOf(
            "ProfileAccountAndSecurityUiDataFields_kStringPageTitle" to "Account and security",
            "ProfileAccountAndSecurityUiDataFields_kPtrList" to listOf(listOf(row("Phone", true, 4101), row("Email", false, 4102)))
        ))
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Measured and laid out by hand at 1080 by 1920 so that view holders exist for positions 0
        // and 1 when they are looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sent = NativeCore.actions().last { it.type == type }
        assertEquals(4101, sent.id)
        assertEquals("Phone", (sent.params as Map<*, *>)["row"])

        val before = NativeCore.actions().size
        // Email has can_click false, so its click must leave the action count where it was.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(before, NativeCore.actions().size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAccountAndSecurityLinkOpensAPageWithItsWholeTitleItsRowsAndABackThatClosesIt() {
        val intent = openHomeLink("wemeet://page/profile/account_and_security")
        assertEquals(ProfileAccountAndSecureActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ProfileAccountAndSecureActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        NativeCore.setProp("account", type, 352298, mapOf(
            "ProfileAccountAndSecurityUiDataFields_kStringPageTitle" to "Account and security",
            "ProfileAccountAndSecurityUiDataFields_kPtrList" to listOf(listOf(row("Phone", true, 4101)))
        ))
        ShadowLooper.idleMainLooper()
        val title = activity.findViewById<TextView>(R.id.tvMiddle)
        assertEquals("Account and security", title.text.toString())
        // A count of zero ellipsised characters on the first line means the whole title fits,
        // measured under this test's native graphics mode.
        assertEquals(0, title.layout.getEllipsisCount(0))
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        val phone = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The Phone row must be shown and span the list's whole width, which must be more than
        // zero.
        assertTrue(phone.isShown && phone.width == list.width && list.width > 0)

        tapThroughWindow(activity.findViewById(R.id.ivLeft))
        assertTrue(activity.isFinishing)
    }
}
