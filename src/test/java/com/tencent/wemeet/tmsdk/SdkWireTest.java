package com.tencent.wemeet.tmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.tencent.wemeet.tmsdk.data.InitParams;
import com.tencent.wemeet.tmsdk.ipc.Const;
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
        assertEquals(0, Const.ServiceType.TYPE_COMMON.ordinal());
        assertEquals(3, Const.ServiceType.TYPE_IN_MEETING.ordinal());
        assertEquals(0, Const.Action.INIT.ordinal());
        assertEquals(Const.Callback.LOGIN_RESULT, Const.Callback.values()[Const.Callback.LOGIN_RESULT.ordinal()]);
    }

    /** A result parcelled by the wemeet side reaches the host's callback whole. */
    @Test
    public void callbackTransactionIsUnparcelled() throws Exception {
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
        assertSame(stub, RemoteCallback.Stub.asInterface(stub));
        assertNull(RemoteCallback.Stub.asInterface(null));
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(RemoteCallback.Stub.DESCRIPTOR);
        data.writeInt(Const.ServiceType.TYPE_PRE_MEETING.ordinal());
        data.writeInt(Const.Callback.JOIN_MEETING.ordinal());
        data.writeInt(-1007);
        data.writeString("in meeting");
        data.writeInt(1);
        Bundle bundle = new Bundle();
        bundle.putString("meeting_code", "123456789");
        bundle.writeToParcel(data, 0);
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        stub.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        assertEquals(2, got[0]);
        assertEquals(Const.Callback.JOIN_MEETING.ordinal(), got[1]);
        assertEquals(-1007, got[2]);
        assertEquals("in meeting", got[3]);
        assertEquals("123456789", got[4]);
    }

    /** Saved init params (TMKVWrapper) and the parcelled ones read back as given. */
    @Test
    public void initParamsSurviveJsonAndParcel() {
        InitParams params = new InitParams.Builder("app").setSaasParams("id", "token").setPreferLanguage("en-us").build();
        InitParams restored = new InitParams(params.toJSON());
        assertEquals("id", restored.getSdkId());
        assertEquals("token", restored.getSdkToken());
        assertEquals("en-us", restored.getPreferLanguage());

        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        InitParams unparcelled = InitParams.CREATOR.createFromParcel(parcel);
        assertEquals("app", unparcelled.getAppName());
        assertEquals("", unparcelled.getEnvId());
    }
}
