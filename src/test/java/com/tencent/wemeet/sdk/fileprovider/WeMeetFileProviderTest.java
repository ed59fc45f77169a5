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

    @Test
    public void cacheFileIsSharedAsContentUriOfTheAppsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "share/log.zip");
        Uri uri = WeMeetFileProvider.getUriForFile(app, file);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertEquals("/cache/share/log.zip", uri.getPath());
    }
}
