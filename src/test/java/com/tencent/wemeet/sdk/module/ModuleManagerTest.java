/*
 * Checks that ModuleManager's loaded modules come from package files in the directory
 * ModuleDirectory gives for 8. After init, the test creates one .apk and one .txt file there and
 * expects only the apk's base name, "chat", as a key.
 */
package com.tencent.wemeet.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    @Test
    public void packagesInTheDynamicModulesDirectoryAreTheLoadedModules() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.Companion.init(app);
        assertTrue(ModuleManager.Companion.isInitialized());
        File dir = ModuleDirectory.INSTANCE.getDirectory(app, 8);
        // mkdirs returns false when the directory already exists, so this fails if an earlier run
        // left it behind.
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "chat.apk").createNewFile());
        assertTrue(new File(dir, "notes.txt").createNewFile());
        try {
            // Expected keys drop the ".apk" suffix, and the text file is ignored.
            assertEquals(Collections.singleton("chat"), ModuleManager.Companion.getInstance().getLoadedModules().keySet());
        } finally {
            // The manager keeps this app's directory for the whole run: later starts would load "chat" from it.
            new File(dir, "chat.apk").delete();
        }
    }
}
