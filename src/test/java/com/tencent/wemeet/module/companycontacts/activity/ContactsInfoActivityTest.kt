/*
 * Robolectric tests that drive the contact details page through the native core. Each test opens
 * the activity, pushes property maps into the module's view model with NativeCore.setProp, and
 * then checks the views, the actions the page recorded through NativeCore.actions(), the
 * clipboard, or the content observers on the images store. setUp must run before any page opens,
 * because it registers the module runtime and brings the SDK context up. tearDown clears the
 * activity-context property and resets the loaded flag to false.
 */
package com.tencent.wemeet.module.companycontacts.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.modules.CompanyContactsModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ContactsInfoActivityTest {
    /**
     * View model type that the header, title and row props are pushed under; actionIds() keeps
     * only actions of this type.
     */
    private val type = 11836149

    @Before
    fun setUp() {
        initTestApp()
        // Set before any activity is built, since it affects how Robolectric creates the pages
        // built afterwards; tearDown clears it.
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(CompanyContactsModuleRuntime, "company_contacts")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The activity-stack provider ignores every event, so the host has no stack handling of
        // its own to drive.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // The page starts with app-common marked as loaded; tearDown sets it back to false.
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** Opened by class name: the tree names no route for the contact page. */
    private fun open(): ContactsInfoActivity {
        // setup() runs create, start and resume, and idling the main looper afterwards lets work
        // posted during startup run before a test pushes props.
        val activity = Robolectric.buildActivity(ContactsInfoActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Ids of the actions recorded for this module and type, in recorded order, so last() gives the
     * one the page sent most recently.
     */
    private fun actionIds() = NativeCore.actions().filter { it.module == "company_contacts" && it.type == type }.map { it.id }

    @Test
    fun aContactShowsAndBackGoesToTheViewModel() {
        val activity = open()
        // The title map carries one field, and the header map sets an empty job title so the
        // hidden-line case is exercised.
        NativeCore.setProp("company_contacts", type, 314285, mapOf("ContactInfoPageTitleFields_kStringTitle" to "Contact"))
        NativeCore.setProp("company_contacts", type, 200951, mapOf(
            "ContactInfoHeaderViewFields_kStringNickname" to "Ada",
            "ContactInfoHeaderViewFields_kStringJobTitle" to ""
        ))
        assertEquals("Contact", activity.findViewById<TextView>(R.id.tvHeadTitle).text.toString())
        assertEquals("Ada", activity.findViewById<TextView>(R.id.tvName).text.toString())
        // An empty job title hides its line; no status map keeps the status hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvJobTitle).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvUserStatus).visibility)

        // Back is handed to the view model, which records the action, and the page stays open, so
        // isFinishing is false.
        activity.onBackPressed()
        assertEquals(809680, actionIds().last())
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun longPressOnAnEmailRowCopiesItsDataAndAPhoneRowReportsItsTap() {
        val activity = open()
        // Builds one detail row map, using type as both the info type and the right-button type:
        // row(0, …) gets right-button type 0 and title "t0", while row(1, …) gets type 1 and "t1".
        fun row(type: Int, data: String) = mapOf(
            "ContactInfoDetailInfoFields_kIntegerInfoInfoType" to type,
            "ContactInfoDetailInfoFields_kStringInfoTitle" to "t$type",
            "ContactInfoDetailInfoFields_kStringInfoDataText" to data,
            "ContactInfoDetailInfoFields_kStringInfoDescriptionDataText" to "",
            "ContactInfoDetailInfoFields_kIntegerInfoRightBtnType" to type
        )
        // Both rows go in one prop as a list: index 0 is the phone row and index 1 the email row.
        NativeCore.setProp("company_contacts", type, 795421, listOf(row(0, "12345"), row(1, "ada@example.com")))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Measured and laid out by hand so the RecyclerView binds its children, which getChildAt
        // below needs.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Past the rows' click throttle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val phone = list.getChildAt(0)
        // Only a row of right-button type 1 shows the arrow; an empty description is hidden.
        assertEquals(View.GONE, phone.findViewById<View>(R.id.ivArrow).visibility)
        assertEquals(View.GONE, phone.findViewById<View>(R.id.tvDescData).visibility)
        // A short tap on the data text of row 0 records an action, and idling lets a posted click
        // handler run before the check.
        phone.findViewById<View>(R.id.tvData).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(600615, actionIds().last())

        val email = list.getChildAt(1)
        assertEquals(View.VISIBLE, email.findViewById<View>(R.id.ivArrow).visibility)
        // The long press is checked without idling, and it both records an action and puts the
        // row's data on the clipboard.
        email.findViewById<View>(R.id.tvData).performLongClick()
        assertEquals(561205, actionIds().last())
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("ada@example.com", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun screenshotDetectionStartsOnlyWhenTheCoreAsksWithStorageGrantedAndStopsWithThePage() {
        val app = RuntimeEnvironment.getApplication()
        // Both image-read permissions are granted before the page is built, covering the newer
        // media permission and the older storage one.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(ContactsInfoActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Counts the observers registered on the external images URI, which is how these checks
        // see whether detection is running.
        fun observers() = org.robolectric.Shadows.shadowOf(app.contentResolver).getContentObservers(images).size
        // Starting the page alone doesn't begin detection.
        assertEquals(0, observers())
        // The request arrives as a prop on a different view model type, and the observer is there
        // as soon as setProp returns.
        NativeCore.setProp("company_contacts", 483609222, 1024062, mapOf("ask" to true))
        assertEquals(1, observers())
        // Pausing and stopping the page unregisters the observer, bringing the count back to 0.
        controller.pause().stop()
        assertEquals(0, observers())
    }
}
