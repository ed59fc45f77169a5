/*
 * Sends results into MessageCenter.onCallback as ordinals, the way the wemeet process sends them.
 * It then checks that the handler registered for TYPE_ACCOUNT updates TmState and calls the
 * AuthenticationCallback. Each delivery is followed by idling the main looper, so work posted
 * there runs before the assertions. The last test checks PreMeetingCallbackRegistry on its own,
 * without MessageCenter.
 */
package com.tencent.wemeet.tmsdk.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback;
import com.tencent.wemeet.tmsdk.ipc.Const;
import com.tencent.wemeet.tmsdk.util.TmState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Results from the wemeet process reach the host's callbacks and state. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /**
     * Callback events in arrival order, as "kind value" strings. Login and jump record their code;
     * logout records its type.
     */
    private final List<String> got = new ArrayList<>();
    /**
     * A new handler for each test, registered again with the shared MessageCenter singleton in
     * setUp.
     */
    private final AccountMessageHandler account = new AccountMessageHandler();

    @Before
    public void setUp() {
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
        account.setCallback(new AuthenticationCallback() {
            @Override
            public void onLogin(int code, String msg) {
                got.add("login " + code);
            }

            @Override
            public void onLogout(int type, int code, String msg) {
                got.add("logout " + type);
            }

            @Override
            public void onJumpUrlWithLoginStatus(int code, String msg) {
                got.add("jump " + code);
            }
        });
        // Registered only after its callback is set, so the first delivery already finds it.
        MessageCenter.INSTANCE.register(Const.ServiceType.TYPE_ACCOUNT, account);
    }

    /**
     * The message is always empty. The bundle may be null, as it is for every login result here.
     */
    private void deliver(Const.Callback action, int code, Bundle bundle) {
        MessageCenter.INSTANCE.onCallback(Const.ServiceType.TYPE_ACCOUNT.ordinal(), action.ordinal(), code, "", bundle);
        // Without this idle the assertions would run before the posted handler work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login result sets the state isLoggedIn reads; a logout clears it. */
    @Test
    public void signInStateFollowsTheResults() {
        deliver(Const.Callback.LOGIN_RESULT, 0, null);
        assertTrue(TmState.INSTANCE.isAuthorized());

        Bundle type = new Bundle();
        // The handler passes the bundle's "type" int to onLogout as its type, which is recorded as
        // "logout 2".
        type.putInt("type", 2);
        deliver(Const.Callback.LOGOUT, 0, type);

        assertFalse(TmState.INSTANCE.isAuthorized());
        assertEquals(List.of("login 0", "logout 2"), got);
    }

    /** "Not initialised" answers the caller but leaves a stored sign-in as it was. */
    @Test
    public void notInitialisedLeavesTheSignInAlone() {
        deliver(Const.Callback.LOGIN_RESULT, 0, null);
        // The second result still reaches onLogin with its code, but TmState keeps the true value
        // set by the first.
        deliver(Const.Callback.LOGIN_RESULT, -1013, null);
        assertTrue(TmState.INSTANCE.isAuthorized());
        assertEquals(List.of("login 0", "login -1013"), got);
    }

    /** Ordinals that name no service or callback are dropped. */
    @Test
    public void unknownOrdinalsAreDropped() {
        // Neither a service ordinal of 99 nor a callback ordinal of 999 reaches the callback, and
        // neither call throws.
        MessageCenter.INSTANCE.onCallback(99, 0, 0, "", null);
        MessageCenter.INSTANCE.onCallback(Const.ServiceType.TYPE_ACCOUNT.ordinal(), 999, 0, "", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.isEmpty());
    }

    /** A MethodCallback is settled by its result once. */
    @Test
    public void methodCallbacksSettleOnce() {
        // A standalone registry, not registered with MessageCenter.
        PreMeetingCallbackRegistry registry = new PreMeetingCallbackRegistry();
        registry.set(Const.Callback.RING_INVITATION_RESULT, (code, msg) -> got.add("ring " + code));
        registry.notifyResult(Const.Callback.RING_INVITATION_RESULT, 0, "", null);
        // This second result is ignored: only the first result's code 0 is recorded.
        registry.notifyResult(Const.Callback.RING_INVITATION_RESULT, 1, "", null);
        assertEquals(List.of("ring 0"), got);
    }
}
