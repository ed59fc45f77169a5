/*
 * Tests the account module's pages as its link routes reach them. setUp runs the start's
 * module-base task, starts the home app, loads the account library through ModuleLoadApi, and
 * registers the runtime it returns with NativeCore. Each test opens a page from its link, or
 * pushes a sheet onto a host activity through NativeCore.navigatorPush. It then feeds page data
 * with setProp, lets the main looper run, checks and taps the views, and reads the actions sent to
 * the core from NativeCore.actions() by type and id. The helpers share the waits: editorAt and
 * firstRow idle a second so the list is laid out, tap idles a second after each tap, and scrollTo
 * drags a list until a row's view lies wholly inside it.
 */
package com.tencent.wemeet.module.account.modules

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.activity.ProfileAccountAndSecureActivity
import com.tencent.wemeet.module.account.activity.ProfileActivity
import com.tencent.wemeet.module.account.activity.ProfileEmailActivity
import com.tencent.wemeet.module.account.activity.ProfileRebindWeChatActivity
import com.tencent.wemeet.module.account.activity.businesscard.BusinessCardEditActivity
import com.tencent.wemeet.module.account.activity.businesscard.BusinessCardListActivity
import com.tencent.wemeet.module.account.activity.businesscard.BusinessCardManageActivity
import com.tencent.wemeet.module.account.view.BusinessCardDetailFragment
import com.tencent.wemeet.module.account.view.BusinessCardDetailView
import com.tencent.wemeet.module.account.view.ProfileEmailView
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardEditView
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardListView
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardManageView
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.launch.application.ModuleBaseTask
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.dragFinger
import com.tencent.wemeet.sdk.modules.groundOf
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Account's pages, opened through its route table once the start has loaded the module. */
@RunWith(RobolectricTestRunner::class)
class AccountRoutesTest {
    /**
     * The edit page's type, used by the three edit-form tests for both data and actions.
     */
    private val editType = 511128888

    @Before
    fun setUp() {
        // The start's module-base task names the in-meeting screen, which hosts two account sheets.
        ModuleBaseTask().run()
        initHomeApp()
        // Loaded as the core loads the modules SdkModuleLoader names: library, then runtime.
        ModuleLoadApi.load("account", "")
        // The runtime class is found through the loaded module by name. !! fails setUp at once if
        // the loader returns none, and "account" is the module name every setProp here passes.
        NativeCore.initModule(ModuleLoadApi.getRuntime("account", AccountModuleRuntime::class.java.name)!!, "account")
    }

    @After
    fun tearDown() = closeHomeApp()

