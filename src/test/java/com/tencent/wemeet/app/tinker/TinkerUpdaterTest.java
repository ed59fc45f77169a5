/*
 * Checks TinkerUpdater's digest gate and rollback against a real file in the app's cache
 * directory. applyPatch with a digest that differs from the file's throws IllegalArgumentException
 * and leaves nothing loaded. With the matching digest, isTinkerLoaded turns true. rollbackPatch
 * clears it only when it is given that same digest.
 */
package com.tencent.wemeet.app.tinker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A hot patch is kept only when its MD5 matches, and a rollback names the patch it removes. */
@RunWith(RobolectricTestRunner.class)
public class TinkerUpdaterTest {

    // MD5 of "patch"
    private static final String MD5 = "e5c5e6dae38b284e8cf0bd1fb0efac03";

    @Test
    public void patchesAreCheckedAndRolledBackByMd5() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File download = new File(app.getCacheDir(), "download.apk");
        // The file's bytes are what applyPatch checks against the digest it is passed.
        Files.write(download.toPath(), "patch".getBytes(StandardCharsets.UTF_8));

        assertThrows(IllegalArgumentException.class,
                () -> TinkerUpdater.INSTANCE.applyPatch(app, download.getPath(), "00000000000000000000000000000000"));
        assertFalse(TinkerUpdater.INSTANCE.isTinkerLoaded(app));

        TinkerUpdater.INSTANCE.applyPatch(app, download.getPath(), MD5);
        assertTrue(TinkerUpdater.INSTANCE.isTinkerLoaded(app));

        TinkerUpdater.INSTANCE.rollbackPatch(app, download.getPath(), "00000000000000000000000000000000", false);
        assertTrue("another patch's rollback keeps it", TinkerUpdater.INSTANCE.isTinkerLoaded(app));
        // Only the digest of the loaded patch removes it. The final false argument is the same in
        // both rollback calls.
        TinkerUpdater.INSTANCE.rollbackPatch(app, download.getPath(), MD5, false);
        assertFalse(TinkerUpdater.INSTANCE.isTinkerLoaded(app));
    }
}
