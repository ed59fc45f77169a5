package com.tencent.wemeet.sdk.fileprovider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeMeetFileProviderTest {

    // FileProvider keeps the roots it read per authority for the process; each test has its own
    // data folder, so the kept roots are dropped first.
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void cacheFileIsSharedAsContentUriOfTheAppsProvider() throws Exception {
        forgetFileProviderRoots();
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "share/log.zip");
        Uri uri = WeMeetFileProvider.getUriForFile(app, file);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertEquals("/cache/share/log.zip", uri.getPath());
    }
}
