package com.tencent.wemeet.websdk

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.websdk.internal.WebViewSessionApi
import com.tencent.wemeet.websdk.statistics.WebStatistics

internal fun Int.asVariant(): Variant = Variant.ofInt(this).variant

internal fun String.asVariant(): Variant = Variant.ofString(this).variant

internal fun Map<String, Variant>.asVariant(): Variant = Variant.ofMap(this).variant

/** Reports an event of the session's page through the web statistics, values as text. */
internal fun WebViewSessionApi.reportEvent(event: String, params: Variant) {
    WebStatistics.stat(event, params.asMap().toJavaMap().mapValues { it.value.toString() })
}
