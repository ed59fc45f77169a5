/*
 * Tests PackageChecker.installApk in three stages. A missing file gives false. An existing file
 * with no activity able to install it also gives false. Once a package installer activity with a
 * matching filter is registered, it gives true and starts an install intent. AppContextHolder is
 * attached first so the checker can reach the app.
 */
package com.tencent.wemeet.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.wemeet.sdk.app.AppContextHolder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallTest {

    @Test
    public void handsAnExistingApkToTheSystemInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.attach(app);
        File apk = new File(app.getFilesDir(), "update.apk");
        assertFalse(PackageChecker.INSTANCE.installApk(apk.getPath()));

        assertTrue(apk.createNewFile());
        // An empty file passes the existence check, but nothing resolves the install intent yet.
        assertFalse(PackageChecker.INSTANCE.installApk(apk.getPath()));

        // The installer only has to exist in the shadow package manager. Its filter takes
        // ACTION_VIEW, DEFAULT and the package-archive MIME type, which is what the intent must
        // match to resolve.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        packageManager.addIntentFilterForActivity(installer, filter);

        assertTrue(PackageChecker.INSTANCE.installApk(apk.getPath()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", started.getType());
        // The file goes out as a content URI from a FileProvider, with "files" standing for
        // filesDir, rather than as a file path.
        assertEquals("content://com.garvevan.fileprovider/files/update.apk", started.getData().toString());
    }
}
