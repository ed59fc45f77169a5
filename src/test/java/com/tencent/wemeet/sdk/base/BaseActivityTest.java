/*
 * Exercises the base screen class through a minimal subclass that reuses the progress-dialog
 * layout, with the app-common loaded flag set before each screen is built. One test checks that
 * the layout is inflated and that the state number reads 2 after setup and 4 after pause and stop.
 * The other shows and dismisses the loading dialog, then checks that a loading request made after
 * stop leaves the newest dialog hidden. setUp attaches the application to the context holder, and
 * tearDown clears the property and the flag because both are process-wide.
 */
package com.tencent.wemeet.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates;
import com.tencent.wemeet.sdk.uikit.dialog.WmProgressDialog;
import com.tencent.wemeet.sdk.util.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Only the layout id is supplied, so lifecycle, state and loading behaviour all come from
     * BaseActivity.
     */
    public static class PageActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.tmsdk_wm_progress_dialog;
        }
    }

    @Before
    public void setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true");
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clearing both keeps later tests from inheriting activity contexts or a loaded flag set
        // here.
        System.clearProperty("robolectric.createActivityContexts");
        AppCommonStates.INSTANCE.setAppCommonLoaded(false);
    }

    @Test
    public void startsAndShowsItsLayoutOnceAppCommonIsLoaded() {
        AppCommonStates.INSTANCE.setAppCommonLoaded(true);
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.tvProgressContent));
        assertTrue(activity.findViewById(R.id.tvProgressContent) instanceof TextView);
        // setup() runs create, start and resume, after which the state reads 2; after pause and
        // stop it reads 4.
        assertEquals(2, activity.getActivityState());

        controller.pause().stop();
        assertEquals(4, activity.getActivityState());
    }

    @Test
    public void loadingShowsOnlyWhileTheScreenIsNotStopped() {
        AppCommonStates.INSTANCE.setAppCommonLoaded(true);
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity activity = controller.get();

        activity.showLoading("Joining", false);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof WmProgressDialog);
        assertTrue(loading.isShowing());
        assertEquals("Joining", ((TextView) loading.findViewById(R.id.tvProgressContent)).getText().toString());
        activity.dismissLoading();
        assertFalse(loading.isShowing());

        controller.pause().stop();
        activity.showLoading("Joining", false);
        // getLatestDialog returns whichever dialog was created last, so this holds whether
        // showLoading made a new dialog or reused the dismissed one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
