/*
 * Reaches the host-key page through the member module's registered route and checks that typing
 * into its dialog forwards the key to the native core. setUp loads the member module through the
 * module loader and registers its runtime. tearDown closes the home app, so each test starts from
 * a fresh one.
 */
package com.tencent.wemeet.module.member.activity

import android.os.Looper
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.view.HostKeyInputDialog
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The host-key page, opened by member's route: its dialog's key goes to the page's view model. */
@RunWith(RobolectricTestRunner::class)
class HostKeyInputActivityTest {
    @Before
    fun setUp() {
        initHomeApp()
        ModuleLoadApi.load("member", "")
        // The runtime is looked up by class name from the loaded module, and the non-null
        // assertion fails setup if loading did not provide it.
        NativeCore.initModule(ModuleLoadApi.getRuntime("member", MemberModuleRuntime::class.java.name)!!, "member")
    }

    @After
    fun tearDown() {
        closeHomeApp()
    }

    @Test
    fun theTypedKeyReachesTheViewModel() {
        val intent = openHomeLink("wemeet://page/inmeeting/member/host_key")
        // The route must resolve to this activity before the test builds it with that intent.
        assertEquals(HostKeyInputActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(HostKeyInputActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The page opens its dialog on start; the cast fails if the latest dialog is of another
        // kind.
        val dialog = ShadowDialog.getLatestDialog() as HostKeyInputDialog
        dialog.binding.etHostKey.setText("8642")
        // Setting the text alone, with no confirm tap, must already send the key as the params of
        // the latest matching action.
        assertEquals("8642", NativeCore.actions().last { it.type == 341950361 && it.id == 806371 }.params)
    }
}
