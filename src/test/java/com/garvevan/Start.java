package com.garvevan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.tmsdk.TMSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The program's start under Robolectric (the Android host here): launches the launcher activity
 * from the manifest, prints what the screen in front shows and writes a PNG of it. Run it as the
 * README says; surefire runs it only when asked for by name.
 * Properties: start.png (where the PNG goes, default target/start.png); start.calls, the JavaScript
 * calls to play through the React bridge after the launch, separated by ';', each
 * {@code Module.method(jsonArgs)}, e.g. {@code TencentMeetingManager.loginMeeting(["sdk-id"])};
 * a promise or callback argument is added where the method takes one, and prints how it settles;
 * start.link, a link pushed through the app's navigator after the calls (e.g. wemeet://page/nxui/host).
 * After each call the start waits for the SDK's answers; the screens that the calls open are
 * started as the system would, and the last one is the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true");
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = launch(launch);
            playCalls(app.getReactNativeHost(), System.getProperty("start.calls", ""));
            pushLink(System.getProperty("start.link", ""));
            show(front(app, activity), System.getProperty("start.png", "target/start.png"));
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
    }

    /** The screen in front: the screens that the calls opened are started in turn, the last on top. */
    static Activity front(Application app, Activity activity) {
        for (Intent next = Shadows.shadowOf(app).getNextStartedActivity(); next != null;
                next = Shadows.shadowOf(app).getNextStartedActivity()) {
            activity = launch(next);
            settle();
        }
        return activity;
    }

    /**
     * Runs the main thread until the SDK has answered: it is not starting, and every looper (the
     * SDK's service answers from its own thread) has stayed idle for a while.
     */
    static void settle() {
        long end = System.currentTimeMillis() + 30_000;
        for (int idle = 0; idle < 20 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            boolean busy = TMSDK.INSTANCE.isInitializing();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                busy |= !Shadows.shadowOf(looper).isIdle();
            }
            idle = busy ? 0 : idle + 1;
        }
    }

    /** Plays JavaScript's calls on the host's native modules, printing what comes back. */
    static void playCalls(ReactNativeHost host, String calls) {
        if (calls.trim().isEmpty()) {
            return;
        }
        host.getReactContext().registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> System.out.println("event: " + name + " " + data));
        for (String call : calls.split(";")) {
            call = call.trim();
            int dot = call.indexOf('.');
            int open = call.indexOf('(');
            String moduleName = call.substring(0, dot);
            String methodName = call.substring(dot + 1, open);
            NativeModule module = host.getNativeModule(moduleName);
            if (module == null) {
                throw new IllegalStateException("no native module " + moduleName);
            }
            try {
                JSONArray args = new JSONArray(call.substring(open + 1, call.lastIndexOf(')')).trim().isEmpty()
                        ? "[]" : call.substring(open + 1, call.lastIndexOf(')')));
                System.out.println("call: " + call);
                invoke(module, methodName, args);
            } catch (JSONException e) {
                throw new IllegalArgumentException(call, e);
            }
            settle();
        }
    }

    /** Pushes a link through the app's navigator, as the core's navigator does, then waits for the SDK. */
    static void pushLink(String link) {
        if (link.isEmpty()) {
            return;
        }
        System.out.println("link: " + link);
        NativeCore.navigatorPush("app", link, new HashMap<String, Object>());
        settle();
    }

    static void invoke(NativeModule module, String name, JSONArray args) throws JSONException {
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Promise.class) {
                    values[i] = new PromiseImpl(
                            value -> System.out.println("resolved: " + Arrays.toString(value)),
                            value -> System.out.println("rejected: " + Arrays.toString(value)));
                } else if (types[i] == Callback.class) {
                    values[i] = (Callback) value -> System.out.println("callback: " + Arrays.toString(value));
                } else if (types[i] == ReadableMap.class) {
                    values[i] = toMap(args.getJSONObject(next++));
                } else if (types[i] == boolean.class) {
                    values[i] = args.getBoolean(next++);
                } else {
                    values[i] = args.getString(next++);
                }
            }
            try {
                method.invoke(module, values);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                System.out.println("threw: " + e.getCause());
            }
            return;
        }
        throw new IllegalArgumentException("no @ReactMethod " + name + " on " + module.getName());
    }

    /** A JavaScript object as the bridge hands it over; its values are strings and booleans. */
    static ReadableMap toMap(JSONObject json) throws JSONException {
        WritableNativeMap map = new WritableNativeMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else {
                map.putString(key, String.valueOf(value));
            }
        }
        return map;
    }

    static Activity launch(Intent intent) {
        ActivityController<Activity> controller;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity((Class<Activity>) type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    static void show(Activity activity, String png) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        print(root, "  ");
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File out = new File(png);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("png: " + out.getAbsolutePath());
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
