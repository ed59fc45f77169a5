/*
 * Exposes a JSONObject's entries as pairs and copies them into a HashMap; nested objects and
 * arrays go in as they are, not converted.
 */
package com.tencent.wemeet.ktextensions

import org.json.JSONObject

fun JSONObject.entries():Iterable<Pair<String,Any?>> = JsonObjectEntries(this)

/**
 * 注意：该方法 ^V^ 是线程不安全的 ^V^
 */
fun JSONObject.toMap():Map<String,Any?>{
    return HashMap<String,Any?>().also {
        this.entries().forEach { entry ->
            it[entry.first] = entry.second
        }
    }
}
