/*
 * Shows the waiting-room nickname sheet in a minimal host activity and checks that show adds it
 * only once and register takes it down. HostActivity implements the bottom-sheet host interface
 * with a progress-dialog layout, so the sheet has a host without a full screen. setUp prepares the
 * application context, the common flag and the test app, then initializes the join_meeting
 * runtime, and tearDown clears the property and the flag. The main looper is idled between show
 * and the tag lookup because the fragment is added through a transaction.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import com.tencent.wemeet.module.joinmeeting.modules.JoinMeetingModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The waiting room's nickname sheet: shown once per tag, dismissed by register. */
@RunWith(RobolectricTestRunner::class)
class ChangeWaitingNicknameDialogTest {

    /**
     * Minimal host: its layout comes from the util resources, and castActivity returns the
     * activity itself.
     */
    class HostActivity : BaseActivity(), BaseBottomSheetFragment.BottomSheetHost {
        override fun getLayoutId(): Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_wm_progress_dialog
        override fun castActivity(): BaseActivity = this
    }

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        // The sheet's change-name view has its view model on the join_meeting module.
        NativeCore.initModule(JoinMeetingModuleRuntime, "join_meeting")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun showAddsTheSheetOnceAndRegisterDismissesIt() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        // show returns true here because no fragment holds the tag yet.
        assertTrue(ChangeWaitingNicknameDialog.show(activity, null))
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog_change_waiting_nickname") as ChangeWaitingNicknameDialog
        assertTrue(sheet.getDialogStatView() is DialogStatView)
        // while it shows, a second request adds nothing
        assertFalse(ChangeWaitingNicknameDialog.show(activity, null))

        // register is called while the sheet is showing and dismisses it; idling lets the removal
        // commit so the lookup returns null.
        ChangeWaitingNicknameDialog.register(activity)
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog_change_waiting_nickname"))
    }
}
