package com.garvevan;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import com.tencent.wemeet.ipc.RemoteCommunicateCtrl;
import com.tencent.wemeet.ipc.RemoteManager;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.AppCommonLoader;
import com.tencent.wemeet.sdk.AppInitializer;
import com.tencent.wemeet.sdk.app.ApplicationActivityManager;
import com.tencent.wemeet.sdk.app.ApplicationLifecycleOwner;
import com.tencent.wemeet.sdk.app.ProcessActivityManager;
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates;
import com.tencent.wemeet.sdk.base.ActivityTracker;
import com.tencent.wemeet.sdk.base.app.BaseSDKContext;
import com.tencent.wemeet.tmsdk.ipc.WeMeetBinder;
import com.tencent.wemeet.tmsdk.ipc.WeMeetService;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

/**
 * The app under test. Robolectric keeps static state between tests but makes a new application
 * for each, so what a new process would start without is dropped first: the SDK context (kept
 * from the first context it is given, with the loader's flag), EventBus's default instance,
 * which the SDK's start installs once, the app lifecycle owner's once-only flag, the activities
 * tracked so far (also those the process's and the app's activity managers recorded; the process's
 * manager, made once, hears the new application's activities), and the props given to the core and
 * what the code sent it. The SDK's start runs
 * once in the JVM: once it has finished (AppInitializer), each process has the app common loaded
 * (tests flip the flag); until then the SDK's binder is as new, as only that start loads the app
 * common for it (a test that told the bus so itself would leave it waiting for nothing). The SDK's
 * service runs in a process of its own on a device; here its binder answers the host's bind, and
 * the service is created and bound as the system would once the app has started.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        clear(BaseSDKContext.class, "mAppContext");
        clear(AppCommonLoader.class, "initialized");
        clear(EventBus.class, "defaultInstance");
        clear(ApplicationLifecycleOwner.class, "initialized");
        clear(ActivityTracker.class, "records");
        NativeCore.newProcess();
        // Nor has it a link to the main process yet: a web process's link that an earlier test made
        // is dropped (a link made means the link's controller was loaded, in that web process).
        if (((AtomicReference<RemoteManager.Status>) get(RemoteManager.class, "status")).getAndSet(RemoteManager.Status.Disconnected)
                != RemoteManager.Status.Disconnected) {
            clear(RemoteCommunicateCtrl.class, "controllerDeferred");
        }
        boolean sdkStarted = AppInitializer.INSTANCE.isInitialized();
        AppCommonStates.INSTANCE.setAppCommonLoaded(sdkStarted);
        if (!sdkStarted) {
            set(WeMeetBinder.Companion.getService(), "initialized", false);
            set(WeMeetBinder.Companion.getService(), "initLatch", new CountDownLatch(1));
        }
        ComponentName service = new ComponentName(this, WeMeetService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(service, WeMeetBinder.Companion.getService());
        // As on a device, unbinding (the SDK's uninitialize) brings no onServiceDisconnected.
        shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        super.onCreate();
        clearRecords(ProcessActivityManager.INSTANCE, "records");
        clearRecords(get(ApplicationActivityManager.class, "instance"), "activityRecords");
        unregisterActivityLifecycleCallbacks(ProcessActivityManager.INSTANCE);
        registerActivityLifecycleCallbacks(ProcessActivityManager.INSTANCE);
        Robolectric.buildService(WeMeetService.class).create().get().onBind(new Intent().setComponent(service));
    }

    private static void set(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object get(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clearRecords(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object records = field.get(owner);
            if (records instanceof Collection) ((Collection<?>) records).clear();
            else ((Map<?, ?>) records).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof Collection) {
                ((Collection<?>) field.get(null)).clear();
            } else {
                field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
