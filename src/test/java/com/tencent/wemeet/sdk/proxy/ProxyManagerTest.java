/*
 * Checks how ProxyManager turns a scheme number, host and port into its current config. Type 1
 * maps to socks5, while a number such as 7 falls back to http. An empty host leaves the config
 * disabled.
 */
package com.tencent.wemeet.sdk.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyManagerTest {

    @Test
    public void setProxyStoresSocksConfig() {
        // ProxyManager is a shared singleton, so each test reads the config right after its own
        // setProxy call.
        ProxyManager.INSTANCE.setProxy(1, "proxy.example", 1080, "u", "p");
        ProxyManager.ProxyConfig config = ProxyManager.INSTANCE.getCurrentConfig();
        assertEquals("socks5", config.getScheme());
        assertEquals(1080, config.getPort());
        assertTrue(config.getEnabled());
    }

    @Test
    public void otherSchemesFallBackToHttpAndEmptyHostDisables() {
        ProxyManager.INSTANCE.setProxy(7, "", 8080, "", "");
        ProxyManager.ProxyConfig config = ProxyManager.INSTANCE.getCurrentConfig();
        assertEquals("http", config.getScheme());
        assertFalse(config.getEnabled());
    }
}
