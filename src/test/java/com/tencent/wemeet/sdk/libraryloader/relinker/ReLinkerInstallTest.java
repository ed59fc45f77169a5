/*
 * Robolectric tests check where installLibraryIfNeeded takes a library's file from and which
 * result code it returns. setUp builds a fake install. A native library folder holds libkept.so,
 * and a zip used as the APK holds lib/arm64-v8a/libpacked.so. The application info is pointed at
 * both, the current ABI is set to arm64-v8a, and the primary instance is built with build(true).
 * The tests cover a copy already in the native folder, extraction from the APK, reuse for the same
 * version string, extraction again for a new one, and NOT_FOUND for an absent library or for a
 * secondary instance built with build(false).
 */
package com.tencent.wemeet.sdk.libraryloader.relinker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Where ReLinker takes a native library's file from. */
@RunWith(RobolectricTestRunner.class)
public class ReLinkerInstallTest {

    private Application app;
    private ReLinkerInstance primary;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        File nativeDir = new File(app.getFilesDir(), "native");
        nativeDir.mkdirs();
        // The single byte is never read back; only the file's presence is tested.
        Files.write(new File(nativeDir, "libkept.so").toPath(), new byte[] {1});
        // Pointing nativeLibraryDir at this folder makes it the place the primary instance
        // searches first.
        app.getApplicationInfo().nativeLibraryDir = nativeDir.getPath();
        File apk = new File(app.getFilesDir(), "app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry's folder matches the ABI set below, which is why the primary instance
            // finds it.
            zip.putNextEntry(new ZipEntry("lib/arm64-v8a/libpacked.so"));
            zip.write(new byte[] {7, 8});
            zip.closeEntry();
        }
        // sourceDir now names the zip, so the zip stands as the APK that libraries are extracted
        // from.
        app.getApplicationInfo().sourceDir = apk.getPath();
        AbiSelector.INSTANCE.setCurrentAbi("arm64-v8a");
        // withCallback(null) builds the instance without a callback; true and false choose the
        // primary and secondary instances used by the tests.
        primary = ReLinkerFactory.INSTANCE.withCallback(null).builder().build(true);
    }

    @Test
    public void theAppsOwnCopyIsUsedFirst() {
        // "kept" is found as libkept.so in the native folder, so nothing is extracted.
        ReLinkerInstance.InstallLibraryResult result = primary.installLibraryIfNeeded(app, "kept", "1_1");
        assertEquals(ReLinkerInstance.InstallLibraryResult.Code.NATIVE_DIR, result.getCode());
    }

    @Test
    public void aMissingCopyIsExtractedOncePerVersion() throws IOException {
        ReLinkerInstance.InstallLibraryResult first = primary.installLibraryIfNeeded(app, "packed", "1_1");
        assertEquals(ReLinkerInstance.InstallLibraryResult.Code.EXTRACTED, first.getCode());
        // The extracted file holds exactly the zip entry's two bytes, so it was copied out of the
        // APK.
        assertArrayEquals(new byte[] {7, 8}, Files.readAllBytes(first.getFile().toPath()));

        // A second call with the same "1_1" reuses the earlier file, while "1_2" below counts as a
        // new version and extracts again.
        assertEquals(ReLinkerInstance.InstallLibraryResult.Code.EXTRACTED_BEFORE,
                primary.installLibraryIfNeeded(app, "packed", "1_1").getCode());
        assertEquals(ReLinkerInstance.InstallLibraryResult.Code.EXTRACTED,
                primary.installLibraryIfNeeded(app, "packed", "1_2").getCode());
    }

    @Test
    public void aLibraryTheApkLacksIsNotFound() {
        // "absent" exists neither in the native folder nor in the APK.
        assertEquals(ReLinkerInstance.InstallLibraryResult.Code.NOT_FOUND,
                primary.installLibraryIfNeeded(app, "absent", "1_1").getCode());
        // the secondary instance looks at the other ABIs only
        ReLinkerInstance secondary = ReLinkerFactory.INSTANCE.withCallback(null).builder().build(false);
        assertEquals(ReLinkerInstance.InstallLibraryResult.Code.NOT_FOUND,
                secondary.installLibraryIfNeeded(app, "packed", "1_1").getCode());
    }

    @Test
    public void theSecondaryDoesNotTakeThePrimarysCopy() {
        // The primary instance extracts first, so the secondary's NOT_FOUND below shows that it
        // does not reuse the primary's extracted copy.
        assertEquals(ReLinkerInstance.InstallLibraryResult.Code.EXTRACTED,
                primary.installLibraryIfNeeded(app, "packed", "1_1").getCode());
        // the APK holds the library for the primary ABI only
        ReLinkerInstance secondary = ReLinkerFactory.INSTANCE.withCallback(null).builder().build(false);
        assertEquals(ReLinkerInstance.InstallLibraryResult.Code.NOT_FOUND,
                secondary.installLibraryIfNeeded(app, "packed", "1_1").getCode());
    }
}
