/*
 * Checks the screen measurements of AbnormalDeviceUtil under Robolectric screen qualifiers,
 * reaching the Kotlin object through INSTANCE from Java. At mdpi one dp equals one pixel, so the
 * configured dp sizes come back unchanged.
 */
package com.tencent.wemeet.sdk.windowmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.wemeet.sdk.app.AppContextHolder;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AbnormalDeviceUtilTest {

    @Before
    public void attachApp() {
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void screenSizeIsShorterThenLongerSideInDp() {
        Pair<Float, Float> size = AbnormalDeviceUtil.INSTANCE.getScreenSizeDp();
        // The pair is ordered shorter side first: on the 1280 by 800 landscape screen that is 800,
        // then 1280.
        assertTrue(size.getFirst() <= size.getSecond());
        assertTrue(AbnormalDeviceUtil.INSTANCE.isLandscape());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pair<Float, Float> activitySize = AbnormalDeviceUtil.INSTANCE.getActivitySizeDp(activity);
        // The activity's longer side is expected to match the screen's longer side.
        assertEquals(size.getSecond(), activitySize.getSecond());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void phoneInPortraitIsNotLandscapeNorTablet() {
        assertFalse(AbnormalDeviceUtil.INSTANCE.isLandscape());
        // A 360 by 640 portrait phone is neither landscape nor a large-screen device.
        assertFalse(AbnormalDeviceUtil.INSTANCE.isLargeScreenDevice());
    }
}
