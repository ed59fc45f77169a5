/*
 * A common shape for span sources: a span now, plus a deferred loaded value.
 */
package com.tencent.wemeet.nxui.widget

import kotlinx.coroutines.Deferred

internal interface SpanProvider {
    fun getDrawableDeferred(): Deferred<Any>
    fun getSpan(): Any
}
