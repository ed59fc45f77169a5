package com.tencent.wemeet.tmsdk.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.tencent.wemeet.sdk.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the host keeps (re)binding the wemeet process's service. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDaemonTest {

    /** The SDK's logger writes under the application, which the SDK's start attaches first. */
    @Before
    public void attach() {
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
    }

    /** A binding that only counts how often it is dropped. */
    static class Binding implements ServiceBindingControl {
        int unbinds;

        @Override public boolean isBound() { return false; }
        @Override public boolean startAndBindService() { return false; }
        @Override public void unbind() { unbinds++; }
        @Override public void stopAndUnbindService(boolean removeFromRecent) { }
    }

    /** The default strategy allows four attempts; after each failed one the binding is dropped. */
    @Test
    public void failingStartStopsAfterFourAttempts() {
        Binding binding = new Binding();
        ServiceDaemon daemon = new ServiceDaemon(binding, new ServiceDaemon.DefaultRetryStrategy(3));
        List<Boolean> reconnects = new ArrayList<>();
        assertFalse(daemon.startServiceWithRetry(reconnect -> {
            reconnects.add(reconnect);
            return false;
        }));
        assertEquals(4, reconnects.size());
        assertEquals(4, binding.unbinds);

        // Spent attempts stay spent until reset.
        assertFalse(daemon.startServiceWithRetry(reconnect -> true));
        daemon.reset();
        assertTrue(daemon.startServiceWithRetry(reconnect -> true));
    }

    /** A start that succeeds ends the loop at once. */
    @Test
    public void successEndsTheRetries() {
        Binding binding = new Binding();
        ServiceDaemon daemon = new ServiceDaemon(binding, new ServiceDaemon.DefaultRetryStrategy(3));
        int[] attempts = {0};
        assertTrue(daemon.startServiceWithRetry(reconnect -> ++attempts[0] == 2));
        assertEquals(2, attempts[0]);
        assertEquals(1, binding.unbinds);
    }
}
