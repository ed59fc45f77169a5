/*
 * Tests that IntentMonitor.preProcessIntent strips oversized extras only when the intent carries
 * EXTRA_HANDLE_BIG_DATA set to true. setUp initialises BaseSDKContext with the application and an
 * AppCommonHost built from an empty runnable and null.
 */
package com.tencent.wemeet.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.wemeet.sdk.AppCommonHost;
import com.tencent.wemeet.sdk.base.app.BaseSDKContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentMonitorTest {

    @Before
    public void setUp() {
        BaseSDKContext.INSTANCE.initialize(RuntimeEnvironment.getApplication(), new AppCommonHost(() -> { }, null));
    }

    private Intent bigIntent(boolean allowDrop) {
        // The 400 × 1024 = 409,600-byte array is the large extra. The short "name" string shows
        // that small extras survive.
        return new Intent().putExtra("big", new byte[400 * 1024]).putExtra("name", "room")
            .putExtra(IntentDataHelper.EXTRA_HANDLE_BIG_DATA, allowDrop);
    }

    @Test
    public void dropsBigExtrasOnlyWhenTheSenderAllowsIt() {
        Intent allowed = bigIntent(true);
        IntentMonitor.INSTANCE.preProcessIntent(allowed, "test");
        assertFalse(allowed.hasExtra("big"));
        assertEquals("room", allowed.getStringExtra("name"));

        // With the flag false, the same large extra must be left in place.
        Intent kept = bigIntent(false);
        IntentMonitor.INSTANCE.preProcessIntent(kept, "test");
        assertTrue(kept.hasExtra("big"));
    }
}
