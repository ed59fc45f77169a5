/*
 * Reads an extension point's visibility, position and id from a variant map once, at construction,
 * and keeps the map for toString.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.Variant

class ExtensionViewProperties(
    private val properties: Variant.Map
) {
    val visible = properties.getBoolean("visible")

    /**
     * Position is -1 when the map has no "position" key.
     */
    val position = if (properties.has("position")) properties.getInt("position") else -1

    private val extensionId = properties.getString("extension_id")

    /**
     * 此扩展点的ID
     */
    fun extensionId(): String = extensionId

    override fun toString(): String {
        return "{properties=$properties}"
    }
}
