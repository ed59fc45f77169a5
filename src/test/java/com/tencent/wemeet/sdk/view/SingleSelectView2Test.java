/*
 * Tests that SingleSelectView2 shows its list in a dialog sheet and tells the view model when that
 * sheet is closed. The property is pushed before the activity and view exist, so the view must
 * pick up a value already held. setUp sets the display-context property, initialises the test app,
 * attaches the context and marks the common layer loaded. tearDown undoes the property and the
 * flag.
 */
package com.tencent.wemeet.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;
import com.tencent.wemeet.sdk.base.BaseActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SingleSelectView2Test {

    public static class HostActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            // No layout resource is given, because the test sets the content itself.
            return 0;
        }
    }

    @Before
    public void setUp() {
        // The property gives activities display-bound contexts, and tearDown clears it.
        System.setProperty("robolectric.createActivityContexts", "true");
        TestAppKt.initTestApp();
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
        AppCommonStates.INSTANCE.setAppCommonLoaded(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.createActivityContexts");
        AppCommonStates.INSTANCE.setAppCommonLoaded(false);
    }

    @Test
    public void theListShowsInASheetAndClosingItTellsTheViewModel() {
        // The payload has a title and a one-item list, and the item's id is given as a Long.
        NativeCore.setProp("app", 192, 106622, Map.of(
                "SelectUIDataFields_kStringTitle", "Video quality",
                "SelectUIDataFields_kMapList", List.of(
                        Map.of("SelectContentFields_kStringListTitle", "High",
                                "SelectContentFields_kBooleanListSelected", true,
                                "SelectContentFields_kIntegerListId", 1L))));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.setContentView(activity.getObservableLayoutInflater().createView(
                () -> new SingleSelectView2(activity, Robolectric.buildAttributeSet().build())));
        ShadowLooper.idleMainLooper();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // dismiss() is called on the dialog directly, as a user closing the sheet would.
        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        // The newest recorded action must carry id 172512.
        assertEquals(172512, NativeCore.actions().get(NativeCore.actions().size() - 1).id);
    }
}
