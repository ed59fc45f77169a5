/*
 * Checks that PageGrayController asks the core's service 32 for a page's gray state. Before the
 * app is attached and the test app started, ServiceClient returns null for a service. Afterwards,
 * queryPageGray for the home link returns false and leaves a service_32_call record with id 0 and
 * the link as params. A null link also returns false.
 */
package com.tencent.wemeet.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageGrayControllerTest {

    @Test
    public void asksAppCommonsGrayServiceForThePage() {
        // getService answers null while the app is neither attached nor initialised.
        assertNull(ServiceClient.Companion.getInstance().getService("not_running", 32));
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
        TestAppKt.initTestApp();

        assertFalse(PageGrayController.INSTANCE.queryPageGray("wemeet://page/home"));
        // The record proves the query went through the service: call id 0 with the page link as
        // its only param.
        assertTrue(NativeCore.records().stream().anyMatch(r ->
            r.kind.equals("service_32_call") && r.id == 0 && "wemeet://page/home".equals(r.params)));
        assertFalse(PageGrayController.INSTANCE.queryPageGray(null));
    }
}
