/*
 * Robolectric test for the invite page. It builds the activity, sets the invite count on the
 * invite list view model and lays the list out by hand. It then checks that there is one row per
 * invitee and that each row reported its index through the native core. setUp registers the module
 * and the SDK context first, and the controller field is kept so that tearDown can take the page
 * through pause, stop and destroy.
 */
package com.tencent.wemeet.module.companycontacts.activity

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.modules.CompanyContactsModuleRuntime
import com.tencent.wemeet.module.companycontacts.view.InviteView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ContactsInviteActivityTest {
    @Before
    fun setUp() {
        initTestApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(CompanyContactsModuleRuntime, "company_contacts")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    /**
     * Null until a test builds the page, in which case tearDown skips the lifecycle calls.
     */
    private var controller: ActivityController<ContactsInviteActivity>? = null

    @After
    fun tearDown() {
        // Released, so the page's view models don't outlive the test.
        controller?.pause()?.stop()?.destroy()
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** Opened by class name (the manifest's entry); each invitee row tells its own view model its index. */
    @Test
    fun theInviteListShowsOneRowPerInviteeEachToldItsIndex() {
        controller = Robolectric.buildActivity(ContactsInviteActivity::class.java).setup()
        val activity = controller!!.get()
        ShadowLooper.idleMainLooper()
        // A count of 2 should give two rows, with indexes 0 and 1.
        NativeCore.setProp("company_contacts", InviteView.INVITE_LIST_VIEW_MODEL_TYPE, InviteView.PROP_INVITE_COUNT, 2)
        val list = activity.findViewById<RecyclerView>(R.id.rvInviteList)
        // Bounds are given by hand so that the RecyclerView binds its rows before childCount is
        // read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        ShadowLooper.idleMainLooper()

        assertEquals(2, list.childCount)
        // Index reports are matched by their own type and id, and only the last two are compared,
        // so reports from earlier binding passes are left out.
        val indexes = NativeCore.actions().filter { it.type == 1070837634 && it.id == 922312 }.map { it.params.toString() }
        assertEquals(listOf("0", "1"), indexes.takeLast(2))
    }
}
