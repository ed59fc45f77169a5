/*
 * Checks how the sign-in and init flags set through TmState, and the init params saved through
 * TMKVWrapper, behave across TmState.reset in each rebinding mode. Each test follows the same
 * order: choose the mode with setSupportWeMeetRebind, save the shared params, set one flag, read
 * that flag back from the key/value store, then reset. Before each test the application is
 * attached to AppContextHolder.
 */
package com.tencent.wemeet.tmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.tmsdk.data.InitParams;
import com.tencent.wemeet.tmsdk.util.TmState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK state the host keeps (sign-in and init flags, saved init params). */
@RunWith(RobolectricTestRunner.class)
public class SdkStateTest {

    /**
     * Built with sdk id "id" and token "token". The first test reads that token back after the
     * reset.
     */
    private final InitParams params = new InitParams.Builder("app").setSaasParams("id", "token").build();

    @Before
    public void attach() {
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
    }

    /** With rebinding, the flags live in the store, where a rebinding wemeet process finds them. */
    @Test
    public void resetClearsFlagsButKeepsParamsForRebinding() {
        // The mode is chosen before the params are saved and the flag is set, because it decides
        // whether the flag goes to the store.
        TMKVWrapper.INSTANCE.setSupportWeMeetRebind(true);
        TMKVWrapper.INSTANCE.saveInitParams(params);
        TmState.INSTANCE.setAuthorized(true);
        // The key "is_authorized" defaults to false here. So this passes only if setAuthorized
        // wrote the flag through to the store.
        assertTrue(TMKVWrapper.INSTANCE.getBoolean("is_authorized", false));

        TmState.INSTANCE.reset();

        assertFalse(TmState.INSTANCE.isAuthorized());
        // In this mode the reset keeps the saved params, so the token still reads back.
        assertEquals("token", TMKVWrapper.INSTANCE.getSavedInitParams().getSdkToken());
    }

    /** Without rebinding, a reset also forgets the init params. */
    @Test
    public void resetWithoutRebindingForgetsParams() {
        TMKVWrapper.INSTANCE.setSupportWeMeetRebind(false);
        TMKVWrapper.INSTANCE.saveInitParams(params);
        TmState.INSTANCE.setInitialized(true);
        // Unlike the rebinding case, the flag never reaches the store, so the default false comes
        // back.
        assertFalse("kept in memory only", TMKVWrapper.INSTANCE.getBoolean("is_initialized", false));

        TmState.INSTANCE.reset();

        assertFalse(TmState.INSTANCE.getInitialized());
        // Null means the reset removed the saved params as well as the in-memory flag.
        assertNull(TMKVWrapper.INSTANCE.getSavedInitParams());
    }
}
