/*
 * Checks two security helpers. The start-service set read from app settings is null until a set is
 * stored under enable_start_service. The status summary starts with the root check and ends with
 * the model; the text between them is not checked.
 */
package com.tencent.wemeet.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void startServiceSetIsNullUntilWritten() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(AppSettingsKtKt.getStartServiceSet(app));
        AppSettingsKtKt.getAppSettings(app).edit()
            .putStringSet("enable_start_service", Collections.singleton("meeting")).commit();
        assertEquals(Collections.singleton("meeting"), AppSettingsKtKt.getStartServiceSet(app));
    }

    @Test
    public void summaryNamesRootStateAndModel() {
        String summary = SecurityStatus.INSTANCE.getSummary();
        assertTrue(summary, summary.startsWith("rooted=" + RootDetectorKt.isRootDevice()));
        assertTrue(summary.endsWith("model=" + PrivacyModelHolder.INSTANCE.getModel()));
    }
}
