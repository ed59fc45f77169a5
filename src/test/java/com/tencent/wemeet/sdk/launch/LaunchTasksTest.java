package com.tencent.wemeet.sdk.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.appcommon.ServiceLogger;
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent;
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates;
import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.util.FileUtils;
import com.tencent.wemeet.sdk.util.GlideImageLoader;
import com.tencent.wemeet.sdk.util.ImageLoaderHolder;
import com.tencent.wemeet.sdk.util.ImageLoaderType;
import com.tencent.wemeet.sdk.util.log.LoggerHolder;
import com.tencent.wemeet.sdk.util.log.LoggerWrapper;
import com.tencent.wemeet.uikit.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch tasks that load the core's libraries, set up its logging and mark it loaded. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTasksTest {

    @After
    public void tearDown() {
        LoggerWrapper.INSTANCE.setLogger(null);
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void assertLoads(Runnable run, String... names) {
        int before = NativeCore.libraries().size();
        run.run();
        List<String> loaded = NativeCore.libraries();
        assertEquals(Arrays.asList(names), loaded.subList(before, loaded.size()));
    }

    /** The base libraries load before the business ones, each list in its own order. */
    @Test
    public void coreLibrariesLoadInListOrder() {
        assertLoads(() -> {
            new LoadLibraryTask().run();
            new LoadBizLibraryTask().run();
        }, "xcast", "wemeet_base", "wmskia", "tmboard",
                "wemeet_platform", "wemeet_framework", "wemeet_module_api", "wemeet_app_components", "wemeet_app_sdk");
    }

    /** The deferred libraries go through the loader in use, in NativeLibraryList's order. */
    @Test
    public void lazyLibrariesFollowTheList() {
        assertLoads(() -> new LazyLoadLibraryTask().run(), "ImSDK_Meeting", "xnn_invoker");
    }

    /** Whatever the process, the core's logger is installed with assertions off. */
    @Test
    public void initLogInstallsServiceLoggerWithoutAssertions() {
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
        new InitLogTask().run();
        assertTrue(LoggerHolder.INSTANCE.getLogger() instanceof ServiceLogger);
        assertFalse(((ServiceLogger) LoggerHolder.INSTANCE.getLogger()).getAssertionEnabled());
    }

    public static class LateSubscriber {
        final List<AppCommonLoadedEvent> got = new ArrayList<>();

        @Subscribe(sticky = true)
        public void onLoaded(AppCommonLoadedEvent event) {
            got.add(event);
        }
    }

    /** The loaded state is sticky: a subscriber registering afterwards still hears it. */
    @Test
    public void appCommonLoadedReachesLateSubscribers() {
        AppCommonStates.INSTANCE.setAppCommonLoaded();
        assertTrue(AppCommonStates.INSTANCE.getAppCommonLoaded());
        LateSubscriber late = new LateSubscriber();
        EventBus.getDefault().register(late);
        EventBus.getDefault().unregister(late);
        assertEquals(Arrays.asList(new AppCommonLoadedEvent(true)), late.got);
    }

    /** The "enable_glide" app setting chooses the default image loader; it is off by default. */
    @Test
    public void imageEngineFollowsTheGlideSetting() {
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
        new ImageEngineTask().run();
        assertFalse(ImageLoaderHolder.INSTANCE.getLoader(ImageLoaderType.Default) instanceof GlideImageLoader);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).edit()
                .putBoolean("enable_glide", true).commit();
        new ImageEngineTask().run();
        assertTrue(ImageLoaderHolder.INSTANCE.getLoader(ImageLoaderType.Default) instanceof GlideImageLoader);
    }

    /**
     * The themes task reads the current theme's folder of the assets: a component's entry names a
     * style token, looked up in the style files (a font file's tokens one level deeper), and an image
     * token becomes its asset's URL.
     */
    @Test
    public void themesTaskResolvesComponentTokensThroughTheStyles() throws Exception {
        LaunchThemeKt.initLaunchTheme();
        Variant.Map info = ThemeManager.INSTANCE.getVariantMap("message-info");
        assertEquals(ThemeManager.INSTANCE.getStyle("color-info-bg"), info.getString("background-color"));
        assertEquals("14", info.getString("font-size"));
        String icon = info.getString("icon");
        assertEquals("file:///android_asset/themes/default/img/message_info.png", icon);
        RuntimeEnvironment.getApplication().getAssets().open(FileUtils.INSTANCE.toAssetPath(icon)).close();
    }
}
