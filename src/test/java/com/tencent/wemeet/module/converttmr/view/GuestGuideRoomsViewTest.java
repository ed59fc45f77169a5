/*
 * Robolectric tests for the guest guide banner of convert_tmr. setUp builds a bare MVVM host
 * activity, creates the banner through the module's view mapping inside a FrameLayout content
 * view, and lets the click throttle window pass. Each test pushes props on the banner's view model
 * type with NativeCore.setProp. It then checks one of four results: the views, the actions
 * recorded in NativeCore.actions(), the activity started through the shadow, or the install report
 * sent after a package-added broadcast.
 */
package com.tencent.wemeet.module.converttmr.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.wemeet.module.converttmr.R;
import com.tencent.wemeet.module.converttmr.modules.ConvertTmrModuleRuntime;
import com.tencent.wemeet.module.converttmr.modules.ConvertTmrViewMapping;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuestGuideRoomsViewTest {
    /**
     * View model type of the banner; every prop in these tests is pushed under it.
     */
    private static final int TYPE = 905892274;
    /**
     * Package name used both as the launch target and as the package that gets installed.
     */
    private static final String ROOMS = "com.tencent.wemeet.rooms";

    /**
     * Empty MVVMActivity subclass that serves only as a host for the banner.
     */
    public static class HostActivity extends MVVMActivity {
    }

    private HostActivity activity;
    private View banner;

    @Before
    public void setUp() {
        TestAppKt.initTestApp();
        NativeCore.initModule(ConvertTmrModuleRuntime.INSTANCE, "convert_tmr");
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Created from its extension layout id with an empty variant map, then attached at full
        // width and wrapped height.
        banner = ConvertTmrViewMapping.INSTANCE
                .getTargetLayout(new LayoutIdImpl("extension:convert_tmr.guest_guide_rooms"), Variant.CREATOR.ofMap())
                .createView(activity, parent);
        parent.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // past the clicks' throttle window
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void experienceButtonAsksTheViewModelThenRoomsIsLaunched() {
        NativeCore.setProp("convert_tmr", TYPE, 585394, Map.of("ConvertTmrBaseGuideUIDataFields_kStringButtonJumpText", "Open"));
        // Pushing the UI data map makes the guide layout visible.
        assertEquals(View.VISIBLE, banner.findViewById(R.id.layoutRoomsGuide).getVisibility());
        banner.findViewById(R.id.tvRoomsGuideExperience).performClick();
        // The tap is only recorded as the last action; nothing is launched until the view model
        // answers below.
        assertEquals(204549, NativeCore.actions().get(NativeCore.actions().size() - 1).id);

        // Registers a launcher activity for the package so that a launch intent for it can be
        // resolved.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(ROOMS, ROOMS + ".Main"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName(ROOMS, ROOMS + ".Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        // A true answer starts the launch, and the asserted package is read from the intent's
        // component when one is set, otherwise from its package.
        NativeCore.setProp("convert_tmr", TYPE, 434081, true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ROOMS, started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage());
    }

    @Test
    public void noLaunchWhenTheViewModelSaysNotNeeded() {
        // A false answer starts nothing, so the shadow has no started activity.
        NativeCore.setProp("convert_tmr", TYPE, 434081, false);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInstallAskedForIsReportedWhenRoomsArrives() {
        NativeCore.setProp("convert_tmr", TYPE, 585394, Map.of("ConvertTmrBaseGuideUIDataFields_kStringButtonJumpText", "Open"));
        // Pushes an installer file path inside the cache dir; only the path is sent, and no file
        // is written there.
        NativeCore.setProp("convert_tmr", TYPE, 1066687, new File(activity.getCacheDir(), "rooms.apk").getPath());

        PackageInfo rooms = new PackageInfo();
        rooms.packageName = ROOMS;
        rooms.applicationInfo = new ApplicationInfo();
        rooms.applicationInfo.packageName = ROOMS;
        // Installed before the broadcast, so the package manager already lists the package when
        // the banner hears of it.
        shadowOf(activity.getPackageManager()).installPackage(rooms);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ROOMS)));
        ShadowLooper.idleMainLooper();
        NativeCore.Record report = null;
        // Keeps the last action that carries the install-report id, so the assertion reads the
        // newest report.
        for (NativeCore.Record r : NativeCore.actions()) {
            if (r.id == 271303) report = r;
        }
        assertEquals(true, ((Map<?, ?>) report.params).get("ConvertTmrBaseGuideUpdateRoomsInstallInfoFields_kBooleanIsInstalling"));
    }
}
