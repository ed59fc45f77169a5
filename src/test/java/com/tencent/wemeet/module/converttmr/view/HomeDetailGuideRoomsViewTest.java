/*
 * Robolectric tests for the home-page guide banner. openBanner() creates the banner from the
 * module's extension layout in a plain MVVM host activity, and the tests then push props on the
 * banner's view model type. They check texts, visibility, recorded actions and the install-state
 * reports. roomsArrives() installs the package in the shadow package manager and broadcasts
 * PACKAGE_ADDED, and lastInstallInfo() reads the newest install report, so a test can see what the
 * banner sent after each step. openBanner() has to run before any prop is pushed, because until
 * then there is no banner to receive it.
 */
package com.tencent.wemeet.module.converttmr.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wemeet.module.converttmr.R;
import com.tencent.wemeet.module.converttmr.modules.ConvertTmrModuleRuntime;
import com.tencent.wemeet.module.converttmr.modules.ConvertTmrViewMapping;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeDetailGuideRoomsViewTest {
    /**
     * View model type of this banner, separate from the guest banner's type.
     */
    private static final int TYPE = 1179330869;
    private static final String ROOMS = "com.tencent.wemeet.rooms";

    /**
     * Empty MVVMActivity subclass used only to host the banner.
     */
    public static class HostActivity extends MVVMActivity {
    }

    private HostActivity activity;

    @Before
    public void setUp() {
        TestAppKt.initTestApp();
        NativeCore.initModule(ConvertTmrModuleRuntime.INSTANCE, "convert_tmr");
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** The banner as the home page gets it: the module's extension view, attached. */
    private View openBanner() {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View banner = ConvertTmrViewMapping.INSTANCE
                .getTargetLayout(new LayoutIdImpl("extension:convert_tmr.home_guide_rooms"), Variant.CREATOR.ofMap())
                .createView(activity, parent);
        // Attached to the content view at full width and wrapped height.
        parent.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // past the clicks' throttle window
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return banner;
    }

    /** Rooms is installed, and the system says so. */
    private void roomsArrives() {
        PackageInfo rooms = new PackageInfo();
        rooms.packageName = ROOMS;
        rooms.applicationInfo = new android.content.pm.ApplicationInfo();
        rooms.applicationInfo.packageName = ROOMS;
        // The package is installed before the broadcast is sent, and idling afterwards lets the
        // broadcast be delivered and any report be recorded.
        shadowOf(activity.getPackageManager()).installPackage(rooms);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ROOMS)));
        ShadowLooper.idleMainLooper();
    }

    private Map<?, ?> lastInstallInfo() {
        List<NativeCore.Record> actions = NativeCore.actions();
        // Walks back from the end so the newest install report wins, and returns null when no
        // report has been sent.
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (actions.get(i).id == 271303) return (Map<?, ?>) actions.get(i).params;
        }
        return null;
    }

    @Test
    public void bannerShowsTextsAndClosesThroughTheViewModel() {
        View banner = openBanner();
        NativeCore.setProp("convert_tmr", TYPE, 585394, Map.of(
                "ConvertTmrBaseGuideUIDataFields_kStringBannerTitle", "Rooms",
                "ConvertTmrBaseGuideUIDataFields_kStringBannerContent", "Try Rooms",
                "ConvertTmrBaseGuideUIDataFields_kStringButtonJumpText", "Open"));

        assertEquals("Rooms", ((TextView) banner.findViewById(R.id.tvRoomsGuideTitle)).getText().toString());
        assertEquals("Open", ((TextView) banner.findViewById(R.id.tvRoomsGuideExperience)).getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Once the UI data arrives the banner has already reported, with the install flag false
        // because the package is not installed yet.
        assertEquals(false, lastInstallInfo().get("ConvertTmrBaseGuideUpdateRoomsInstallInfoFields_kBooleanRoomsInstall"));

        // Closing goes through the view model: the tap is recorded as the last action.
        banner.findViewById(R.id.btnRoomsGuideClose).performClick();
        assertEquals(553094, NativeCore.actions().get(NativeCore.actions().size() - 1).id);
    }

    @Test
    public void onlyRoomsPackageChangesReportTheInstallState() {
        openBanner();
        NativeCore.setProp("convert_tmr", TYPE, 585394, Map.of(
                "ConvertTmrBaseGuideUIDataFields_kStringBannerTitle", "Rooms"));
        // Action count taken after the UI data, used as the baseline for the unrelated broadcast.
        int reports = NativeCore.actions().size();

        // A package-added broadcast for another package records no action, so the count stays the
        // same.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        ShadowLooper.idleMainLooper();
        assertEquals(reports, NativeCore.actions().size());

        roomsArrives();
        // After the package does arrive, the newest report turns the install flag to true.
        assertEquals(true, lastInstallInfo().get("ConvertTmrBaseGuideUpdateRoomsInstallInfoFields_kBooleanRoomsInstall"));
    }

    @Test
    public void anInstallAskedForIsReportedWhenRoomsArrives() {
        openBanner();
        NativeCore.setProp("convert_tmr", TYPE, 585394, Map.of(
                "ConvertTmrBaseGuideUIDataFields_kStringBannerTitle", "Rooms"));
        // An installer path under the cache dir makes the report sent after arrival carry the
        // installing flag as true.
        NativeCore.setProp("convert_tmr", TYPE, 1066687, new File(activity.getCacheDir(), "rooms.apk").getPath());

        roomsArrives();
        assertEquals(true, lastInstallInfo().get("ConvertTmrBaseGuideUpdateRoomsInstallInfoFields_kBooleanIsInstalling"));
    }

    @Test
    public void anInstallerPathOutsideTheSharedFoldersOpensNoInstaller() {
        openBanner();
        // A path at the file system root starts no installer activity, so the application shadow
        // has nothing started.
        NativeCore.setProp("convert_tmr", TYPE, 1066687, "/rooms.apk");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
