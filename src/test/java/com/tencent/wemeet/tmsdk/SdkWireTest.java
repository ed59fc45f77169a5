/*
 * Tests the binder contract between the host and the wemeet process in four parts. Enum constants
 * cross as ordinals. A RemoteCallback stub is fed a hand-written transaction. A RemoteBinder
 * proxy's parcels are routed into a stub. InitParams round-trip through JSON and through Parcel.
 * The hand-written transaction must follow the exact field order the stub reads. The binder test
 * passes the proxy's parcels to the stub through a plain Binder, so both writing and reading run
 * in one process.
 */
package com.tencent.wemeet.tmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.tencent.wemeet.tmsdk.data.InitParams;
import com.tencent.wemeet.tmsdk.ipc.Const;
import com.tencent.wemeet.tmsdk.ipc.RemoteBinder;
import com.tencent.wemeet.tmsdk.ipc.RemoteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What crosses between the host process and the wemeet process. */
@RunWith(RobolectricTestRunner.class)
public class SdkWireTest {

    /** Both sides read the enums by ordinal, so their order is the wire format. */
    @Test
    public void enumsTravelByOrdinal() {
        // Pinning the first and fourth ServiceType ordinals and the first Action ordinal makes
        // this test fail on any reordering of those constants.
        assertEquals(0, Const.ServiceType.TYPE_COMMON.ordinal());
        assertEquals(3, Const.ServiceType.TYPE_IN_MEETING.ordinal());
        assertEquals(0, Const.Action.INIT.ordinal());
        // Indexing values() by an ordinal is how a receiver turns an int back into a constant.
        // This checks the mapping for LOGIN_RESULT.
        assertEquals(Const.Callback.LOGIN_RESULT, Const.Callback.values()[Const.Callback.LOGIN_RESULT.ordinal()]);
    }

    /** A result parcelled by the wemeet side reaches the host's callback whole. */
    @Test
    public void callbackTransactionIsUnparcelled() throws Exception {
        // Slots for type, action, code, message and the bundle's "meeting_code", filled in that
        // order by onCallback.
        final Object[] got = new Object[5];
        RemoteCallback.Stub stub = new RemoteCallback.Stub() {
            @Override
            public void onCallback(int type, int callbackAction, int code, String msg, Bundle bundle) {
                got[0] = type;
                got[1] = callbackAction;
                got[2] = code;
                got[3] = msg;
                got[4] = bundle.getString("meeting_code");
            }
        };
        // A stub holds its own local interface, so asInterface returns it unwrapped, and a null
        // binder gives null.
        assertSame(stub, RemoteCallback.Stub.asInterface(stub));
        assertNull(RemoteCallback.Stub.asInterface(null));
        Parcel data = Parcel.obtain();
        // The field order must match what the stub reads: interface token, then type, action, code
        // and message. Next comes the int 1, which marks a non-null Bundle, and then the Bundle
        // itself.
        data.writeInterfaceToken(RemoteCallback.Stub.DESCRIPTOR);
        // TYPE_PRE_MEETING's ordinal, which the stub reports as 2 below.
        data.writeInt(Const.ServiceType.TYPE_PRE_MEETING.ordinal());
        data.writeInt(Const.Callback.JOIN_MEETING.ordinal());
        data.writeInt(-1007);
        data.writeString("in meeting");
        data.writeInt(1);
        Bundle bundle = new Bundle();
        bundle.putString("meeting_code", "123456789");
        bundle.writeToParcel(data, 0);
        // Rewinds the parcel so the stub reads from the interface token onward.
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        // FIRST_CALL_TRANSACTION is the code that dispatches to onCallback here.
        stub.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        assertEquals(2, got[0]);
        assertEquals(Const.Callback.JOIN_MEETING.ordinal(), got[1]);
        assertEquals(-1007, got[2]);
        assertEquals("in meeting", got[3]);
        assertEquals("123456789", got[4]);
    }

    /** A call from the host crosses the binder by parcel and reaches the wemeet side whole. */
    @Test
    public void binderCallsCrossByParcel() {
        // Records arguments in call order. Calls that record nothing (invokeSync, getProcessId)
        // leave no trace in the final list.
        final List<Object> got = new ArrayList<>();
        RemoteBinder.Stub wemeet = new RemoteBinder.Stub() {
            @Override
            public int invoke(int type, int cmdInt, Bundle arg) {
                got.add(type);
                got.add(cmdInt);
                got.add(arg.getString("param1"));
                return -1013;
            }

            @Override
            public Bundle invokeSync(int type, int cmdInt, Bundle arg) {
                return null;
            }

            @Override
            public int setRemoteCallback(RemoteCallback callback) {
                got.add(callback);
                return 0;
            }

            @Override
            public void onMainActivityChanged(List<String> resumed, List<String> started) {
                got.add(resumed);
            }

            @Override
            public int getProcessId() {
                return 42;
            }
        };
        // Another process's binder: no local interface, so the host gets the parcelling proxy.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                // Passes the proxy's raw parcels into the stub, so the stub's reads decode exactly
                // what the proxy wrote.
                return wemeet.transact(code, data, reply, flags);
            }
        };
        RemoteBinder host = RemoteBinder.Stub.asInterface(remote);
        Bundle arg = new Bundle();
        arg.putString("param1", "123456789");

        // The stub's return value of -1013 reaches the caller through the reply parcel.
        assertEquals(-1013, host.invoke(Const.ServiceType.TYPE_PRE_MEETING.ordinal(), Const.Action.JOIN_MEETING.ordinal(), arg));
        assertEquals(42, host.getProcessId());
        // A null Bundle goes out and a null Bundle comes back. The stub returns null without
        // touching its arguments.
        assertNull(host.invokeSync(0, 0, null));
        host.onMainActivityChanged(new ArrayList<>(List.of("MainActivity")), new ArrayList<>());
        // Expected in order: the pre-meeting ordinal 2, the JOIN_MEETING ordinal, the bundle
        // string, then the resumed list. The started list is never recorded, and setRemoteCallback
        // is never called.
        assertEquals(List.of(2, Const.Action.JOIN_MEETING.ordinal(), "123456789", List.of("MainActivity")), got);
    }

    /** Saved init params (TMKVWrapper) and the parcelled ones read back as given. */
    @Test
    public void initParamsSurviveJsonAndParcel() {
        InitParams params = new InitParams.Builder("app").setSaasParams("id", "token").setPreferLanguage("en-us").build();
        // The JSON constructor reverses toJSON, including the preferred language set on the
        // builder.
        InitParams restored = new InitParams(params.toJSON());
        assertEquals("id", restored.getSdkId());
        assertEquals("token", restored.getSdkToken());
        assertEquals("en-us", restored.getPreferLanguage());

        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // After the rewind, CREATOR reads the fields in the order writeToParcel wrote them.
        InitParams unparcelled = InitParams.CREATOR.createFromParcel(parcel);
        assertEquals("app", unparcelled.getAppName());
        // An env id the builder never set reads back as an empty string, not null.
        assertEquals("", unparcelled.getEnvId());
    }
}
