/*
 * Verifies that a view inside an MVVMDialog is bound to its view model only while the dialog is
 * shown. Prop 1 of view model type 8 is set in the core before the activity exists, and the
 * dialog's content is a TitleView overridden to type 8. NativeCore.state must report "attached"
 * after show and "released" after dismiss.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.Bundle
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMDialog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MVVMDialogTest {

    @Before
    fun setUp() {
        initTestApp()
    }

    @Test
    fun dialogViewGetsItsViewModelWhileShown() {
        // Set before any binding, so the text can only reach the view through the value delivered
        // when it attaches.
        NativeCore.setProp("app", 8, 1, "Leave meeting?")
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        lateinit var title: TitleView
        // The title view is created in onCreate, so title is assigned only once show() creates the
        // dialog; reading it earlier would throw, as it is lateinit.
        val dialog = object : MVVMDialog(activity, 0) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                title = object : TitleView(context) {
                    override val viewModelType = 8
                }
                setContentView(title)
            }
        }
        dialog.show()
        // The looper is idled so that work posted by show runs before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals("Leave meeting?", title.text.toString())
        assertEquals("attached", NativeCore.state("app", 8))

        dialog.dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals("released", NativeCore.state("app", 8))
    }
}