    private fun openEditPage(): BusinessCardEditActivity {
        val intent = openHomeLink("wemeet://page/profile/business_card_edit")
        // The component is null if routing gave none, and that fails this check before an activity
        // is built.
        assertEquals(BusinessCardEditActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(BusinessCardEditActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * One edit-form row with the given id and text. Its type is always 1 and its title comes from
     * the id, so item(2, "Acme") has the title "Field 2" and the content "Acme".
     */
    private fun item(id: Int, content: String) = mapOf(
        "BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemId" to id,
        "BusinessCardEditBusinessCardItemListFields_kIntegerBusinessCardItemItemType" to 1,
        "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemContent" to content,
        "BusinessCardEditBusinessCardItemListFields_kStringBusinessCardItemTitle" to "Field $id",
    )

    /** The field's editor once the window has laid the list out. */
    private fun editorAt(view: BusinessCardEditView, position: Int): EditText {
        // A second of idling lets the layout pass and posted work run, so the holder at that
        // position exists. !! fails the test if it is not bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return view.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById(R.id.editorBusinessCardEditItemContentText)
    }

    @Test
    fun theEditLinkOpensTheFormUnderOneHeaderWhoseSaveSendsTheTypedFieldsAndWhoseBackClosesIt() {
        val activity = openEditPage()
        val view = activity.findViewById<BusinessCardEditView>(R.id.businessCardEditView)
        NativeCore.setProp("account", editType, 331975, mapOf(
            "BusinessCardEditDataFields_kStringMiddleTitle" to "Edit card", "BusinessCardEditDataFields_kStringRightTitle" to "Save"))
        // The form's rows in order. Row 0 is field 1, "Ann", and row 1 is field 2, "Acme".
        NativeCore.setProp("account", editType, 1091312, listOf(item(1, "Ann"), item(2, "Acme")))
        val editor = editorAt(view, 0)
        editor.setText("Bob")

        // One header row: the page's title and Save, the fields below it.
        val header = view.binding.headerView
        assertEquals("Edit card", header.findViewById<TextView>(R.id.tvMiddle).text.toString())
        // getLocationInWindow fills the y coordinate at index 1. The editor's top must be at or
        // below the header's bottom, so the header does not cover the field.
        assertTrue(IntArray(2).also { editor.getLocationInWindow(it) }[1] >= header.bottom)
        tap(header.findViewById(R.id.tvRight))
        // Saved actions are picked by type and id, and their params hold one entry per field.
        val sent = NativeCore.actions().last { it.type == editType && it.id == 491172 }.params as List<*>
        // Compared as text because the sent keys are Long. Each field becomes a map from its id to
        // its text, in form order, so the typed "Bob" replaces "Ann" for field 1 and field 2 keeps
        // "Acme".
        assertEquals(listOf(mapOf(1L to "Bob"), mapOf(2L to "Acme")).toString(), sent.toString())

        tap(header.findViewById(R.id.ivLeft))
        // The header's back closes the page.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theWeChatIdFieldKeepsIdCharactersUpToTwenty() {
        val view = openEditPage().findViewById<BusinessCardEditView>(R.id.businessCardEditView)
        // Item id 7 gives the row the input rules this test checks.
        NativeCore.setProp("account", editType, 1091312, listOf(item(7, "")))
        val editor = editorAt(view, 0)
        editor.setText("wx id\n名_1-2!")
        // The space, the newline, the non-Latin character and "!" are dropped, while letters,
        // digits, "_" and "-" stay, so "wx id\n名_1-2!" becomes "wxid_1-2".
        assertEquals("wxid_1-2", editor.text.toString())
        editor.setText("a".repeat(25))
        // Twenty-five characters are cut to the field's limit of 20.
        assertEquals(20, editor.text.length)
    }

    @Test
    fun thePhoneFieldTakesItsOwnFiftyCharactersAfterTheWeChatIdField() {
        val view = openEditPage().findViewById<BusinessCardEditView>(R.id.businessCardEditView)
        NativeCore.setProp("account", editType, 1091312, listOf(item(7, "")))
        editorAt(view, 0)
        // The same row position, first bound as field 7, is now rebound as field 6.
        NativeCore.setProp("account", editType, 1091312, listOf(item(6, "")))
        val editor = editorAt(view, 0)
        editor.setText("1".repeat(30))
        // All 30 characters stay, so the rebound editor no longer keeps field 7's limit of 20.
        assertEquals(30, editor.text.length)
    }

    @Test
    fun theInMeetingDetailSheetShowsOthersCardsOffersSharingOnlyForOnesOwnAndItsShareCardAndExchangeTakeTheirOwnTaps() {
        // Set before the in-meeting activity is built, so that activity's context is made as the
        // property asks.
        System.setProperty("robolectric.createActivityContexts", "true")
        val meeting = Robolectric.buildActivity(InMeetingActivity::class.java,
            Intent().putExtra("meeting_code", "123456789")).setup().get()
        // The sheet is opened by the core's navigator with the card id, not by building an
        // activity.
        NativeCore.navigatorPush("account", "wemeet://page/inmeeting/business_card_detail", mapOf("id" to "c1"))
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one detail fragment was added to the in-meeting activity.
        val sheet = meeting.supportFragmentManager.fragments.filterIsInstance<BusinessCardDetailFragment>().single()
        // The detail view is found by walking the sheet's view tree.
        val view = findDetail(sheet.requireView())!!

        val detailType = 316820626
        // The route's sticky event hands the card id to the sheet's own view model.
        assertEquals(listOf(662074), NativeCore.actions().filter { it.type == detailType && it.id == 662074 }.map { it.id })
        // A card of type 2 fills the native layout, and sharing stays hidden.
        NativeCore.setProp("account", detailType, 401025, mapOf("card_type" to 2, "name" to "Ann Lee", "company" to "Acme"))
        assertEquals("Ann Lee", view.binding.layoutBusinessCardListNative.tvPersonName.text.toString())
        assertEquals(View.GONE, view.binding.tvShare.visibility)
        // Only one's own card (type 1) offers sharing, on the other card layout.
        NativeCore.setProp("account", detailType, 401025, mapOf("card_type" to 1, "name" to "Me", "company" to "Acme"))
        assertEquals(View.VISIBLE, view.binding.tvShare.visibility)
        assertEquals("Me", view.binding.layoutBusinessCardListThird.tvBusinessCardName.text.toString())
        // With type 1 the third-party layout shows, and the native card's content is hidden.
        assertEquals(View.GONE, view.binding.layoutBusinessCardListNative.layoutCardContent.visibility)

        // Share, the card and the bottom bar's Exchange cards each take their own tap.
        NativeCore.setProp("account", detailType, 439737, mapOf(
            "BusinessCardDetailDataFields_kStringPageTitle" to "Business card",
            "BusinessCardDetailDataFields_kStringShareButtonText" to "Share",
            "BusinessCardDetailDataFields_kBooleanShareButtonVisible" to true,
            "BusinessCardDetailDataFields_kStringPageBottomButtonText" to "Exchange cards",
            "BusinessCardDetailDataFields_kBooleanBottomButtonVisible" to true))
        // The card is sent again after the page data, and a second of idling lets the next taps
        // land past the tap throttle.
        NativeCore.setProp("account", detailType, 401025, mapOf("card_type" to 1, "name" to "Me", "company" to "Acme"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Each control is paired with the action id its tap must send. Each pair is checked as the
        // latest action of the detail type right after its own tap.
        for ((control, action) in listOf(view.binding.tvShare to 468889,
                view.binding.layoutBusinessCardListThird.layoutItemOut to 1028558, view.binding.tvConfirm to 297132)) {
            tap(control)
            assertEquals(action, NativeCore.actions().last { it.type == detailType }.id)
        }
        // The share action carries the card shown at that time, whose name is "Me".
        assertEquals("Me", (NativeCore.actions().last { it.type == detailType && it.id == 468889 }.params as Map<*, *>)["name"])

        // The core closes the sheet.
        NativeCore.setProp("account", detailType, 918682, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // After the close prop and an idle, no detail fragment remains in the in-meeting activity.
        assertEquals(0, meeting.supportFragmentManager.fragments.filterIsInstance<BusinessCardDetailFragment>().size)
    }

    /**
     * A type-2 card whose name comes from its id, so card("c1") is "Ann c1". Callers override a
     * field with +, because the later pair wins in a map plus.
     */
    private fun card(id: String) = mapOf("id" to id, "card_type" to 2, "name" to "Ann $id", "company" to "Acme",
        "default_text" to "Default", "edit_text" to "Edit", "delete_text" to "Delete")

    /** The first row of the page's list once the window has laid it out, past the taps' throttle. */
    private fun firstRow(list: RecyclerView): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // !! fails the test if row 0 is not laid out yet.
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** A finger pulls the list up a little at a time until the row's view lies within the list. */
    private fun scrollTo(list: RecyclerView, position: Int, id: Int): View {
        // The list's top in window coordinates. A row's view counts as in the list when it lies
        // between this top and top plus the list's height.
        val top = IntArray(2).also { list.getLocationInWindow(it) }[1]
        // At most 30 drags are made. scrollTo returns on the first look that finds the view wholly
        // inside the list, and throws after that.
        repeat(30) {
            // The holder is null while the row is not bound, so a missing view is treated as not
            // yet scrolled in.
            val v = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(id)
            val at = IntArray(2)
            v?.getLocationInWindow(at)
            if (v != null && at[1] >= top && at[1] + v.height <= top + list.height) return v
            // Each miss drags the list once more before the next look.
            dragFinger(list, 250f, 150f)
        }
        throw AssertionError("row $position never came into the list")
    }

    private fun tap(v: View) {
        tapThroughWindow(v)
        // A second of idling after each tap lets the click's posted work run and the tap throttle
        // pass before the next tap or check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theListLinkShowsTheCardsAndATapPicksOne() {
        val intent = openHomeLink("wemeet://page/profile/business_card_list")
        val activity = Robolectric.buildActivity(BusinessCardListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<BusinessCardListView>(R.id.layoutContainer)
        // A card of this app's own (c1), one from a third party (card type 1, c2) and the empty card (c3).
        val empty = mapOf("id" to "c3", "is_empty_card" to true, "empty_card_title" to "No card shown",
            "empty_card_subtitle" to "Join without a card")
        // c2 overrides card_type to 1 through +. The empty card carries its own title and subtitle
        // instead of a name.
        NativeCore.setProp("account", 1027979794, 483065, listOf(card("c1"), card("c2") + ("card_type" to 1), empty))
        NativeCore.setProp("account", 1027979794, 929443, false)
        val first = firstRow(view.binding.businessCardList)
        assertEquals("Ann c1", first.findViewById<TextView>(R.id.tvBusinessCardName).text.toString())
        // A tap on the card's avatar or name picks the card.
        tap(first.findViewById(R.id.layoutBusinessCardAvatar))
        // The latest action of the list's type, sent by the avatar tap.
        val sent = NativeCore.actions().last { it.type == 1027979794 }
        assertEquals(712479, sent.id)
        assertEquals("c1", (sent.params as Map<*, *>)["id"])
        // The list scrolls within the window down to its last card.
        tap(scrollTo(view.binding.businessCardList, 1, R.id.tvBusinessCardName))
        assertEquals("c2", (NativeCore.actions().last { it.type == 1027979794 }.params as Map<*, *>)["id"])
        // The empty card's title over its subtitle, both inside the card's tap target.
        val subtitle = scrollTo(view.binding.businessCardList, 2, R.id.emptySubtitleTv) as TextView
        // The title is read from the same holder that scrollTo found the subtitle in.
        val title = view.binding.businessCardList.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.emptyTitleTv)
        assertEquals("No card shown", title.text.toString())
        // The title's bottom is at or above the subtitle's top, so the title sits over it.
        assertTrue(IntArray(2).also { title.getLocationInWindow(it) }[1] + title.height <= IntArray(2).also { subtitle.getLocationInWindow(it) }[1])
        tap(subtitle)
        // A tap on the subtitle picks the empty card, c3.
        assertEquals("c3", (NativeCore.actions().last { it.type == 1027979794 }.params as Map<*, *>)["id"])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theManageLinkShowsTheCardsToDefaultEditAndDeleteDownToTheLastOne() {
        val intent = openHomeLink("wemeet://page/profile/business_card_manage")
        val activity = Robolectric.buildActivity(BusinessCardManageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<BusinessCardManageView>(R.id.businessCardManageView)
        // Three cards, with only c1 marked as the real default.
        NativeCore.setProp("account", 722299889, 349248,
            listOf(card("c1") + ("is_real_default" to true), card("c2"), card("c3")))
        val card = firstRow(view.binding.recyclerView)
        // The default card's border stands apart from another's at a glance; its name reads in it.
        val default = groundOf(card.findViewById(R.id.layoutItemBorder))
        // Row 1, c2, is a card that is not the default, and its border is compared with the
        // default's.
        val other = view.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(apart(default, groundOf(other.findViewById(R.id.layoutItemBorder))) > 30)
        assertTrue(contrastOn(default, card.findViewById(R.id.tvBusinessCardName)) >= 4.5)
        // Default and edit each send their own action id, both with c1's id, the card at row 0.
        for ((control, action) in listOf(R.id.ivBusinessCardDefault to 587986, R.id.tvBusinessCardEdit to 1035205)) {
            tap(card.findViewById(control))
            val sent = NativeCore.actions().last { it.type == 722299889 }
            assertEquals(action, sent.id)
            assertEquals("c1", (sent.params as Map<*, *>)["id"])
        }
        // The list scrolls within the window: a finger pulls it up to the last card's Delete.
        tap(scrollTo(view.binding.recyclerView, 2, R.id.tvBusinessCardDelete))
        // The last card's Delete sends 974137 with c3's id.
        val sent = NativeCore.actions().last { it.type == 722299889 }
        assertEquals(974137, sent.id)
        assertEquals("c3", (sent.params as Map<*, *>)["id"])
    }

    /**
     * Depth first: it returns the view itself if it is the detail view, otherwise the first match
     * among its children in order. It returns null when there is none, which the caller's !! turns
     * into a failure.
     */
    private fun findDetail(v: View): BusinessCardDetailView? = when (v) {
        is BusinessCardDetailView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findDetail(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theRebindWeChatLinkShowsTheAccountWhoseRebindSendsItsActionAndWhoseBackClosesThePage() {
        val intent = openHomeLink("wemeet://page/profile/rebind_wechat")
        assertEquals(ProfileRebindWeChatActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ProfileRebindWeChatActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // On this page the type and the prop and action ids are resource id values.
        val type = R.id.view_model_id__profile_rebind_wechat_view
        NativeCore.setProp("account", type, R.id.profile_rebind_wechat_page_title, "Rebind WeChat")
        NativeCore.setProp("account", type, R.id.profile_rebind_wechat_wechat_nick_name, "Ann")
        NativeCore.setProp("account", type, R.id.profile_rebind_wechat_rebind_button, mapOf(
            "RebindWechatRebindButtonFields_kStringTitle" to "Rebind",
            "RebindWechatRebindButtonFields_kStringSubtitle" to "This WeChat is bound to another account"))
        NativeCore.setProp("account", type, R.id.profile_rebind_wechat_cancel_button, "Not now")
        // A second of idling applies the four props and lets the first tap land past the tap
        // throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Ann", activity.findViewById<TextView>(R.id.wechatNickName).text.toString())

        // A tap on the button's label is the button's.
        tap(activity.findViewById<TextView>(R.id.rebindButton))
        // The tap on the button's label sends the button's rebind action.
        assertEquals(R.id.profile_rebind_wechat_rebind, NativeCore.actions().last { it.type == type }.id)
        tap(activity.findViewById(R.id.btnGoBack))
        assertEquals(R.id.profile_rebind_wechat_cancel, NativeCore.actions().last { it.type == type }.id)
        // Go-back sends the cancel action but leaves the page open. Only the header's back, next,
        // finishes it.
        assertFalse(activity.isFinishing)
        tap(activity.findViewById(R.id.ivLeft))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePasswordChangeLinkOverAccountAndSecurityOffersBothWaysAndThePhoneChoiceSendsThePhone() {
        val activity = Robolectric.buildActivity(ProfileAccountAndSecureActivity::class.java,
            openHomeLink("wemeet://page/profile/account_and_security")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The password sheet is pushed over the account and security page by the core's navigator,
        // with empty params.
        NativeCore.navigatorPush("account", "wemeet://page/profile/account_modify_password", mapOf<String, Any>())
        shadowOf(Looper.getMainLooper()).idle()
        val choice = 1197143734
        // The two choices, phone first.
        NativeCore.setProp("account", choice, 593107, listOf("Change with phone", "Change with email"))
        NativeCore.setProp("account", choice, 438066, "Cancel")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The sheet is found by its fragment tag, and !! fails if it was not added.
        val sheet = activity.supportFragmentManager.findFragmentByTag("password_modify_selection_fragment")!!.requireView()
        assertEquals("Change with email", sheet.findViewById<TextView>(R.id.tvModifyEmailPwd).text.toString())

        tap(sheet.findViewById<TextView>(R.id.tvModifyPhonePwd))
        val sent = NativeCore.actions().last { it.type == choice }
        assertEquals(842471, sent.id)
        // The phone choice sends 842471, with that choice's text as the whole params.
        assertEquals("Change with phone", sent.params)
    }

    @Test
    fun theEmailLinkOpensThePageWhoseEditsReachTheCoreAndOnlyAnAddressCanBeSubmitted() {
        val intent = openHomeLink("wemeet://page/profile/email")
        assertEquals(ProfileEmailActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ProfileEmailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<ProfileEmailView>(R.id.profileEmailView)

        view.binding.etInput.setText("ann@")
        // The edit reaches the core at once as action 478783713, found by id alone, with the text
        // under "email".
        assertEquals(mapOf("email" to "ann@"), NativeCore.actions().last { it.id == 478783713 }.params)
        assertFalse(view.binding.btnSubmit.isEnabled)
        // With "ann@" the clear icon shows but submit stays disabled.
        assertEquals(View.VISIBLE, view.binding.ivClear.visibility)
        view.binding.etInput.setText("ann@example.com")
        assertTrue(view.binding.btnSubmit.isEnabled)
        // A direct click, not a tap through the window.
        view.binding.btnSubmit.performClick()
        // The submit event is the latest action of any type.
        assertEquals(ProfileEmailView.EVENT_SUBMIT, NativeCore.actions().last().id)
    }

    @Test
    fun aTapOnTheProfileNameRowOpensThePersonalInfoAsItsArrowDoes() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, openHomeLink("wemeet://page/profile")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val type = 713658444
        NativeCore.setProp("account", type, 690323684, mapOf(
            "header" to mapOf("nick_name" to "Ann", "can_click" to true), "list" to listOf<Any>()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Actions are counted before the tap, so only the ones the tap sends are checked.
        val before = NativeCore.actions().size
        // The row's middle, clear of the name and the arrow, opens the personal info as the arrow does.
        tap(activity.findViewById(R.id.clProfileNameItem))
        // Exactly one action of the profile type follows the tap: 544198336, which opens the
        // personal info.
        assertEquals(listOf(544198336), NativeCore.actions().drop(before).filter { it.type == type }.map { it.id })
    }
}
