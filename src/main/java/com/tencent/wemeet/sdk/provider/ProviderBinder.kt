package com.tencent.wemeet.sdk.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Hands each value of a provider's flow to a block, in a scope (a view model's or a lifecycle's),
 * so that the binding ends with the scope.
 */
object ProviderBinder {

    @JvmStatic
    fun <T> bind(provider: Provider<T>, scope: CoroutineScope, block: suspend (T) -> Unit): Job =
        scope.launch { provider.stateFlow.collect { block(it) } }

    @JvmStatic
    fun <T> observe(provider: Provider<T>, scope: CoroutineScope, block: suspend (T) -> Unit): Job =
        bind(provider, scope, block)
}

fun <T> Provider<T>.bind(scope: CoroutineScope, block: suspend (T) -> Unit): Job = ProviderBinder.bind(this, scope, block)

fun <T> Provider<T>.bindData(scope: CoroutineScope, block: suspend (T) -> Unit): Job = ProviderBinder.bind(this, scope, block)

fun <T> Provider<T>.observe(scope: CoroutineScope, block: suspend (T) -> Unit): Job = ProviderBinder.bind(this, scope, block)

fun <T> Provider<T>.collectIn(scope: CoroutineScope, block: suspend (T) -> Unit): Job = ProviderBinder.bind(this, scope, block)

fun <T> bindProviderScope(provider: Provider<T>, scope: CoroutineScope, block: suspend (T) -> Unit): Job =
    ProviderBinder.bind(provider, scope, block)
