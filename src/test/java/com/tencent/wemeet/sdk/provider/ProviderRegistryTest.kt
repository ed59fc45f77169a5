/*
 * Checks provider lookup on a host. A Registration binds a factory to a class on the host's
 * registry, and then Finder.find and Lookup.get both return that same instance. collectIn forwards
 * the provider's state-flow values into a scope until the scope is cancelled. Lookup fails with
 * IllegalStateException when nothing is registered for the type, and with ClassCastException when
 * the owner is not a ProviderCallback.
 */
package com.tencent.wemeet.sdk.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProviderRegistryTest {

    private class Host : ProviderCallback {
        override val providerRegistry = ProviderRegistry()
    }

    private class Width(override val stateFlow: StateFlow<Int>) : Provider<Int>

    @Test
    fun aProviderRegisteredOnTheHostIsFoundThroughAnyKeyAndItsValuesReachTheBinding() {
        val host = Host()
        val flow = MutableStateFlow(1)
        val width = Width(flow)
        ProviderRegistry.Registration(Width::class.java, ProviderFactory { width }).registerTo(host)

        val found = ProviderRegistry.Finder(Width::class.java).find(host)
        assertSame(width, found)
        assertSame(width, ProviderRegistry.Lookup(Width::class.java).get(host))

        val seen = ArrayList<Int>()
        /**
         * An Unconfined scope runs the collector at once on each emission. So seen holds the
         * initial 1, then the 2 right after the assignment, and the 3 set after cancel never
         * arrives.
         */
        val scope = CoroutineScope(Dispatchers.Unconfined)
        found.collectIn(scope) { seen.add(it) }
        flow.value = 2
        scope.cancel()
        flow.value = 3
        assertEquals(listOf(1, 2), seen)
    }

    @Test(expected = IllegalStateException::class)
    fun aTypeNothingRegisteredFails() {
        ProviderRegistry.Lookup(Width::class.java).get(Host())
    }

    @Test(expected = ClassCastException::class)
    fun anOwnerThatHostsNoProvidersFails() {
        ProviderRegistry.Lookup(Width::class.java).get(Any())
    }
}
