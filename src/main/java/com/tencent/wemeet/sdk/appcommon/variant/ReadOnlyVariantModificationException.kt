/*
 * Unchecked error raised when a read-only variant is modified; the message is optional.
 */
package com.tencent.wemeet.sdk.appcommon.variant

internal class ReadOnlyVariantModificationException @JvmOverloads constructor(message: String? = null) :
    UnsupportedOperationException(message)
