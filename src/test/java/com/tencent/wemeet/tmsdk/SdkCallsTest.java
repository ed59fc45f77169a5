/*
 * Drives the TMSDK public calls from the host's side inside one Robolectric app and watches three
 * places for their effects: the activity the app starts, the strings the host callbacks append to
 * results, and the actions and records NativeCore keeps. Setup initializes TMSDK, waits until it
 * reports itself initialized, and only then installs the pre-meeting and account callbacks. Most
 * tests make a call, then settle on an expected result string or started intent, so the string
 * formats built here must match exactly. Tests that give the meeting screen a state set
 * meetingStateGiven, so that tearDown can clear that state for later tests.
 */
package com.tencent.wemeet.tmsdk;

import static com.garvevan.TencentMeetingManagerTest.settle;
import static com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt.initTestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity;
import com.tencent.wemeet.module.account.activity.UploadLogActivity;
import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingActivity;
import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingDetailInfoActivity;
import com.tencent.wemeet.module.schedulemeeting.activity.MeetingDetailInfoActivity;
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity;
import com.tencent.wemeet.module.screenshare.activity.RoomsMeetingSettingActivity;
import com.tencent.wemeet.module.settings.activity.SettingActivity;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.WeMeet;
import com.tencent.wemeet.sdk.channel.ChannelConfig;
import com.tencent.wemeet.sdk.event.SchemeEvent;
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity;
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity;
import com.tencent.wemeet.tmsdk.api.InMeetingService;
import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback;
import com.tencent.wemeet.tmsdk.callback.InMeetingCallback;
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback;
import com.tencent.wemeet.tmsdk.callback.SDKCallback;
import com.tencent.wemeet.tmsdk.data.InitParams;
import com.tencent.wemeet.tmsdk.data.JoinParams;
import com.tencent.wemeet.tmsdk.ipc.Const;
import com.tencent.wemeet.tmsdk.ipc.WeMeetBinder;
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The SDK's public calls as a host app makes them: TMSDK's services (the proxies), over the binder
 * to the service implementations, and their results back at the host's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
    /** The meeting screen's view model (app/16) and its stateful prop. */
    private static final int MEETING = 16;
    private static final int STATEFUL = 16842752;

    private Application app;
    /**
     * Each callback below appends one formatted string here, and tests wait on or compare these
     * strings.
     */
    private final List<String> results = new ArrayList<>();
    private boolean meetingStateGiven;

    @Before
    public void setUp() {
        initTestApp();
        // The app's own route table (the core keeps the tests' "app" runtime).
        app = RuntimeEnvironment.getApplication();
        // The builder supplies the host name and the SaaS id and token; sdkCallback, passed here,
        // receives the SDK-wide results for every test.
        TMSDK.INSTANCE.initialize(new InitParams.Builder("host-app").setSaasParams("sdk-id", "sdk-token").build(), sdkCallback);
        // Waits until TMSDK reports itself initialized, so the service callbacks below are set on
        // an initialized SDK.
        settle(TMSDK.INSTANCE::isInitialized);
        TMSDK.getPreMeetingService().setCallback(preMeetingCallback);
        TMSDK.getAccountService().setCallback(authCallback);
    }

    @After
    public void tearDown() {
        // Only giveMeetingState sets this flag, so tests that never touch the meeting screen's
        // prop leave it alone.
        if (meetingStateGiven) {
            // The core keeps given props for later meeting screens: back to no state of note.
            NativeCore.setProp("app", MEETING, STATEFUL, Map.of("state", 0));
        }
    }

    private void awaitResult(String result) {
        // Matching is on whole strings, so formats must agree exactly; a join with an empty
        // message has a double space before the meeting code.
        settle(() -> results.contains(result));
    }

    private Intent opened() {
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Peeking only looks, while getting removes the intent, so successive calls return the
        // started activities one by one in start order.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The page that the intent starts, with a display-bound context as on a device. */
    private static <T extends Activity> T page(Class<T> type, Intent intent) {
        // The property holds only while this one activity is built; the finally block clears it
        // even if setup throws, so later builds use the default contexts.
        System.setProperty("robolectric.createActivityContexts", "true");
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
    }

    private static String action(Const.Action action, int code) {
        // Mirrors the string preMeetingCallback builds in onActionResult, relying on the action
        // type it receives being the enum's ordinal; an action with ordinal 3 and code 0 gives
        // action 3 0.
        return "action " + action.ordinal() + " " + code;
    }

    /** A synchronous call, made off the main thread as the host's process makes it apart from the SDK's. */
    private static <T> T callSync(Callable<T> call) throws Exception {
        // The call runs on its own thread while this thread settles until it finishes; get then
        // returns the call's value, or rethrows its failure wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        settle(task::isDone);
        return task.get();
    }

    private static String link() {
        // The link arrives as a sticky SchemeEvent on the default bus, so it can be read after it
        // was posted; the URL sits in its params under scheme_url.
        settle(() -> EventBus.getDefault().getStickyEvent(SchemeEvent.class) != null);
        return EventBus.getDefault().getStickyEvent(SchemeEvent.class).getParams().getString("scheme_url");
    }

    /**
     * Only the callbacks the tests check record anything, each as a short word followed by the
     * code, such as error -1.
     */
    private final SDKCallback sdkCallback = new SDKCallback() {
        @Override public void onSDKInitializeResult(int code, String msg) {}
        @Override public void onSDKUninitialize(int code, String msg) { results.add("uninit " + code); }
        @Override public void onSDKError(int code, String msg) { results.add("error " + code); }
        @Override public void onResetSDKState(int code, String msg) {}
        @Override public void onSetProxyResult(int code, String msg) { results.add("proxy " + code); }
        @Override public void onParseMeetingInfoUrl(int code, String msg) { results.add("parse " + code); }
        @Override public void onHandleWemeetAction(int code, String msg) {}
        @Override public void onHandleSchemaResult(int code, String msg) { results.add("schema " + code); }
        @Override public void onShowLogsResult(int code, String msg) { results.add("logs " + code); }
    };

    private final PreMeetingCallback preMeetingCallback = new PreMeetingCallback() {
        // A join reads as join, then the code, message and meeting code, separated by single
        // spaces.
        @Override public void onJoinMeeting(int code, String msg, String meetingCode) { results.add("join " + code + " " + msg + " " + meetingCode); }
        @Override public void onShowScreenCastResult(int code, String msg) { results.add("cast " + code); }
        @Override public void onActionResult(int actionType, int code, String msg) { results.add("action " + actionType + " " + code); }
    };

    private final AuthenticationCallback authCallback = new AuthenticationCallback() {
        @Override public void onLogin(int code, String msg) {}
        @Override public void onLogout(int type, int code, String msg) {}
        // Records the code and the message, which carries the opened URL.
        @Override public void onJumpUrlWithLoginStatus(int code, String msg) { results.add("jump " + code + " " + msg); }
    };

    // ---- pages

    @Test
    public void showPreMeetingViewOpensHome() {
        TMSDK.getPreMeetingService().showPreMeetingView();
        // The show call both starts HomeActivity and reports its action with code 0.
        assertEquals(HomeActivity.class.getName(), opened().getComponent().getClassName());
        awaitResult(action(Const.Action.SHOW_PRE_MEETING_VIEW, 0));
    }

    @Test
    public void showMeetingDetailViewOpensTheMeetingInfo() {
        TMSDK.getPreMeetingService().showMeetingDetailView("42", "");
        Intent intent = opened();
        assertEquals(MeetingDetailInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The string id 42 reaches the detail page as a long extra.
        assertEquals(42L, intent.getLongExtra("meeting_id", 0));
    }

    @Test
    public void showMeetingDetailViewOfAHistoryMeetingOpensItsInfo() {
        // Passing true as the last argument sends the same call to the history meeting's info page
        // instead.
        TMSDK.getPreMeetingService().showMeetingDetailView("42", "", "", true);
        assertEquals(HistoryMeetingDetailInfoActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void showHistoricalMeetingViewOpensTheHistory() {
        TMSDK.getPreMeetingService().showHistoricalMeetingView();
        assertEquals(HistoryMeetingActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void showScheduleMeetingViewOpensTheFormForANewMeeting() {
        TMSDK.getPreMeetingService().showScheduleMeetingView(1);
        Intent intent = opened();
        assertEquals(ScheduleActivity.class.getName(), intent.getComponent().getClassName());
        // A new meeting form: schedule_modify is false, and the type 1 passed in arrives as
        // meeting_type.
        assertFalse(intent.getBooleanExtra("schedule_modify", false));
        assertEquals(1, intent.getIntExtra("meeting_type", 0));
    }

    /** The settings page, and each group title and row title on it reads on the ground under it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showMeetingSettingViewOpensTheSettings() {
        // The NATIVE graphics mode on this test makes drawing into a Bitmap produce real pixels,
        // which groundOf samples.
        TMSDK.getPreMeetingService().showMeetingSettingView();
        Intent intent = opened();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity page = page(SettingActivity.class, intent);
        // The core's groups: titled ones (a header, then first, middle and last rows) and an
        // untitled one-row group.
        NativeCore.setProp("settings", 739108598, 640767447, List.of(
                Map.of("group_id", 1, "group_title", "Audio", "list", List.of(
                        Map.of("type", 100901, "id", 11, "title", "Barrage tips", "sub_title", "Shown over the video"),
                        Map.of("type", 100902, "id", 12, "title", "Bubble"),
                        Map.of("type", 100902, "id", 13, "title", "Network proxy", "sub_title", "Off"))),
                Map.of("group_id", 2, "group_title", "Video", "list", List.of(
                        Map.of("type", 100902, "id", 21, "title", "Mirror my video"))),
                Map.of("group_id", 3, "list", List.of(Map.of("type", 100902, "id", 31, "title", "About")))));
        // Idling the main looper lets the list bind rows for the newly set groups before they are
        // read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(com.tencent.wemeet.module.settings.R.id.settingView);
        List<String> read = new ArrayList<>();
        // Each row is checked for all three text ids and hidden ones are skipped, so a row
        // contributes only the titles it shows; the untitled group, for example, adds just About.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {com.tencent.wemeet.module.base.R.id.tvTitle, com.tencent.wemeet.module.base.R.id.titleLabSetting,
                    com.tencent.wemeet.module.base.R.id.subTitleLabSetting}) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (!text.isShown()) continue;
                double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), groundOf(text));
                // A ratio of 4.5 to 1 is the WCAG AA minimum contrast for normal text.
                assertTrue(text.getText() + " reads at " + contrast, contrast >= 4.5);
                read.add(text.getText().toString());
            }
        }
        // Visible texts come in row order: each titled group's title, then each row's title and
        // any subtitle.
        assertEquals(List.of("Audio", "Barrage tips", "Shown over the video", "Bubble", "Network proxy", "Off", "Video",
                "Mirror my video", "About"), read);
    }

    /** The colour of the nearest background under the view: its own or an ancestor's. */
    private static int groundOf(View view) {
        // Climbs from the view through its parents for as long as the parent is a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable background = v.getBackground();
            if (background == null) continue;
            // getCurrent picks the drawable for the view's present state, and a fresh mutated copy
            // is drawn so that setBounds leaves the view's own drawable untouched.
            Drawable ground = background.getCurrent().getConstantState().newDrawable(v.getResources()).mutate();
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            ground.setBounds(0, 0, 8, 8);
            ground.draw(new Canvas(bitmap));
            // The centre of the 8 by 8 sample stands for the whole ground; a colour that is not
            // fully opaque, such as alpha 128, is skipped and the search moves on to the parent.
            int colour = bitmap.getPixel(4, 4);
            if (Color.alpha(colour) == 255) return colour;
        }
        // When no opaque background is found up the chain, white is assumed.
        return Color.WHITE;
    }


    @Test
    public void showScreenCastViewOpensTheRoomsCastCodePage() {
        TMSDK.getPreMeetingService().showScreenCastView();
        assertEquals(RoomsMeetingSettingActivity.class.getName(), opened().getComponent().getClassName());
        // The cast page reports through onShowScreenCastResult with code 0.
        awaitResult("cast 0");
    }

    @Test
    public void startScreenCastOpensTheCastCodePageWithTheCode() {
        TMSDK.getPreMeetingService().startScreenCast("{\"rooms_code\":\"778899\"}");
        Intent intent = opened();
        assertEquals(RoomsMeetingSettingActivity.class.getName(), intent.getComponent().getClassName());
        // The rooms_code field of the JSON argument is handed to the page as its own extra.
        assertEquals("778899", intent.getStringExtra("rooms_code"));
    }

    /** The upload-log page, showing the date of the core's range as year/month/day. */
    @Test
    public void openLogPageViewOpensTheUploadLogPage() {
        TMSDK.getPreMeetingService().openLogPageView();
        Intent intent = opened();
        assertEquals(UploadLogActivity.class.getName(), intent.getComponent().getClassName());
        UploadLogActivity page = page(UploadLogActivity.class, intent);
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.MARCH, 17, 9, 0, 0);
        String editing = "ActiveUploadLogStateEditingFields_k";
        // The core takes times in seconds, hence the division, which also drops the milliseconds
        // left in the calendar; the end lies 3600 seconds, one hour, after the start.
        NativeCore.setProp("account", 990736948, 16842752, Map.of("state", 2, "data", Map.of(
                editing + "StringEditingInfoDateLabel", "Date", editing + "StringEditingInfoStartLabel", "From",
                editing + "StringEditingInfoEndLabel", "To", editing + "StringEditingInfoQuestionLabel", "Problem",
                editing + "IntegerEditingInfoStartTime", start.getTimeInMillis() / 1000,
                editing + "IntegerEditingInfoEndTime", start.getTimeInMillis() / 1000 + 3600,
                editing + "StringEditingInfoWording", "Logs of the chosen hours are uploaded.",
                editing + "StringEditingInfoQuestionWording", "Describe the problem",
                editing + "IntegerEditingInfoQuestionCharLimit", 200, editing + "StringEditingInfoUploadBtn", "Upload")));
        ShadowLooper.idleMainLooper();
        WMTableItem date = page.findViewById(com.tencent.wemeet.module.account.R.id.uploadDateItem);
        assertEquals("2026/03/17", date.getDescText().toString());
    }

    @Test
    public void showLogsOpensTheUploadLogPage() {
        TMSDK.INSTANCE.showLogs();
        // showLogs reports through onShowLogsResult with code 0.
        assertEquals(UploadLogActivity.class.getName(), opened().getComponent().getClassName());
        awaitResult("logs 0");
    }

    @Test
    public void jumpUrlWithLoginStatusOpensTheBrowserPage() {
        TMSDK.getAccountService().jumpUrlWithLoginStatus("https://example.invalid/a");
        Intent intent = opened();
        assertEquals(GestureBrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The target URL travels unchanged in the url extra and comes back as the jump callback's
        // message.
        assertEquals("https://example.invalid/a", intent.getStringExtra("url"));
        awaitResult("jump 0 https://example.invalid/a");
    }

    @Test
    public void getUrlWithLoginStatusAnswersTheBrowserPageLink() throws Exception {
        // The answer wraps the URL, percent-encoded with colon as %3A and slash as %2F, as the url
        // parameter of the app's webview page link; callSync keeps this blocking call off the main
        // thread.
        assertEquals("wemeet://page/webview?url=https%3A%2F%2Fexample.invalid%2Fa",
                callSync(() -> TMSDK.getAccountService().getUrlWithLoginStatus("https://example.invalid/a")));
    }

    // ---- the app's link path

    @Test
    public void handleSchemaGoesTheAppsLinkPath() {
        TMSDK.INSTANCE.handleSchema("wemeet://page/home");
        // The link path receives the scheme exactly as given, and the schema callback reports code
        // 0.
        assertEquals("wemeet://page/home", link());
        awaitResult("schema 0");
    }

    @Test
    public void parseMeetingInfoUrlGoesTheAppsLinkPath() {
        TMSDK.INSTANCE.parseMeetingInfoUrl("wemeet://page/inmeeting?meeting_code=123456789");
        // Only the path of the meeting link appears in the posted URL; the meeting_code query is
        // not part of it.
        assertEquals("wemeet://page/inmeeting", link());
        awaitResult("parse 0");
    }

    @Test
    public void openQRCodeUrlGoesTheAppsLinkPath() {
        TMSDK.getPreMeetingService().openQRCodeUrl("wemeet://page/history/meeting_list");
        assertEquals("wemeet://page/history/meeting_list", link());
        awaitResult(action(Const.Action.OPEN_QR_CODE_URL, 0));
    }

    // ---- jobs without a page

    @Test
    public void quickMeetingTapsTheQuickMeetingEntry() {
        TMSDK.getPreMeetingService().quickMeeting();
        awaitResult(action(Const.Action.QUICK_MEETING, 0));
        // Besides the action result, the core must have recorded the quick_meeting module's action
        // with these type and id values.
        assertTrue(NativeCore.actions().stream().anyMatch(it -> it.module.equals("quick_meeting") && it.type == 393591524 && it.id == 664809697));
    }

    @Test
    public void quickMeetingByJsonIsTheQuickMeeting() {
        TMSDK.getPreMeetingService().quickMeetingByJSON("{}");
        // The JSON form reports the same action as the plain quick meeting.
        awaitResult(action(Const.Action.QUICK_MEETING, 0));
    }

    @Test
    public void activeUploadLogsUploadsTheRange() {
        // Times are given in milliseconds: 3,600,000 becomes a start time of 3600 seconds in the
        // upload params.
        TMSDK.INSTANCE.activeUploadLogs(3_600_000L, 7_200_000L, "no sound");
        settle(() -> NativeCore.actions().stream().anyMatch(it -> it.module.equals("account") && it.type == 990736948 && it.id == 694037));
        // reduce keeps the later item of each pair, so this yields the most recent upload action
        // rather than one left by an earlier call.
        Map<?, ?> upload = (Map<?, ?>) NativeCore.actions().stream().filter(it -> it.id == 694037)
                .reduce((first, second) -> second).orElseThrow().params;
        assertEquals(3600L, ((Number) upload.get("ActiveUploadLogClickUploadOnStateEditingFields_kIntegerUploadInfoStartTime")).longValue());
        assertEquals("no sound", upload.get("ActiveUploadLogClickUploadOnStateEditingFields_kStringUploadInfoDescription"));
    }

    @Test
    public void collectLogFilesListsTheSdksLogsOfTheRange() throws Exception {
        long now = System.currentTimeMillis();
        List<String> files = callSync(() -> TMSDK.INSTANCE.collectLogFiles(now - 60_000, now));
        assertFalse(files.isEmpty());
        // Every file is an SDK log, optionally with the main_ prefix and named with a ten-digit
        // part; a range covering only the epoch's first millisecond finds none.
        assertTrue(files.stream().allMatch(it -> it.matches(".*/(main_)?wemeet_sdk_\\d{10}\\.log")));
        assertTrue(callSync(() -> TMSDK.INSTANCE.collectLogFiles(0, 1)).isEmpty());
    }

    @Test
    public void proxyInfoIsSetAndReadBack() throws Exception {
        TMSDK.INSTANCE.setProxyInfo("{\"type\":1,\"server\":\"proxy.invalid\",\"port\":1080,\"username\":\"u\",\"password\":\"p\"}");
        awaitResult("proxy 0");
        // When read back, the stored info gains an enable flag set to true ahead of the given
        // fields.
        assertEquals("{\"enable\":true,\"type\":1,\"server\":\"proxy.invalid\",\"port\":1080,\"username\":\"u\",\"password\":\"p\"}",
                callSync(TMSDK.INSTANCE::getProxyInfo));
        TMSDK.INSTANCE.setProxyInfo("{}");
    }

    // ---- the SDK token

    @Test
    public void aRefreshedSdkTokenReachesTheSdk() throws Exception {
        // refreshSDKToken answers 0 and stores the new token where ChannelConfig reads it.
        assertEquals(0, (int) callSync(() -> TMSDK.INSTANCE.refreshSDKToken("new-token")));
        assertEquals("new-token", ChannelConfig.INSTANCE.getSdkToken());
    }

    @Test
    public void theCurrentSdkTokenIsTheSdksOwn() {
        // The credentials are set directly on ChannelConfig, and the test waits until TMSDK's
        // getter reports the same token.
        ChannelConfig.INSTANCE.setSdkCredentials(ChannelConfig.INSTANCE.getSdkId(), "", "sdk-token-2");
        settle(() -> TMSDK.INSTANCE.getCurrentSDKToken().equals("sdk-token-2"));
    }

    // ---- in the meeting: calls on the SDK module's meeting service

    /** What the core records of a call on the SDK module's meeting service (586557569). */
    private static final String MEETING_SERVICE_CALL = "service_586557569_call";

    /** Runs the call and answers the params of the meeting service's call of the method that it makes. */
    private static Object meetingServiceCall(Runnable call, int method) {
        // Records made before the call are skipped, so matches from earlier calls or tests cannot
        // satisfy the wait; among the new records, the first with the method's id supplies the
        // params.
        int before = NativeCore.records().size();
        call.run();
        settle(() -> NativeCore.records().stream().skip(before).anyMatch(it -> it.kind.equals(MEETING_SERVICE_CALL) && it.id == method));
        return NativeCore.records().stream().skip(before).filter(it -> it.kind.equals(MEETING_SERVICE_CALL) && it.id == method)
                .findFirst().orElseThrow().params;
    }

    private static InMeetingService meeting() {
        return TMSDK.getInMeetingService();
    }

    @Test
    public void leaveMeetingAsksTheMeetingService() {
        // Numbers in the params come back as Long, so expected maps use long literals; Map
        // equality would fail against an Integer 1.
        assertEquals(Map.of("leave_meeting_type", 1L), meetingServiceCall(() -> meeting().leaveMeeting(1), 328861426));
    }

    @Test
    public void enableInviteCallbackAsksTheMeetingService() {
        // enableInviteCallback, enableCustomOrgInfo and enableMeetingInfoCallback all reach the
        // same method id and differ only in the type param: 1, 5 and 2.
        assertEquals(Map.of("enable", true, "show", false, "type", 1L), meetingServiceCall(() -> meeting().enableInviteCallback(true, false), 474821232));
    }

    @Test
    public void enableInviteUsersCallbackAsksTheMeetingService() {
        // The users variant goes to a different method id, with type 4.
        assertEquals(Map.of("enable", true, "show", true, "type", 4L), meetingServiceCall(() -> meeting().enableInviteUsersCallback(true, true), 397298824));
    }

    @Test
    public void enableCustomOrgInfoAsksTheMeetingService() {
        // show is sent as false, since this call takes a single flag.
        assertEquals(Map.of("enable", true, "show", false, "type", 5L), meetingServiceCall(() -> meeting().enableCustomOrgInfo(true), 474821232));
    }

    @Test
    public void enableMeetingInfoCallbackAsksTheMeetingService() {
        assertEquals(Map.of("enable", false, "show", true, "type", 2L), meetingServiceCall(() -> meeting().enableMeetingInfoCallback(false, true), 474821232));
    }

    @Test
    public void switchPipModelAsksTheMeetingService() {
        // Single-value calls hand over the value itself as params rather than a map.
        assertEquals(true, meetingServiceCall(() -> meeting().switchPIPModel(true), 408228126));
    }

    @Test
    public void setCustomOrgInfoHandsTheMeetingServiceTheJson() {
        assertEquals("{\"org\":1}", meetingServiceCall(() -> meeting().setCustomOrgInfo("{\"org\":1}"), 1120883066));
    }

    @Test
    public void switchCaptionAsksTheMeetingService() {
        assertEquals(true, meetingServiceCall(() -> meeting().switchCaption(true, (code, msg) -> {}), 271890124));
    }

    @Test
    public void updateCaptionSettingsHandsTheMeetingServiceTheJson() {
        assertEquals("{\"lang\":1}", meetingServiceCall(() -> meeting().updateCaptionSettings("{\"lang\":1}", (code, msg) -> {}), 1185510886));
    }

    @Test
    public void setLeaveCastRoomActionTypeAsksTheMeetingService() {
        // The given leave type travels alongside a fixed type of 7.
        assertEquals(Map.of("leave_type", 2L, "type", 7L), meetingServiceCall(() -> meeting().setLeaveCastRoomActionType(2), 216710144));
    }

    @Test
    public void bringInMeetingViewTopAsksTheMeetingService() {
        // Nothing is compared here: the test passes once the call's record appears.
        meetingServiceCall(() -> meeting().bringInMeetingViewTop(), 966070413);
    }

    @Test
    public void getCurrentMeetingInfoAsksTheMeetingService() throws Exception {
        int before = NativeCore.records().size();
        // The info answers as an empty string, and its record already exists when callSync
        // returns, so no wait follows.
        assertEquals("", callSync(() -> meeting().getCurrentMeetingInfo()));
        assertTrue(NativeCore.records().stream().skip(before).anyMatch(it -> it.kind.equals(MEETING_SERVICE_CALL) && it.id == 1159140263));
    }

    @Test
    public void getScreenShareInfoAsksTheMeetingService() throws Exception {
        int before = NativeCore.records().size();
        assertEquals("", callSync(() -> meeting().getScreenShareInfo()));
        assertTrue(NativeCore.records().stream().skip(before).anyMatch(it -> it.kind.equals(MEETING_SERVICE_CALL) && it.id == 709396637));
    }

    // ---- calls the build gives no target: each answers on its own result path

    @Test
    public void getUserInfoAnswersNotSupported() throws Exception {
        // Calls with no target answer on their own path with code -1, here as the returned JSON.
        assertEquals("{\"code\":-1,\"msg\":\"GET_USER_INFO is not supported\"}", callSync(() -> TMSDK.getAccountService().getUserInfo()));
    }

    @Test
    public void addUsersWithParamAnswersNotSupported() {
        TMSDK.INSTANCE.addUsersWithParam("{}");
        // Here the failure arrives through onSDKError.
        awaitResult("error -1");
    }

    @Test
    public void queryMeetingInfoAnswersNotSupported() {
        TMSDK.getPreMeetingService().queryMeetingInfo("{}");
        // Pre-meeting calls report -1 through onActionResult, each with its own action.
        awaitResult(action(Const.Action.QUERY_MEETING_INFO, -1));
    }

    @Test
    public void enableAddressBookCallbackAnswersNotSupported() {
        TMSDK.getPreMeetingService().enableAddressBookCallback(true, true);
        awaitResult(action(Const.Action.SET_ADDRESS_BOOK_CALLBACK, -1));
    }

    @Test
    public void enableRingInvitationViewAnswersNotSupported() {
        TMSDK.getPreMeetingService().enableRingInvitationView(true);
        awaitResult(action(Const.Action.ENABLE_RING_INVITATION_VIEW, -1));
    }

    @Test
    public void handleRingInvitationSettlesItsCallback() {
        TMSDK.getPreMeetingService().handleRingInvitation(true, "invite", (code, msg) -> results.add("ring " + code));
        // The ring invitation call reports -1 through the callback passed to it rather than
        // through the service callback.
        awaitResult("ring -1");
    }

    // ---- the join's outcome, once per join

    private ActivityController<InMeetingActivity> joinScreen(Intent intent) {
        // The started intent must target the meeting screen before that screen is built.
        assertEquals(InMeetingActivity.class.getName(), intent.getComponent().getClassName());
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true");
        try {
            ActivityController<InMeetingActivity> screen = Robolectric.buildActivity(InMeetingActivity.class, intent).setup();
            // Idling here runs the screen's posted startup work, so callers get a screen ready for
            // state changes.
            ShadowLooper.idleMainLooper();
            return screen;
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
    }

    private void giveMeetingState(Map<String, ?> state) {
        // The flag is set first, so tearDown clears the prop even if setting it fails.
        meetingStateGiven = true;
        NativeCore.setProp("app", MEETING, STATEFUL, state);
    }

    @Test
    public void aJoinedMeetingIsReportedOnce() {
        TMSDK.getPreMeetingService().joinMeeting(new JoinParams.Builder("123456789").build());
        ActivityController<InMeetingActivity> screen = joinScreen(opened());
        giveMeetingState(Map.of("state", 8));
        // State 8 yields the join with code 0 and an empty message, hence two spaces before the
        // code.
        awaitResult("join 0  123456789");
        giveMeetingState(Map.of("state", 3, "data", Map.of("result", 1001, "error_msg", "")));
        screen.destroy();
        ShadowLooper.idleMainLooper();
        // A later state with a failing result, followed by the screen's destruction, adds no
        // second join report.
        assertEquals(1, results.stream().filter(it -> it.startsWith("join")).count());
    }

    @Test
    public void aFailedJoinIsReportedWithTheCoresResult() {
        TMSDK.getPreMeetingService().joinMeetingByJSON("{\"meeting_code\":\"123456789\"}");
        joinScreen(opened());
        giveMeetingState(Map.of("state", 3, "data", Map.of("result", 1001, "error_msg", "no such meeting")));
        // The reported code and message come from the core's result and error_msg, and the meeting
        // code is taken from the JSON.
        awaitResult("join 1001 no such meeting 123456789");
    }

    @Test
    public void aLinkWithAMeetingCodeJoinsThatMeeting() {
        // The SDK's launch, once a run, registered the app's link path on that test's event bus:
        // this test's bus gets it as the launch gives it.
        if (!EventBus.getDefault().isRegistered(WeMeet.INSTANCE)) EventBus.getDefault().register(WeMeet.INSTANCE);
        TMSDK.INSTANCE.handleSchema("wemeet://page/inmeeting?meeting_code=123456789");
        InMeetingActivity screen = joinScreen(opened()).get();
        // The last action of type MEETING with id 6 carries the link's meeting_code to the core,
        // and the screen stays open.
        Map<?, ?> join = (Map<?, ?>) NativeCore.actions().stream().filter(it -> it.type == MEETING && it.id == 6)
                .reduce((first, second) -> second).orElseThrow().params;
        assertEquals("123456789", join.get("meeting_code"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aScreenClosedBeforeJoiningIsReported() {
        TMSDK.getPreMeetingService().joinMeeting(new JoinParams.Builder("123456789").build());
        joinScreen(opened()).destroy();
        // When the screen is destroyed before any meeting state arrives, the join reports -1 with
        // this message.
        awaitResult("join -1 meeting screen closed 123456789");
    }

    @Test
    public void aJoinWithNoCodeIsAnsweredAtOnce() {
        TMSDK.getPreMeetingService().joinMeetingByJSON(null);
        // A null JSON gives code -1008 and an empty meeting code, so the string ends in a space.
        awaitResult("join -1008 meeting code should not empty ");
    }

    // ---- uninitialize

    @Test
    public void uninitializeStopsBothSides() {
        TMSDK.INSTANCE.uninitialize("{}");
        // Uninitializing reports 0; afterwards the host side is no longer initialized, the service
        // host is unbound and the binder's service is off the default bus.
        awaitResult("uninit 0");
        assertFalse(TMSDK.INSTANCE.isInitialized());
        assertFalse(WeMeetServiceHost.INSTANCE.isBound());
        assertFalse(EventBus.getDefault().isRegistered(WeMeetBinder.Companion.getService()));
    }

    @Test
    public void afterUninitializeTheCallsAnswerNotInitializedAndOpenNothing() {
        TMSDK.INSTANCE.uninitialize("{}");
        awaitResult("uninit 0");
        TMSDK.getInMeetingService().setCallback(new InMeetingCallback() {
            @Override public void onLeaveMeeting(int type, int code, String msg, String meetingCode) { results.add("leave " + type + " " + code); }
            @Override public void onSwitchPiPResult(int code, String msg) {}
            @Override public void onInviteMeeting(String msg, String retInfo) {}
            @Override public void onShowMeetingInfo(String msg, String retInfo) {}
        });
        // Clears the uninit entry so that only the answers to the four calls remain.
        results.clear();
        TMSDK.getPreMeetingService().showJoinMeetingView();
        TMSDK.getPreMeetingService().showPreMeetingView();
        TMSDK.getPreMeetingService().joinMeeting(new JoinParams.Builder("123456789").build());
        TMSDK.getInMeetingService().leaveMeeting(1);
        // All four answers are present right after the calls, with no waiting: each gives -1013,
        // and leave echoes its type 1.
        assertEquals(List.of(action(Const.Action.SHOW_JOIN_MEETING_VIEW, -1013), action(Const.Action.SHOW_PRE_MEETING_VIEW, -1013),
                "join -1013 sdk not initialized 123456789", "leave 1 -1013"), results);
        ShadowLooper.idleMainLooper();
        // After idling, no activity has been started and nothing has rebound the service.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(WeMeetServiceHost.INSTANCE.isBound());
    }
}
