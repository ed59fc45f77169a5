/*
 * Sends calls and subscriptions from a ServiceClient for service type 12 through a Binder that
 * forwards each transaction to ServiceServer, so arguments and events are parcelled as between
 * processes. setUp attaches the application, starts the "app" module and builds the client. The
 * call test reads NativeCore records, the event tests emit native events on the service's
 * nativeService handle (read by reflection), and the last test finishes an activity through
 * MainServiceController.
 */
package com.tencent.wemeet.sdk.appcommon.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.nativecore.Value;
import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.appcommon.Service;
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A remote process's calls into the main process's services (ServiceClient → ServiceServer). */
@RunWith(RobolectricTestRunner.class)
public class ServiceServerTest {

    /** Another process's binder: no local interface, so calls go through the parcelling proxy. */
    static IBinder elsewhere(final Binder stub) {
        // This Binder has no local interface attached, so asInterface wraps it in a proxy.
        // onTransact hands the parcels unchanged to the stub's transact, whose return value tells
        // the proxy whether the code was handled.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    private ServiceClient client;

    @Before
    public void setUp() {
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
        TestAppKt.initTestApp();
        // 12 is both this client's service type and the type the event tests look up through the
        // app runtime.
        client = new ServiceClient(12, ServiceInterface.Stub.Companion.asInterface(elsewhere(ServiceServer.INSTANCE)));
    }

    @Test
    public void callReachesTheServiceOfItsType() {
        // The single-entry map crosses the binder, and the check below reads the value as a
        // Number, so it holds whichever integer type comes back.
        client.call(12, Collections.singletonMap("x5_state", 2));

        List<NativeCore.Record> records = NativeCore.records();
        // Only the newest record is examined, so records left by the module start do not matter.
        NativeCore.Record last = records.get(records.size() - 1);
        assertEquals("service_12_call", last.kind);
        assertEquals(12, last.id);
        assertEquals(2L, ((Number) ((Map<?, ?>) last.params).get("x5_state")).longValue());
    }

    @Test
    public void subscribedEventReachesItsHandlerOnly() throws Exception {
        List<Object> got = new ArrayList<>();
        client.subscribe(6, params -> { got.add(params.get("proxy")); return Unit.INSTANCE; });
        client.subscribe(7, params -> { got.add("wrong event"); return Unit.INSTANCE; });

        Service service = ModuleRuntime.Companion.getApp().getService(12);
        // nativeService is private, so reflection is used to read the handle that NativeCore.emit
        // needs to address this service's events.
        Field handle = Service.class.getDeclaredField("nativeService");
        handle.setAccessible(true);
        // Event 6 carries proxy=on. The handler for 7 must not run, so got must end as just "on".
        NativeCore.emit((Long) handle.get(service), 6, Value.of(Collections.singletonMap("proxy", "on")));
        // Idled before the check so that any delivery posted to the main looper has run.
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("on"), got);
    }

    @Test
    public void unsubscribedEventIsDropped() throws Exception {
        List<Object> got = new ArrayList<>();
        client.subscribe(6, params -> { got.add(params); return Unit.INSTANCE; });
        // Unsubscribing before the emit means event 6 must reach no handler at all.
        client.unsubscribe(6);

        Field handle = Service.class.getDeclaredField("nativeService");
        handle.setAccessible(true);
        NativeCore.emit((Long) handle.get(ModuleRuntime.Companion.getApp().getService(12)), 6, Value.of(Collections.singletonMap("proxy", "on")));
        ShadowLooper.idleMainLooper();

        assertTrue(got.isEmpty());
    }

    @Test
    public void finishActionEndsTheTopActivityOfTheMainProcess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is created first, so it is the top activity when action 1 arrives with null
        // params.
        MainServiceController.INSTANCE.init();

        MainServiceController.INSTANCE.handleAction(1, null);

        assertTrue(activity.isFinishing());
    }
}
