/*
 * Drives the React module's methods as JavaScript would, against the application Robolectric
 * builds, and checks what reaches the SDK, the started activities and the emitted events. setUp
 * puts a recorder in place of the device event emitter, so each emitted event lands in events, and
 * it fetches the module from the host. Answers come back from another thread, so settle pumps the
 * main looper until a condition holds. Most tests first call initMeeting, which waits for the
 * SDK's initialized flag. Promises are plain PromiseImpl objects, read back through isSettled,
 * getCode and getMessage.
 */
package com.garvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.wemeet.module.joinmeeting.activity.JoinActivity;
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.nativecore.Value;
import com.tencent.wemeet.sdk.appcommon.Service;
import com.tencent.wemeet.sdk.auth.LoginProcessorRegistry;
import com.tencent.wemeet.sdk.base.LocaleManager;
import com.tencent.wemeet.sdk.channel.ChannelConfig;
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity;
import static com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt.initTestApp;
import com.tencent.wemeet.tmsdk.TMSDK;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The React module's jobs as JavaScript calls them through the host's package: each call goes to
 * the SDK in the app, and from there over the binder to the SDK's service and its services.
 */
@RunWith(RobolectricTestRunner.class)
public class TencentMeetingManagerTest {
    private MainApplication app;
    private TencentMeetingManager module;
    /**
     * Every event the module emits, recorded as "name data" in the order it arrives; the logout
     * test reads the first one.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The tests' one "app" runtime, which the core keeps for the whole run.
        initTestApp();
        // The application Robolectric built for this test; the cast holds only while the test app
        // extends MainApplication.
        app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactNativeHost host = app.getReactNativeHost();
        // A lambda registered as the emitter module receives what the module sends through
        // DeviceEventManagerModule, in place of JavaScript.
        host.getReactContext().registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> events.add(name + " " + data));
        // Looked up by its registered name, so this is the instance the host's package created,
        // not a new one.
        module = (TencentMeetingManager) host.getNativeModule("TencentMeetingManager");
    }

    /** Runs the main thread until the condition holds; the SDK's service answers from its own thread. */
    public static void settle(BooleanSupplier done) {
        // A 30 s wall-clock bound, so a condition that never holds fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks already posted to the main looper, including those posted from the
            // service's thread, before polling again.
            ShadowLooper.idleMainLooper();
            try {
                // The sleep gives the other thread time to post; an interrupt becomes a test
                // failure.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void initMeeting() {
        // Empty fourth argument and en-us; initMeetingAfterLogoutMeetingUsesItsOwnParameters
        // passes different values to show they are not carried over.
        module.initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us");
        // The call may return before the SDK is up, so the wait is on the SDK's own flag.
        settle(TMSDK.INSTANCE::isInitialized);
    }

    private Intent startedActivity() {
        // peek leaves the intent queued so the following get takes that same one; each call
        // consumes one started activity.
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void initMeetingStartsTheSdk() {
        initMeeting();
        assertTrue(TMSDK.INSTANCE.isInitialized());
    }

    @Test
    public void getMeetingStatusAnswersNotSignedIn() {
        List<Object> answers = new ArrayList<>();
        // The status comes through a callback whose first argument is the signed-in flag; no
        // settle is used, so the answer is expected during the call.
        module.getMeetingStatus(args -> answers.add(args[0]));
        assertEquals(List.of(false), answers);
    }

    @Test
    public void loginMeetingWithoutAPageToSignInFromIsRejected() {
        initMeeting();
        // Null resolve and reject callbacks: only the promise's recorded state is checked.
        PromiseImpl promise = new PromiseImpl(null, null);
        // With no activity to sign in from, the test expects rejection with LOGIN_ERROR and
        // message -1.
        module.loginMeeting("sdk-id", promise);
        settle(promise::isSettled);
        assertEquals("LOGIN_ERROR", promise.getCode());
        assertEquals("-1", promise.getMessage());
    }

    /** Opens the SSO page through loginMeeting and hands the page's answer back. */
    private PromiseImpl signIn(Bundle pageAnswer) {
        PromiseImpl promise = new PromiseImpl(null, null);
        // The https address makes loginMeeting open the page through ACTION_VIEW; the caller must
        // first set up an activity and a browser that resolves it.
        module.loginMeeting("https://sso.invalid/login", promise);
        assertEquals(Intent.ACTION_VIEW, startedActivity().getAction());
        // The answer goes straight to the processor registered as SSO, as the page's return would;
        // an auth_code counts as a sign-in, an empty Bundle as a cancel.
        LoginProcessorRegistry.Companion.getProcessor("SSO").parseResult(pageAnswer);
        settle(promise::isSettled);
        return promise;
    }

    @Test
    public void aCancelledSignInAfterASuccessfulOneLeavesTheUserSignedIn() {
        initMeeting();
        // A page to sign in from, and a browser for the sign-on page.
        Robolectric.buildActivity(Activity.class).setup();
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The filter matches ACTION_VIEW, CATEGORY_DEFAULT and https, so the login address
        // resolves to this browser.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        Bundle code = new Bundle();
        code.putString("auth_code", "code");
        // Only settling is required of the first sign-in; its promise is not inspected.
        signIn(code);
        // The page closed without an answer: the sign-in is cancelled.
        assertEquals("LOGIN_ERROR", signIn(new Bundle()).getCode());
        List<Object> answers = new ArrayList<>();
        // A true status after the cancel shows the earlier sign-in was kept.
        module.getMeetingStatus(args -> answers.add(args[0]));
        assertEquals(List.of(true), answers);
    }

    @Test
    public void showJoinMeetingViewOpensTheJoinScreen() {
        initMeeting();
        // No promise here; the join screen is recognised by the class of the next started
        // activity.
        module.showJoinMeetingView();
        assertEquals(JoinActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void joinMeetingJoinsThroughTheMeetingScreenWithTheParams() {
        initMeeting();
        WritableNativeMap params = new WritableNativeMap();
        // The host's keys meetCode and allowVideo; the assertions below find them as meeting_code
        // and camera_on in the SDK's join.
        params.putString("meetCode", "123456789");
        params.putBoolean("allowVideo", true);
        PromiseImpl promise = new PromiseImpl(null, null);
        // joinMeeting starts the meeting screen; the join itself is sent once that screen is built
        // from the intent.
        module.joinMeeting(params, promise);
        Intent intent = startedActivity();
        assertEquals(InMeetingActivity.class.getName(), intent.getComponent().getClassName());
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true");
        try {
            // Building the activity from the started intent takes it through setup, and idling
            // lets it send its join to the core.
            Robolectric.buildActivity(InMeetingActivity.class, intent).setup();
            ShadowLooper.idleMainLooper();
        } finally {
            // Cleared in finally, so later tests build activities with the default contexts.
            System.clearProperty("robolectric.createActivityContexts");
        }
        // The meeting screen's SDK join (action 6) carries the host's parameters.
        Map<?, ?> join = (Map<?, ?>) NativeCore.actions().stream().filter(it -> it.id == 6)
                .reduce((first, second) -> second).orElseThrow().params;
        assertEquals("123456789", join.get("meeting_code"));
        assertEquals(true, join.get("camera_on"));
        // The screen has joined the media room (its stateful prop): the join's outcome settles
        // the promise. The core keeps given props for later screens, so the state goes back.
        try {
            NativeCore.setProp("app", 16, 16842752, Map.of("state", 8));
            settle(promise::isSettled);
        } finally {
            // Runs even when settle times out.
            NativeCore.setProp("app", 16, 16842752, Map.of("state", 0));
        }
    }

    @Test
    public void joinMeetingWithoutAMeetingCodeIsRejected() {
        initMeeting();
        WritableNativeMap params = new WritableNativeMap();
        // An empty meeting code; the test expects JOIN_ERROR with message -1008.
        params.putString("meetCode", "");
        PromiseImpl promise = new PromiseImpl(null, null);
        module.joinMeeting(params, promise);
        settle(promise::isSettled);
        assertEquals("JOIN_ERROR", promise.getCode());
        assertEquals("-1008", promise.getMessage());
    }

    @Test
    public void leavingAMeetingSendsLeaveMeeting() throws Exception {
        initMeeting();
        // The core's leave result on the SDK module's meeting service.
        Service service = TmSdkModuleRuntime.INSTANCE.getService(586557569);
        // nativeService is private, so reflection reads the handle the core emits on.
        Field handle = Service.class.getDeclaredField("nativeService");
        handle.setAccessible(true);
        Map<String, Object> result = new HashMap<>();
        result.put("type", 1);
        result.put("code", 0);
        result.put("msg", "");
        // Delivers the map as a Value to the service behind that handle under event 588236650, as
        // the core would.
        NativeCore.emit((Long) handle.get(service), 588236650, Value.of(result));
        // Matching the whole recorded string checks both the event name and its message map.
        settle(() -> events.contains("leaveMeeting {message=已离开会议}"));
    }

    @Test
    public void logoutMeetingSignsOutAndUninitializes() {
        initMeeting();
        // logoutMeeting takes no callback; its effects show only in the events and the SDK's flag.
        module.logoutMeeting();
        // Both must hold, since the event and the uninitialize can finish in either order.
        settle(() -> !events.isEmpty() && !TMSDK.INSTANCE.isInitialized());
        // The first event after logout is meetingLoginFail with type 0.
        assertEquals("meetingLoginFail {type=0}", events.get(0));
        assertFalse(TMSDK.INSTANCE.isInitialized());
    }

    @Test
    public void initMeetingAfterLogoutMeetingUsesItsOwnParameters() {
        initMeeting();
        module.logoutMeeting();
        // The second initMeeting is issued only once the first SDK is down.
        settle(() -> !TMSDK.INSTANCE.isInitialized());
        module.initMeeting("host-app", "sdk-id-2", "sdk-token-2", "", "zh-cn");
        settle(TMSDK.INSTANCE::isInitialized);
        // ChannelConfig and LocaleManager are singletons, so their values show what the second
        // init set.
        assertEquals("sdk-id-2", ChannelConfig.INSTANCE.getSdkId());
        assertEquals("sdk-token-2", ChannelConfig.INSTANCE.getSdkToken());
        assertEquals("zh-cn", LocaleManager.INSTANCE.getLanguage());
    }
}
