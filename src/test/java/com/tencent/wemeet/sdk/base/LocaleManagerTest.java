/*
 * Checks the shared locale manager. A preferred language written after init is returned by
 * getLanguage and applied as the first locale of the application's resources. The language code
 * follows the JVM default locale in the cases shown: Taiwan gives zh-tc and counts as overseas,
 * Germany gives zh-cn, and China does not count as overseas. The mainland switch reads off at
 * first and on after being set through the application.
 */
package com.tencent.wemeet.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    @Test
    public void preferredLanguageIsKeptAndApplied() {
        Application app = RuntimeEnvironment.getApplication();
        LocaleManager.INSTANCE.init(app);
        LocaleManager.INSTANCE.setPreferLanguage("zh-cn");

        LocaleManager.INSTANCE.initLocale(app);
        assertEquals("zh-cn", LocaleManager.INSTANCE.getLanguage());
        // Locale.SIMPLIFIED_CHINESE is zh_CN, the locale expected for the code zh-cn.
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        assertFalse(LocaleManager.INSTANCE.isEnglish());
    }

    @Test
    public void deviceLocaleMapsToCoreCodes() {
        // The default locale is process-wide, so it is saved here and restored in finally for the
        // tests that follow.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.TAIWAN);
            assertEquals("zh-tc", LocaleManager.INSTANCE.getLanguage());
            assertTrue(LocaleManager.INSTANCE.isOverseas());
            Locale.setDefault(Locale.GERMANY);
            assertEquals("zh-cn", LocaleManager.INSTANCE.getLanguage());
            Locale.setDefault(Locale.CHINA);
            assertFalse(LocaleManager.INSTANCE.isOverseas());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void mainlandSwitchIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(LocaleManager.INSTANCE.isMainlandSwitchOn(app));
        LocaleManager.INSTANCE.setMainlandSwitch(app, true);
        assertTrue(LocaleManager.INSTANCE.isMainlandSwitchOn(app));
    }
}
