/*
 * Tests the binder exchange between a remote process and the main process's communicate service
 * under Robolectric. Each test builds the service and wraps its bound binder with elsewhere, then
 * drives it through the proxy that asInterface returns, the way a remote caller would. The first
 * test registers a client control that builds binders by factory name through RemoteBinderFactory.
 * It checks that IpcManager finds nothing before registration and finds EchoFactory's binder after
 * it. The second test asks the main side to build a binder by factory name and checks what its
 * callback receives.
 */
package com.tencent.wemeet.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The channel between a remote process and the main process (MainCommunicateService). */
@RunWith(RobolectricTestRunner.class)
public class IpcChannelTest {

    /** Made by name in the remote process. */
    public static class EchoFactory implements BinderFactory {
        /**
         * One shared instance, so a binder that has crossed the channel can be compared by
         * identity with the one made here.
         */
        static final Binder MADE = new Binder();

        @Override
        public void createBinder(Bundle params, Function1<? super IBinder, Unit> callback) {
            // The callback runs at once, inside createBinder, so the result is ready when the call
            // returns. Both tests read it right after their call, with no looper idling.
            callback.invoke(MADE);
        }
    }

    /** Another process's binder: no local interface, so calls go through the parcelling proxy. */
    private static IBinder elsewhere(final Binder stub) {
        // A transact on this wrapper arrives with its parcels already written. stub.transact then
        // reads them as it would for a call from another process.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The stub's own result is returned, so a code it does not handle is reported as
                // unhandled to the proxy.
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void mainProcessGetsBindersMadeInARegisteredRemoteProcess() {
        MainCommunicateService service = Robolectric.buildService(MainCommunicateService.class).create().get();
        // The service's binder is cast to Binder because elsewhere wraps only a Binder. Companion
        // is how Java reaches the Kotlin stub's asInterface.
        IRemoteCommunicateCtrl main = IRemoteCommunicateCtrl.Stub.Companion.asInterface(elsewhere((Binder) service.onBind(new Intent())));
        // Plays the remote process's control object. Each request builds the named binder with
        // RemoteBinderFactory and hands it back through the request's callback.
        ICommunicateCtrl.Stub remote = new ICommunicateCtrl.Stub() {
            @Override
            public void createRemoteBinder(String factoryClsName, Bundle bundle, BinderCallback callback) {
                RemoteBinderFactory.INSTANCE.createBinder(factoryClsName, bundle, binder -> {
                    callback.onBinderReceived(binder);
                    // The Kotlin function type must return Unit, so the Java lambda returns
                    // Unit.INSTANCE after passing the binder on.
                    return Unit.INSTANCE;
                });
            }
        };
        // The app is marked loaded before waitAppReady is called through the proxy.
        IpcManager.INSTANCE.onAppCommonLoaded();
        main.waitAppReady();
        assertNull("no client registered yet", IpcManager.INSTANCE.getBinder(5, EchoFactory.class.getName(), null));

        // The client is registered under the same id 5 that the getBinder calls use, which lets
        // the next lookup reach this control and its EchoFactory binder.
        main.registerClient(5, 1234, remote);

        assertSame(EchoFactory.MADE, IpcManager.INSTANCE.getBinder(5, EchoFactory.class.getName(), null));
    }

    @Test
    public void remoteProcessGetsBindersMadeInTheMainProcess() {
        MainCommunicateService service = Robolectric.buildService(MainCommunicateService.class).create().get();
        IRemoteCommunicateCtrl main = IRemoteCommunicateCtrl.Stub.Companion.asInterface(elsewhere((Binder) service.onBind(new Intent())));
        // A one-element array lets the anonymous callback store the binder, which a final local
        // could not hold.
        final IBinder[] got = new IBinder[1];
        main.createMainBinder(EchoFactory.class.getName(), null, new BinderCallback() {
            @Override
            public void onBinderReceived(IBinder binder) {
                got[0] = binder;
            }
        });
        // The binder came back through the parcelling proxy's callback and matches the one
        // EchoFactory made.
        assertEquals(EchoFactory.MADE, got[0]);
    }
}
