/*
 * Converts a Variant into a typed value; ViewProperty uses it as its parser.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.sdk.appcommon.Variant

fun interface VariantReader<out T> {
    fun read(value: Variant): T
}
