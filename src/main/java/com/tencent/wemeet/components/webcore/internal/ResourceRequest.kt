/*
 * Holds the details of one web resource request as a fixed value, with equality and hashing based
 * on all seven constructor fields, so two instances built from the same values compare equal and
 * land in the same hash bucket.
 */
package com.tencent.wemeet.components.webcore.internal

internal class ResourceRequest(
    private val url: String,
    private val refer: String,
    private val webview: Int,
    private val resourceType: String,
    private val requestTime: Long,
    private val method: String,
    private val isMainFrame: Boolean
) {
    override fun toString(): String {
        // The url is not part of this text, though it still takes part in equals and hashCode.
        return "refer: $refer, webview: $webview, resourceType: $resourceType, requestTime: $requestTime, method: $method, isMainFrame: $isMainFrame"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceRequest) return false

        if (url != other.url) return false
        if (refer != other.refer) return false
        if (webview != other.webview) return false
        if (resourceType != other.resourceType) return false
        if (requestTime != other.requestTime) return false
        if (method != other.method) return false
        if (isMainFrame != other.isMainFrame) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with the usual multiply-by-31 scheme; webview
        // is added as its raw Int value and isMainFrame as 1 or 0, so any field that equals
        // compares also changes the hash.
        var result = url.hashCode()
        result = 31 * result + refer.hashCode()
        result = 31 * result + webview
        result = 31 * result + resourceType.hashCode()
        result = 31 * result + requestTime.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + if (isMainFrame) 1 else 0
        return result
    }
}
