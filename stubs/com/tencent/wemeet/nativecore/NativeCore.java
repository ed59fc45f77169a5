// Stand-in for the product's native core (view models, services, router), which is not in this
// tree: module runtimes, view models that keep props by id, services that record calls. This is
// also the API through which the start and the tests give view models the props the core would
// send (setProp, or a JSON file named by -Dnativecore.props) and read back what the code sent
// (actions, service calls). It does itself what the core always does: it reports the app's startup
// done, places a browser page's browser, makes its web view, loads its URL and goes back, forward
// and reloads on it, tells the page the load state that its web view reports, hands a page's
// script requests to the plugin they name and the plugin's answers to the page's callback, keeps
// the media cache, places the extension views it is asked to and a chat message's content view,
// gives that view its message and a member row its member, and pops the after-meeting card's page
// when the card is closed.
package com.tencent.wemeet.nativecore;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.tencent.wemeet.components.webcore.plugin.JsScriptBuilder;
import com.tencent.wemeet.components.webcore.plugin.WebPluginManager;
import com.tencent.wemeet.module.loader.ModuleLoadApi;
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView;
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView;
import com.tencent.wemeet.sdk.appcommon.mvvm.internal.MVVMViewTagsImplKt;
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable;
import com.tencent.wemeet.sdk.appcommon.reference.IndirectRefTable;
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public final class NativeCore {
    private NativeCore() {}

    /** One module runtime of the core. */
    static final class Runtime {
        final String name;
        final Object kotlin;
        final long self;
        final long serviceProvider;
        final long viewModelProvider;
        final long routerService;
        final long navigatorService;
        final long extensionViewService;

        Runtime(String name, Object kotlin) {
            this.name = name;
            this.kotlin = kotlin;
            this.self = Handles.put(this);
            this.serviceProvider = Handles.put(this);
            this.viewModelProvider = Handles.put(this);
            this.routerService = Handles.put(new ServiceRecord(this, "router"));
            this.navigatorService = Handles.put(new ServiceRecord(this, "navigator"));
            this.extensionViewService = Handles.put(new ServiceRecord(this, "extension_view"));
        }
    }

    /** A service: its subscriptions by event, each the Kotlin Service and the callback id. */
    static final class ServiceRecord {
        final Runtime runtime;
        final String kind;
        final Map<Integer, List<Object[]>> subscriptions = new HashMap<>();

        ServiceRecord(Runtime runtime, String kind) {
            this.runtime = runtime;
            this.kind = kind;
        }
    }

    /** A view model the core built: props by id, the handlers bound to them, its state. */
    static final class ViewModel {
        final String module;
        final int type;
        Object kotlin;
        final Map<Integer, Value> props = new HashMap<>();
        final Map<Integer, List<Object>> handlers = new HashMap<>();
        final Map<Integer, Integer> calls = new HashMap<>();
        boolean visible;
        String state = "built";
        Value callResult;
        /** The native ref of the page's web view, given when the view model is created (browser pages). */
        long webViewRef;

        ViewModel(String module, int type) {
            this.module = module;
            this.type = type;
        }
    }

    /** Something the code sent to the core, in the order sent. */
    public static final class Record {
        public final String module;
        public final int type;
        public final String kind;
        public final int id;
        public final Object params;

        Record(String module, int type, String kind, int id, Object params) {
            this.module = module;
            this.type = type;
            this.kind = kind;
            this.id = id;
            this.params = params;
        }

        @Override
        public String toString() {
            return kind + "(" + module + "/" + type + ", " + id + ", " + params + ")";
        }
    }

    private static final Map<String, Runtime> runtimes = new LinkedHashMap<>();
    private static final List<ViewModel> viewModels = new ArrayList<>();
    private static final Map<String, Map<Integer, Value>> givenProps = new HashMap<>();
    private static final List<Record> records = new ArrayList<>();
    private static boolean propsFileRead;
    private static final List<String> libraries = new ArrayList<>();
    /** The browser's web views (the tree's TmWebViewLocal) by native ref. */
    private static final Map<Long, WebView> webViews = new HashMap<>();

    // ---- module runtimes

    /**
     * Initializes a module runtime as the core does when a module loads: the Kotlin runtime object
     * gets its services. The first one must be "app". A module already initialized is left as is.
     */
    public static synchronized void initModule(Object moduleRuntime, String name) {
        if (runtimes.containsKey(name)) return;
        Runtime runtime = new Runtime(name, moduleRuntime);
        runtimes.put(name, runtime);
        try {
            Method init = findMethod(moduleRuntime.getClass(), "initFromNative", String.class, long.class);
            init.invoke(moduleRuntime, name, runtime.self);
        } catch (ReflectiveOperationException e) {
            runtimes.remove(name);
            throw new IllegalStateException("init module " + name, e);
        }
    }

    /** The runtime object of each module the core knows, by module name. */
    private static final Map<String, String> moduleRuntimeClasses = new HashMap<>();

    static {
        moduleRuntimeClasses.put("app", "com.tencent.wemeet.sdk.modules.AppModuleRuntime");
        moduleRuntimeClasses.put("tm_sdk", "com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime");
        moduleRuntimeClasses.put("after_meeting", "com.tencent.wemeet.module.aftermeeting.modules.AfterMeetingModuleRuntime");
        moduleRuntimeClasses.put("convert_tmr", "com.tencent.wemeet.module.converttmr.modules.ConvertTmrModuleRuntime");
        moduleRuntimeClasses.put("qr_entrance", "com.tencent.wemeet.module.qrentrance.modules.QuickRecordEntranceModuleRuntime");
        moduleRuntimeClasses.put("scan_qrcode", "com.tencent.wemeet.module.scanqrcode.modules.ScanQrcodeModuleRuntime");
        moduleRuntimeClasses.put("video", "com.tencent.wemeet.module.video.modules.VideoModuleRuntime");
        moduleRuntimeClasses.put("sim_interpret", "com.tencent.wemeet.module.siminterpret.modules.SimInterpretModuleRuntime");
        moduleRuntimeClasses.put("caption", "com.tencent.wemeet.module.caption.modules.CaptionModuleRuntime");
        moduleRuntimeClasses.put("chat", "com.tencent.wemeet.module.chat.modules.ChatModuleRuntime");
        moduleRuntimeClasses.put("screen_share", "com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime");
        moduleRuntimeClasses.put("meeting_live", "com.tencent.wemeet.module.meetinglive.modules.MeetingLiveModuleRuntime");
        moduleRuntimeClasses.put("web_share", "com.tencent.wemeet.module.webshare.modules.WebShareModuleRuntime");
        moduleRuntimeClasses.put("rooms_controller", "com.tencent.wemeet.module.roomscontroller.modules.RoomsControllerModuleRuntime");
        moduleRuntimeClasses.put("quick_meeting", "com.tencent.wemeet.module.quickmeeting.modules.QuickMeetingModuleRuntime");
        moduleRuntimeClasses.put("docs", "com.tencent.wemeet.module.docs.modules.DocsModuleRuntime");
        moduleRuntimeClasses.put("schedule_meeting", "com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime");
        moduleRuntimeClasses.put("account", "com.tencent.wemeet.module.account.modules.AccountModuleRuntime");
        moduleRuntimeClasses.put("historical_meetings", "com.tencent.wemeet.module.historicalmeetings.modules.HistoricalMeetingsModuleRuntime");
        moduleRuntimeClasses.put("appbox", "com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime");
        moduleRuntimeClasses.put("record", "com.tencent.wemeet.module.record.modules.RecordModuleRuntime");
        moduleRuntimeClasses.put("member", "com.tencent.wemeet.module.member.modules.MemberModuleRuntime");
        moduleRuntimeClasses.put("settings", "com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime");
        moduleRuntimeClasses.put("invite", "com.tencent.wemeet.module.invite.modules.InviteModuleRuntime");
        moduleRuntimeClasses.put("audio", "com.tencent.wemeet.module.audio.modules.AudioModuleRuntime");
        moduleRuntimeClasses.put("breakout_room", "com.tencent.wemeet.module.breakoutroom.modules.BreakoutRoomModuleRuntime");
        moduleRuntimeClasses.put("gift", "com.tencent.wemeet.module.gift.modules.GiftModuleRuntime");
        moduleRuntimeClasses.put("media_process", "com.tencent.wemeet.module.mediaprocess.modules.MediaProcessModuleRuntime");
        moduleRuntimeClasses.put("company_contacts", "com.tencent.wemeet.module.companycontacts.modules.CompanyContactsModuleRuntime");
        moduleRuntimeClasses.put("meeting_dashboard", "com.tencent.wemeet.module.meetingdashboard.modules.MeetingDashboardModuleRuntime");
        moduleRuntimeClasses.put("join_meeting", "com.tencent.wemeet.module.joinmeeting.modules.JoinMeetingModuleRuntime");
    }

    /**
     * Loads a built-in module as the core does, through the app's module API: its library, its init
     * bridge, then its Kotlin runtime object, which it initializes.
     */
    static void loadModule(String name) {
        String className = moduleRuntimeClasses.get(name);
        if (className == null) throw new IllegalArgumentException("unknown module " + name);
        ModuleLoadApi.INSTANCE.load(name, "");
        ModuleLoadApi.INSTANCE.init(name);
        try {
            initModule(ModuleLoadApi.INSTANCE.getRuntime(name, className), name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("load module " + name, e);
        }
    }

    public static synchronized boolean isModuleInitialized(String name) {
        return runtimes.containsKey(name);
    }

    static Runtime runtime(long handle) {
        Object o = Handles.get(handle);
        return o instanceof Runtime ? (Runtime) o : null;
    }

    // ---- native libraries

    static synchronized void loadLibrary(String name) {
        libraries.add(name);
    }

    /** The native library loads asked for so far, in order. */
    public static synchronized List<String> libraries() {
        return new ArrayList<>(libraries);
    }

    // ---- props given to view models

    /**
     * Gives the view models of a module and type a prop: bound handlers get the new and the old
     * value at once; view models built later get it when the prop is bound.
     */
    public static synchronized void setProp(String module, int type, int prop, Object value) {
        Value v = Value.of(value);
        givenProps.computeIfAbsent(module + "/" + type, k -> new HashMap<>()).put(prop, v);
        for (ViewModel vm : new ArrayList<>(viewModels)) {
            if (vm.module.equals(module) && vm.type == type && !"released".equals(vm.state)) {
                change(vm, prop, v.copy());
            }
        }
    }

    /**
     * The app's process starts anew (each test's start): the props, members and chat messages given
     * so far and what the code sent are dropped, as a new process's core has none; the module
     * runtimes and their view models, which the JVM keeps, stay.
     */
    public static synchronized void newProcess() {
        givenProps.clear();
        records.clear();
        members.clear();
        chatMessages.clear();
        propsFileRead = false;
    }

    /**
     * Reads {"module/type": {"prop": value, ...}, ...} from a file (the start's input).
     */
    public static synchronized void loadProps(File file) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            int slash = key.lastIndexOf('/');
            JSONObject props = json.getJSONObject(key);
            for (Iterator<String> p = props.keys(); p.hasNext(); ) {
                String prop = p.next();
                setProp(key.substring(0, slash), Integer.parseInt(key.substring(slash + 1)), Integer.parseInt(prop), props.get(prop));
            }
        }
    }

    private static void readPropsFileOnce() {
        if (propsFileRead) return;
        propsFileRead = true;
        String path = System.getProperty("nativecore.props");
        if (path == null || path.isEmpty()) return;
        try {
            loadProps(new File(path));
        } catch (Exception e) {
            throw new IllegalStateException("props file " + path, e);
        }
    }

    private static void change(ViewModel vm, int prop, Value value) {
        Value old = vm.props.put(prop, value);
        List<Object> bound = vm.handlers.get(prop);
        if (bound == null) return;
        for (Object handler : new ArrayList<>(bound)) deliver(handler, value, old == null ? Value.empty() : old);
    }

    static void deliver(Object handler, Value value, Value old) {
        long newPtr = Handles.put(value.copy());
        long oldPtr = Handles.put(old.copy());
        try {
            Method m = findMethod(handler.getClass(), "handlePropChanged", long.class, long.class);
            m.invoke(handler, newPtr, oldPtr);
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    // ---- what the code sent

    public static synchronized List<Record> records() {
        return new ArrayList<>(records);
    }

    /** The actions handed to view models (StatefulViewModel.handle), in order. */
    public static synchronized List<Record> actions() {
        List<Record> out = new ArrayList<>();
        for (Record r : records) if (r.kind.equals("action")) out.add(r);
        return out;
    }

    /**
     * An action handed to a view model: recorded, and answered where the core always answers it
     * alike, on the main thread once the call has returned: the application view model's startup
     * (1) by reporting startup done (1879048225); a browser page's navigation (2000) by making the
     * page's web view, once, and loading the URL into it, its back, forward and reload (2001-2003)
     * on that web view, a plugin's answer (2) by calling the page's callback; a chat message row's
     * request for its content view (530719, the message id) by placing the view of the message's
     * kind in the row, and that view's message id (822579) by giving it the message; a member row's
     * index in the core's member list (1028610554) by giving it that member (524405160), and a
     * webinar row's or menu's (287701) at once, within the call, by giving it that member's info
     * (1010331), which the menu reads right after; a tap on
     * a row of the meeting's settings (member's 275642744, 1016681951, the row's id) by switching
     * to that row's page (498472890); the private-chat picker's search word (chat's 402327452, 4)
     * by giving it the meeting's members (746699491) whose title holds the word, searching while
     * there is a word; a chat
     * setting's option chosen (chat/457461069, action 0, its row) by making it the meeting's: the
     * settings' list (180900) with it checked and the other options of its section not; the
     * picker's member chosen (chat's 402327452, 1, its row) by making it the chat's receiver: the
     * members (746699491) with it checked and the others not; the after-meeting card's close
     * (app/160, 721329) by popping the card's page, the top one.
     */
    static void handle(ViewModel vm, int action, Value params) {
        record(vm.module, vm.type, "action", action, params);
        Handler main = new Handler(Looper.getMainLooper());
        if (vm.module.equals("app") && vm.type == 1 && action == 1) {
            main.post(() -> {
                synchronized (NativeCore.class) {
                    if (!"released".equals(vm.state)) change(vm, 1879048225, Value.of(true));
                }
            });
        } else if (action == 2000 && vm.webViewRef != 0) {
            main.post(() -> navigate(vm.webViewRef, params.entries().getOrDefault("url", Value.empty()).asString()));
        } else if (action >= 2001 && action <= 2003 && vm.webViewRef != 0) {
            main.post(() -> webViewCall(vm.webViewRef, action == 2001 ? "goBack" : action == 2002 ? "goForward" : "reload"));
        } else if (action == 2 && vm.webViewRef != 0) {
            answer(vm.webViewRef, params);
        } else if (vm.module.equals("chat") && vm.type == 561115051 && action == 530719) {
            String[] kind = chatMessageKind(params.asString());
            if (kind != null) main.post(() -> placeExtension("chat", new Placement("chat", vm.type, kind[1], vm), viewRef(vm), false));
        } else if (vm.module.equals("chat") && action == 822579) {
            String id = params.entries().getOrDefault("ChatMsgBaseSetMsgIdFields_kStringSetMsgIdMsgId", Value.empty()).asString();
            String[] kind = chatMessageKind(id);
            if (kind != null) main.post(() -> {
                synchronized (NativeCore.class) {
                    if (!"released".equals(vm.state)) change(vm, Integer.parseInt(kind[2]), chatMessages.get(id).copy());
                }
            });
        } else if (vm.module.equals("member") && action == 1028610554 && params.type == Value.INTEGER) {
            main.post(() -> {
                synchronized (NativeCore.class) {
                    Value member = members.get(params.asLong());
                    if (member != null && !"released".equals(vm.state)) change(vm, 524405160, member.copy());
                }
            });
        } else if (vm.module.equals("member") && action == 287701 && params.type == Value.INTEGER) {
            synchronized (NativeCore.class) {
                Value member = members.get(params.asLong());
                if (member != null && !"released".equals(vm.state)) change(vm, 1010331, member.copy());
            }
        } else if (vm.module.equals("member") && vm.type == 275642744 && action == 1016681951) {
            main.post(() -> {
                synchronized (NativeCore.class) {
                    Value page = settingPage(given(vm, 1196786734), params.entries().getOrDefault("id", Value.empty()).asLong());
                    if (page != null && !"released".equals(vm.state)) change(vm, 498472890, page);
                }
            });
        } else if (vm.module.equals("chat") && vm.type == 402327452 && action == 4) {
            main.post(() -> {
                synchronized (NativeCore.class) {
                    Value found = searched(given(vm, 746699491), params.entries().getOrDefault("search_text", Value.empty()).asString());
                    if (found != null && !"released".equals(vm.state)) change(vm, 746699491, found);
                }
            });
        } else if (vm.module.equals("chat") && vm.type == 457461069 && action == 0 && params.type == Value.MAP) {
            main.post(() -> chooseChatOption(vm, params));
        } else if (vm.module.equals("chat") && vm.type == 402327452 && action == 1 && params.type == Value.MAP) {
            main.post(() -> chooseReceiver(vm, params));
        } else if (vm.module.equals("app") && vm.type == 160 && action == 721329) {
            main.post(NativeCore::popTopPage);
        }
    }

    /**
     * Pops the top page as the core's navigator does: asks the app's platform navigator for the top
     * page's scheme (event 2, answered in its top_scheme) and pops the page of that scheme (event 1,
     * action 0: pop).
     */
    private static void popTopPage() {
        Runtime app = initialized("app");
        Value query = Value.map();
        ask(app.navigatorService, 2, query);
        Value pop = Value.map();
        pop.entries().put("scheme", Value.of(query.entries().getOrDefault("top_scheme", Value.empty()).asString()));
        pop.entries().put("action", Value.of(0));
        emit(app.navigatorService, 1, pop);
    }

    /** The settings' list with the chosen option (a row of type 1) checked and the other options of its section (the rows after the same type-0 row) not. */
    private static synchronized void chooseChatOption(ViewModel vm, Value row) {
        Value list = vm.props.get(180900);
        if (list == null || "released".equals(vm.state)) return;
        if (row.entries().getOrDefault("type", Value.empty()).asLong() != 1) return;
        List<Integer> sections = new ArrayList<>();
        int section = 0, chosen = -1;
        for (Value item : list.items()) {
            if (item.entries().getOrDefault("type", Value.empty()).asLong() == 0) section++;
            sections.add(section);
            if (item.equals(row)) chosen = section;
        }
        Value options = list.copy();
        for (int i = 0; i < sections.size(); i++) {
            Value item = options.items().get(i);
            if (sections.get(i) == chosen && item.entries().getOrDefault("type", Value.empty()).asLong() == 1) {
                item.entries().put("checked", Value.of(list.items().get(i).equals(row)));
            }
        }
        if (chosen >= 0) setProp(vm.module, vm.type, 180900, options);
    }

    /** The picker's members with the chosen one (by user_id) checked and the others not. */
    private static synchronized void chooseReceiver(ViewModel vm, Value user) {
        Value members = given(vm, 746699491);
        if (members == null || "released".equals(vm.state)) return;
        Value chosen = members.copy();
        Value id = user.entries().getOrDefault("user_id", Value.empty());
        for (String section : new String[] {"in_meeting_info", "waiting_member_info"}) {
            Value info = chosen.entries().get(section);
            if (info == null) continue;
            for (Value member : info.entries().getOrDefault("user_list", Value.list()).items()) {
                member.entries().put("checked", Value.of(member.entries().getOrDefault("user_id", Value.empty()).equals(id)));
            }
        }
        setProp(vm.module, vm.type, 746699491, chosen);
    }

    /** What was given to a view model's prop (the meeting's data), or null. */
    private static Value given(ViewModel vm, int prop) {
        Map<Integer, Value> given = givenProps.get(vm.module + "/" + vm.type);
        return given == null ? null : given.get(prop);
    }

    /** The page of the settings row with this id: its id, page type and lock as the list gives them. */
    private static Value settingPage(Value rows, long id) {
        if (rows == null) return null;
        for (Value row : rows.items()) {
            Map<String, Value> entries = row.entries();
            if (!entries.containsKey("id") || entries.get("id").asLong() != id) continue;
            Value page = Value.map();
            for (String key : new String[] {"id", "item_type", "is_lock"}) {
                if (entries.containsKey(key)) page.entries().put(key, entries.get(key).copy());
            }
            return page;
        }
        return null;
    }

    /** The picker's members searched for a word: those of each section whose title holds it. */
    private static Value searched(Value members, String word) {
        if (members == null) return null;
        Value found = members.copy();
        found.entries().put("is_searching", Value.of(!word.isEmpty()));
        if (word.isEmpty()) return found;
        for (String section : new String[] {"in_meeting_info", "waiting_member_info"}) {
            Value info = found.entries().get(section);
            if (info == null) continue;
            info.entries().getOrDefault("user_list", Value.list()).items().removeIf(member ->
                    !member.entries().getOrDefault("title", Value.empty()).asString().toLowerCase().contains(word.toLowerCase()));
        }
        return found;
    }

    // ---- meeting members

    /** The meeting's members the core holds, by index in its member list: each its info as a member row shows it. */
    private static final Map<Long, Value> members = new HashMap<>();

    /** Gives the core a meeting member (what a meeting holds): its index in the member list and its info (nickname, user_id, ...). */
    public static synchronized void setMember(int index, Object info) {
        members.put((long) index, Value.of(info));
    }

    // ---- chat messages

    /** The chat messages the core holds, by id: each its info as its content view shows it. */
    private static final Map<String, Value> chatMessages = new HashMap<>();
    /**
     * The kinds of chat message: the fields of the info of one (a message's info holds its kind's
     * fields, Chat<kind>MessageInfoFields_..., beside the base ChatMsgBaseInfoFields_...), its
     * content view's type, the prop that shows it.
     */
    private static final String[][] chatMessageKinds = {
        {"ChatTextMessageInfoFields_", "extension:chat.message_text", "969648"},
        {"ChatImageMessageInfoFields_", "extension:chat.message_image", "574345"},
        {"ChatFileMessageInfoFields_", "extension:chat.message_file", "798421"},
        {"ChatFaceMessageInfoFields_", "extension:chat.message_face", "239197"},
        {"ChatNoticeMessageInfoFields_", "extension:chat.message_notice", "193627"},
        {"ChatTipMessageInfoFields_", "extension:chat.message_tip", "883860"},
        {"ChatOpenappMessageInfoFields_", "extension:chat.message_open_app", "1008014"},
        {"ChatBusinessMessageInfoFields_", "extension:chat.message_business", "881793"},
    };

    /**
     * Gives the core a chat message (what a meeting holds): its id and its info, as the content
     * view of its kind reads it (ChatMsgBaseInfoFields_..., and its kind's fields: a text's
     * ChatTextMessageInfoFields_kPtrInfoArrayItem, a picture's ChatImageMessageInfoFields_...).
     */
    public static synchronized void setChatMessage(String id, Object info) {
        chatMessages.put(id, Value.of(info));
    }

    private static synchronized String[] chatMessageKind(String id) {
        Value info = chatMessages.get(id);
        if (info == null) return null;
        for (String[] kind : chatMessageKinds) {
            for (String field : info.entries().keySet()) if (field.startsWith(kind[0])) return kind;
        }
        return null;
    }

    /**
     * A view model's lifecycle step, answered where the core always answers it alike, on the main
     * thread once the call has returned: a browser page's container (app/0x148), once created, gets
     * the browser's extension view placed in its view ("extension:app.web_activity", made in the
     * web process, where browser pages run); the chat panel's content (app/276), once created, gets
     * chat's input pane and message list; a browser page (a view model with a web view), once
     * attached, is asked for its pending page (3001: event 4000 without a url).
     */
    static void lifecycle(ViewModel vm, String state) {
        Handler main = new Handler(Looper.getMainLooper());
        if (state.equals("created") && vm.module.equals("app") && vm.type == 0x148) {
            long container = viewRef("app", 0x148);
            main.post(() -> placeExtension("app", 0x148, "extension:app.web_activity", container, true));
        } else if (state.equals("created") && vm.module.equals("app") && vm.type == 276) {
            main.post(() -> {
                long content = viewRef("app", 276);
                placeExtension("chat", "app", 276, "extension:chat.pane_input", content, false);
                placeExtension("chat", "app", 276, "extension:chat.panel_history_list", content, false);
            });
        } else if (state.equals("attached") && vm.webViewRef != 0) {
            main.post(() -> {
                synchronized (NativeCore.class) {
                    if (!"released".equals(vm.state)) change(vm, 3001, Value.of(Map.of("event", 4000, "url", "")));
                }
            });
        }
    }

    /** The ref of the newest view made for a view model of a module and type (the core knows its views by ref), or 0. */
    static long viewRef(String module, int type) {
        long found = 0;
        for (kotlin.Pair<Long, View> entry : views()) {
            View view = entry.getSecond();
            if (view instanceof MVVMStatefulView && ((MVVMStatefulView) view).getViewModelMetadata().getType() == type
                    && ((MVVMStatefulView) view).getViewModelMetadata().getModuleName(view).equals(module)) {
                found = entry.getFirst();
            }
        }
        return found;
    }

    /** The ref of the view whose view model a view model is, or 0. */
    static long viewRef(ViewModel vm) {
        for (kotlin.Pair<Long, View> entry : views()) {
            if (entry.getSecond() instanceof MVVMView
                    && MVVMViewTagsImplKt.getViewModelOrNull((MVVMView<?>) entry.getSecond()) == vm.kotlin) return entry.getFirst();
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static Iterable<kotlin.Pair<Long, View>> views() {
        try {
            Field table = GlobalViewRefTable.class.getDeclaredField("table");
            table.setAccessible(true);
            return ((IndirectRefTable<View>) table.get(null)).all();
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    static synchronized void record(String module, int type, String kind, int id, Value params) {
        records.add(new Record(module, type, kind, id, params == null ? null : params.unwrap()));
    }

    /**
     * Makes a view model call (a @VMCall of the view) on the newest view model of a module and
     * type, and returns the view's answer.
     */
    public static synchronized Object call(String module, int type, int prop, Object params) {
        List<ViewModel> newestFirst = new ArrayList<>(viewModels);
        java.util.Collections.reverse(newestFirst);
        for (ViewModel vm : newestFirst) {
            Integer id = vm.calls.get(prop);
            if (vm.module.equals(module) && vm.type == type && id != null && vm.kotlin != null) {
                vm.callResult = null;
                try {
                    Method m = findMethod(vm.kotlin.getClass(), "onNativeViewModelCall", int.class, long.class);
                    m.invoke(vm.kotlin, id, Handles.put(Value.of(params)));
                } catch (ReflectiveOperationException e) {
                    throw rethrow(e);
                }
                return vm.callResult == null ? null : vm.callResult.unwrap();
            }
        }
        throw new IllegalStateException("no view model " + module + "/" + type + " bound call " + prop);
    }

    /** The lifecycle state of the newest view model of a module and type ("attached" ...). */
    public static synchronized String state(String module, int type) {
        for (int i = viewModels.size() - 1; i >= 0; i--) {
            ViewModel vm = viewModels.get(i);
            if (vm.module.equals(module) && vm.type == type) return vm.state;
        }
        return null;
    }

    // ---- view models

    static synchronized long buildViewModel(long provider, int type) {
        readPropsFileOnce();
        Runtime runtime = runtime(provider);
        ViewModel vm = new ViewModel(runtime == null ? "" : runtime.name, type);
        Map<Integer, Value> given = givenProps.get(vm.module + "/" + type);
        if (given != null) for (Map.Entry<Integer, Value> e : given.entrySet()) vm.props.put(e.getKey(), e.getValue().copy());
        viewModels.add(vm);
        return Handles.put(vm);
    }

    static ViewModel viewModel(long ref) {
        Object o = Handles.get(ref);
        return o instanceof ViewModel ? (ViewModel) o : null;
    }

    static synchronized void bindProp(long ref, int prop, Object handler) {
        ViewModel vm = viewModel(ref);
        if (vm == null) return;
        vm.handlers.computeIfAbsent(prop, k -> new ArrayList<>()).add(handler);
        Value current = vm.props.get(prop);
        if (current != null) deliver(handler, current, Value.empty());
    }

    // ---- the browser's web views

    /**
     * A page's web view as the core holds it: the tree's TmWebViewLocal, whether its view is made,
     * the page's requests that wait for an answer (module, method, call id, callback), the
     * plugins that the page said are up (InitPlugin, 28) and whether its main frame failed since
     * the page started.
     */
    static final class WebView {
        final long nativeRef;
        final Object local;
        boolean created;
        boolean failed;
        final List<String[]> waiting = new ArrayList<>();
        final List<String> modules = new ArrayList<>();

        WebView(long nativeRef, Object local) {
            this.nativeRef = nativeRef;
            this.local = local;
        }
    }

    static synchronized long initWebView(long nativeRef, Object local) {
        WebView view = new WebView(nativeRef, local);
        webViews.put(nativeRef, view);
        return Handles.put(view);
    }

    static synchronized void unInitWebView(long ptr) {
        Object o = Handles.get(ptr);
        if (o instanceof WebView) webViews.remove(((WebView) o).nativeRef);
        Handles.release(ptr);
    }

    /**
     * Loads a URL into a page's web view through its TmWebViewLocal, making the view first (with
     * the page's JavaScript bridge, "JSCallJavaMgr") when the core has not made it yet.
     */
    private static void navigate(long nativeRef, String url) {
        WebView view;
        synchronized (NativeCore.class) {
            view = webViews.get(nativeRef);
        }
        if (view == null) return;
        try {
            if (!view.created) {
                view.created = true;
                findMethod(view.local.getClass(), "createWebView").invoke(view.local);
                findMethod(view.local.getClass(), "addJavascriptInterface", String.class).invoke(view.local, "JSCallJavaMgr");
            }
            findMethod(view.local.getClass(), "loadUrl", String.class, int.class).invoke(view.local, url, 0);
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    /** Calls a method of a page's web view (its TmWebViewLocal) on the main thread. */
    private static void webViewCall(long nativeRef, String method) {
        WebView view;
        synchronized (NativeCore.class) {
            view = webViews.get(nativeRef);
        }
        if (view == null) return;
        try {
            findMethod(view.local.getClass(), method).invoke(view.local);
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    /** Calls a page's callback with a request's call id, its outcome and the data, on the main thread. */
    private static void callBack(WebView view, String callId, String callback, boolean success, Value data) {
        String script = JsScriptBuilder.INSTANCE.buildCallbackScript(callId, callback, success, new JSONObject((Map<?, ?>) data.unwrap()));
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                findMethod(view.local.getClass(), "evaluateJavascript", String.class).invoke(view.local, script);
            } catch (ReflectiveOperationException e) {
                throw rethrow(e);
            }
        });
    }

    /**
     * A plugin's answer to its page ({"module", "action", "param"}): the page's waiting request to
     * that plugin whose call id the answer carries (callId or call_id, in its param or a map in
     * it), else whose method the answer's action is named for (WebviewExternalCall_k...), gets
     * its callback with success and the answer's param, less that echo of the request, as data.
     */
    private static void answer(long nativeRef, Value answer) {
        Map<String, Value> fields = answer.entries();
        Value param = fields.getOrDefault("param", Value.map());
        List<String> names = new ArrayList<>();
        for (Field f : ViewModelDefine.class.getFields()) {
            try {
                if (f.getName().startsWith("WebviewExternalCall_k") && f.getInt(null) == fields.getOrDefault("action", Value.empty()).asLong()) names.add(f.getName());
            } catch (IllegalAccessException e) {
                throw rethrow(e);
            }
        }
        String module = fields.getOrDefault("module", Value.empty()).asString();
        WebView view;
        String[] found = null;
        synchronized (NativeCore.class) {
            view = webViews.get(nativeRef);
            if (view == null) return;
            if (names.contains("WebviewExternalCall_kInitPlugin")) view.modules.add(module);
            for (String[] r : view.waiting) if (found == null && r[0].equals(module) && carries(param, r[2])) found = r;
            for (String[] r : view.waiting) if (found == null && r[0].equals(module) && names.stream().anyMatch(n -> n.contains(r[1]))) found = r;
            if (found == null) return;
            view.waiting.remove(found);
        }
        String callId = found[2];
        Value data = param.copy();
        data.entries().entrySet().removeIf(e -> e.getKey().equals("callId") || e.getKey().equals("call_id") || e.getKey().equals("callback") || carries(e.getValue(), callId));
        callBack(view, callId, found[3], true, data);
    }

    /** Whether a value carries a call id: under callId or call_id, in it or in a map in it. */
    private static boolean carries(Value v, String callId) {
        for (Map.Entry<String, Value> e : v.entries().entrySet()) {
            if ((e.getKey().equals("callId") || e.getKey().equals("call_id")) && e.getValue().equals(Value.of(callId))) return true;
            if (e.getValue().type == Value.MAP && carries(e.getValue(), callId)) return true;
        }
        return false;
    }

    /**
     * A page's JavaScript request ({"module", "method", "param", "callId", "callback"} in
     * js_params): the core loads the plugin that it names on the page's view model (prop 3000) and
     * hands it the request as the external callback of the method's name (prop 130000), the page's
     * param with its call id and callback, keeping the request until the plugin answers it; a
     * method or a module that no plugin has gets its callback with a failure.
     */
    static void jsRequest(long ptr, Value params) {
        Object o = Handles.get(ptr);
        if (!(o instanceof WebView)) return;
        Value request;
        try {
            request = Value.of(new JSONObject(params.entries().getOrDefault("js_params", Value.empty()).asString()));
        } catch (org.json.JSONException e) {
            return;
        }
        Map<String, Value> fields = request.entries();
        record("", -1, "js_request", 0, request);
        String[] waiting = {fields.getOrDefault("module", Value.empty()).asString(), fields.getOrDefault("method", Value.empty()).asString(),
            fields.getOrDefault("callId", Value.of("")).asString(), fields.getOrDefault("callback", Value.of("")).asString()};
        int action;
        try {
            action = ViewModelDefine.class.getField("WebviewExternalCallback_k" + waiting[1]).getInt(null);
        } catch (ReflectiveOperationException e) {
            callBack((WebView) o, waiting[2], waiting[3], false, Value.map());
            return;
        }
        if (!hasPlugin((WebView) o, waiting[0])) {
            callBack((WebView) o, waiting[2], waiting[3], false, Value.map());
            return;
        }
        Value param = fields.containsKey("param") ? fields.get("param").copy() : Value.map();
        param.entries().put("callId", Value.of(fields.getOrDefault("callId", Value.of("")).asString()));
        param.entries().put("callback", Value.of(fields.getOrDefault("callback", Value.of("")).asString()));
        Value callback = Value.map();
        callback.entries().put("callback_action", Value.of(action));
        callback.entries().put("param", param);
        synchronized (NativeCore.class) {
            for (int i = viewModels.size() - 1; i >= 0; i--) {
                ViewModel vm = viewModels.get(i);
                if (vm.webViewRef == ((WebView) o).nativeRef && !"released".equals(vm.state)) {
                    ((WebView) o).waiting.add(waiting);
                    change(vm, 3000, fields.getOrDefault("module", Value.empty()).copy());
                    change(vm, 130000, callback);
                    return;
                }
            }
        }
    }

    /**
     * A page's web view reports its load ("started", "finished", or an "error" with its request's
     * is_main_frame): the page's view model gets the load state as the external callback 350
     * ({"is_loading", "load_error"}, prop 130000) on the main thread; it is loading from its start
     * until it finishes or its main frame fails, and failed from that error until it starts again.
     * An error of a sub-resource fails no page.
     */
    static void pageLoad(long ptr, String event, Value params) {
        Object o = Handles.get(ptr);
        if (!(o instanceof WebView)) return;
        WebView view = (WebView) o;
        if (event.equals("error") && !params.entries().getOrDefault("request", Value.map()).entries().getOrDefault("is_main_frame", Value.empty()).asBoolean()) return;
        Value state = Value.map();
        synchronized (NativeCore.class) {
            if (!event.equals("finished")) view.failed = event.equals("error");
            state.entries().put("is_loading", Value.of(event.equals("started")));
            state.entries().put("load_error", Value.of(view.failed));
        }
        Value callback = Value.map();
        callback.entries().put("callback_action", Value.of(350));
        callback.entries().put("param", state);
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (NativeCore.class) {
                for (int i = viewModels.size() - 1; i >= 0; i--) {
                    ViewModel vm = viewModels.get(i);
                    if (vm.webViewRef == view.nativeRef && !"released".equals(vm.state)) {
                        change(vm, 130000, callback);
                        return;
                    }
                }
            }
        });
    }

    /** Whether a page has a plugin for a module: one that it said is up, or one registered with WebPluginManager. */
    private static synchronized boolean hasPlugin(WebView view, String module) {
        if (view.modules.contains(module)) return true;
        try {
            Field factories = WebPluginManager.class.getDeclaredField("factories");
            factories.setAccessible(true);
            return ((Map<?, ?>) factories.get(null)).containsKey(module);
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    // ---- services

    static synchronized void subscribe(long service, int event, Object kotlinService, int callbackId) {
        Object o = Handles.get(service);
        if (o instanceof ServiceRecord) {
            ((ServiceRecord) o).subscriptions.computeIfAbsent(event, k -> new ArrayList<>()).add(new Object[]{kotlinService, callbackId});
        }
    }

    static synchronized void unsubscribe(long service, Integer event) {
        Object o = Handles.get(service);
        if (!(o instanceof ServiceRecord)) return;
        if (event == null) ((ServiceRecord) o).subscriptions.clear();
        else ((ServiceRecord) o).subscriptions.remove(event);
    }

    /**
     * A service call. The router answers a navigate call (method 0) with its route event (0), with
     * the same params, as the core does once it has resolved the link; the media cache (service
     * 41) answers in the result; other calls are recorded.
     */
    static void call(long service, int method, long params, long result) {
        Object o = Handles.get(service);
        String module = o instanceof ServiceRecord ? ((ServiceRecord) o).runtime.name : "";
        String kind = o instanceof ServiceRecord ? ((ServiceRecord) o).kind : "service";
        Value p = Handles.value(params);
        record(module, -1, kind + "_call", method, p);
        if (o instanceof ServiceRecord && kind.equals("router") && method == 0) {
            emit(service, 0, p.copy());
        }
        if (kind.equals("service_41")) mediaCache(method, p, Handles.value(result));
        Object placement = Handles.get(p.entries().getOrDefault("extension_ptr", Value.empty()).asLong());
        if (kind.equals("extension_view") && method == 1 && placement instanceof Placement
                && p.entries().getOrDefault("view", Value.empty()).asLong() != 0) {
            long view = p.entries().getOrDefault("view", Value.empty()).asLong();
            new Handler(Looper.getMainLooper()).post(() -> place((Placement) placement, view));
        }
    }

    /** The media cache's urls, each with the bucket it was cached for. */
    private static final Map<String, String> mediaCache = new HashMap<>();

    /**
     * The media cache (service 41) as its callers use it: 0 caches a url for a bucket (has_exist:
     * whether it was there already), 1 hands its player over (has_exist; the url leaves the cache),
     * 2 drops a bucket (remove_list: its urls); 3 (a player prepared) needs no answer.
     */
    private static synchronized void mediaCache(int method, Value params, Value result) {
        String url = params.entries().getOrDefault("url", Value.empty()).asString();
        String bucket = params.entries().getOrDefault("bucket_key", Value.empty()).asString();
        if (method == 0) {
            result.entries().put("has_exist", Value.of(mediaCache.containsKey(url)));
            mediaCache.putIfAbsent(url, bucket);
        } else if (method == 1) {
            result.entries().put("has_exist", Value.of(mediaCache.remove(url) != null));
        } else if (method == 2) {
            Value removed = Value.list();
            mediaCache.entrySet().removeIf(e -> e.getValue().equals(bucket) && removed.items().add(Value.of(e.getKey())));
            result.entries().put("remove_list", removed);
        }
    }

    /**
     * An extension view the core asked for, and the view model of the group that it goes in (the
     * given one, else the newest of the module and type).
     */
    static final class Placement {
        final String module;
        final int parentType;
        final String viewType;
        final ViewModel target;

        Placement(String module, int parentType, String viewType, ViewModel target) {
            this.module = module;
            this.parentType = parentType;
            this.viewType = viewType;
            this.target = target;
        }
    }

    /**
     * Places an extension view as the core does: asks the module's extension-view service to make
     * the view of a type under a parent view (event 0; remote: made in the web process), and once
     * the program reports it made (call 1, with its ref) lists it, shown and under its extension id,
     * after the children placed before, in the parent group's newest view model of that module and
     * type (props 537923584, then 537923585).
     */
    public static void placeExtension(String module, int parentType, String viewType, long parentView, boolean remote) {
        placeExtension(module, module, parentType, viewType, parentView, remote);
    }

    /** As above, for a parent group whose view model is of another module. */
    public static void placeExtension(String module, String parentModule, int parentType, String viewType, long parentView, boolean remote) {
        placeExtension(module, new Placement(parentModule, parentType, viewType, null), parentView, remote);
    }

    private static void placeExtension(String module, Placement placement, long parentView, boolean remote) {
        Runtime runtime = initialized(module);
        Value params = Value.map();
        params.entries().put("view_type", Value.of(placement.viewType));
        params.entries().put("parent_view", Value.of(parentView));
        params.entries().put("extension_id", Value.of(""));
        params.entries().put("extension_ptr", Value.of(Handles.put(placement)));
        Value extra = Value.map();
        extra.entries().put("remote_extension", Value.of(remote));
        params.entries().put("extra_data", extra);
        emit(runtime.extensionViewService, 0, params);
    }

    private static synchronized void place(Placement placement, long view) {
        Value item = Value.map();
        item.entries().put("view", Value.of(view));
        item.entries().put("visible", Value.of(true));
        item.entries().put("extension_id", Value.of(placement.viewType));
        for (int i = viewModels.size() - 1; i >= 0; i--) {
            ViewModel vm = placement.target != null ? placement.target : viewModels.get(i);
            if (vm.module.equals(placement.module) && vm.type == placement.parentType && !"released".equals(vm.state)) {
                // The group's children: those placed in it before, then this one.
                Value placed = vm.props.get(537923584);
                Value children = placed == null ? Value.list() : placed.copy();
                item.entries().put("position", Value.of(children.size()));
                children.items().add(item.copy());
                change(vm, 537923584, children);
                change(vm, 537923585, item);
                return;
            }
        }
    }

    /** Sends a service event to its subscribers, as the core would. */
    public static void emit(long service, int event, Value params) {
        send(service, event, params, true);
    }

    /** Sends a service event whose subscribers answer in its params, and leaves their answers there. */
    private static void ask(long service, int event, Value params) {
        send(service, event, params, false);
    }

    /** Hands a service event to its subscribers, each a copy of the params of its own or the params themselves. */
    private static void send(long service, int event, Value params, boolean copy) {
        List<Object[]> subs;
        synchronized (NativeCore.class) {
            Object o = Handles.get(service);
            if (!(o instanceof ServiceRecord)) return;
            List<Object[]> list = ((ServiceRecord) o).subscriptions.get(event);
            subs = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (Object[] sub : subs) {
            try {
                Method m = findMethod(sub[0].getClass(), "onNativeEvent", int.class, long.class);
                m.invoke(sub[0], sub[1], Handles.put(copy ? params.copy() : params));
            } catch (ReflectiveOperationException e) {
                throw rethrow(e);
            }
        }
    }

    /**
     * Opens a link as the core's router does: the app module's router resolves it and asks the
     * platform navigator to open the page it maps to.
     */
    public static void openLink(String link) {
        openLink(link, Value.map());
    }

    /** The same, with the params the core gives the page it opens (its intent's extras). */
    public static void openLink(String link, Object pageParams) {
        Runtime app = initialized("app");
        Value params = Value.map();
        params.entries().put("scheme", Value.of(link));
        params.entries().put("params", Value.of(pageParams));
        params.entries().put("action", Value.of(0));
        emit(app.routerService, 0, params);
    }

    private static Runtime initialized(String module) {
        Runtime runtime;
        synchronized (NativeCore.class) {
            runtime = runtimes.get(module);
        }
        if (runtime == null) throw new IllegalStateException("module " + module + " not initialized");
        return runtime;
    }

    /**
     * Asks the platform navigator of a module to push the page of a link, as the core's navigator
     * does (action 0: push), with the router params the page gets.
     */
    public static void navigatorPush(String module, String link, Object routerParams) {
        Runtime runtime = initialized(module);
        Value params = Value.map();
        params.entries().put("scheme", Value.of(link));
        params.entries().put("action", Value.of(0));
        params.entries().put("router_params", Value.of(routerParams));
        emit(runtime.navigatorService, 0, params);
    }

    /**
     * Gives the NX core the tree of nodes of a page (its target uri, link or name), as NXCore
     * reads it; null takes it away.
     */
    public static void setNXPage(String page, Object tree) throws org.json.JSONException {
        NXCore.setPage(page, tree);
    }

    // ---- helpers

    static Method findMethod(Class<?> c, String name, Class<?>... types) throws NoSuchMethodException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(c.getName() + "." + name);
    }

    static RuntimeException rethrow(ReflectiveOperationException e) {
        Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
        if (cause instanceof RuntimeException) return (RuntimeException) cause;
        if (cause instanceof Error) throw (Error) cause;
        return new RuntimeException(cause);
    }
}
