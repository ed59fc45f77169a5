/*
 * Wraps a JSONObject as an Iterable, giving each loop a fresh JsonIterator.
 */
package com.tencent.wemeet.ktextensions

import org.json.JSONObject

class JsonObjectEntries(private val jsonObject: JSONObject) : Iterable<Pair<String, Any?>> {
    override fun iterator(): Iterator<Pair<String, Any?>> = JsonIterator(jsonObject)
}
