/*
 * Checks, under Robolectric, what happens when the third-party provider route is pushed onto the
 * business card list. The provider sheet must appear as a tagged fragment, and a property pushed
 * through NativeCore must fill its cancel button. Tapping cancel must record an action and remove
 * the sheet. Setup attaches the application, marks app-common as loaded and registers the account
 * module before each test, and teardown resets the property and the flag so later tests start
 * clean.
 */
package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.module.account.modules.AccountModuleRuntime
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.activity.businesscard.BusinessCardListActivity
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardThirdProviderFragment
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardThirdProviderView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BusinessCardThirdProviderTest {

    @Before
    fun setUp() {
        // Set before the activity is built, and cleared in tearDown so it does not carry over into
        // other test classes.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        // The module has to be registered under "account" before the setProp calls below can
        // address that module name.
        NativeCore.initModule(AccountModuleRuntime, "account")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun theProvidersRouteShowsItsSheetOverTheCardListAndCancelClosesIt() {
        val activity = Robolectric.buildActivity(BusinessCardListActivity::class.java).setup().get()
        // As the router hands the card list its fragment route.
        activity.pushFragmentRoute(FragmentRoute(
            RouterFragmentTarget(BusinessCardListActivity::class.java, BusinessCardThirdProviderFragment::class.java),
            "wemeet://page/profile/business_card_third_party_providers", null))
        ShadowLooper.idleMainLooper()

        val tag = "dialog_business_card_third_provider"
        // The cast throws if the route put no fragment under this tag, or put a different kind
        // there, so this line also checks that the sheet was shown.
        val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as BusinessCardThirdProviderFragment
        val view = sheet.requireView().findViewById<BusinessCardThirdProviderView>(R.id.rootBusinessCardProvider)
        // The same type number is used again below to find the action that cancel sends.
        NativeCore.setProp("account", 984863051, 419397, mapOf("BusinessCardThirdPartyProvidersUIDataFields_kStringCancelBtnTitle" to "Cancel"))
        assertEquals("Cancel", view.binding.tvBusinessCardProviderCancel.text.toString())

        // Cancel tells the core, then takes the sheet down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.binding.tvBusinessCardProviderCancel.performClick()
        ShadowLooper.idleMainLooper()
        // last with a predicate throws if cancel sent nothing of this type, so the lookup also
        // asserts that an action was sent at all.
        assertEquals(748494, NativeCore.actions().last { it.type == 984863051 }.id)
        assertNull(activity.supportFragmentManager.findFragmentByTag(tag))
    }
}
