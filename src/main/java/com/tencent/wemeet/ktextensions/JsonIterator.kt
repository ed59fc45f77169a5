/*
 * Iterates a JSONObject's entries as key and value pairs by walking its key iterator and looking
 * each value up; index only counts returned pairs for the exhaustion message.
 */
package com.tencent.wemeet.ktextensions

import org.json.JSONObject
import java.util.NoSuchElementException

class JsonIterator(private val jsonObject: JSONObject) : Iterator<Pair<String, Any?>> {
    private val keyIterator: Iterator<String> = jsonObject.keys()
    private var index = 0
    override fun hasNext(): Boolean {
        return keyIterator.hasNext()
    }

    override fun next(): Pair<String, Any?> {
        if (!hasNext()) {
            throw NoSuchElementException("current index is $index beyond length ${jsonObject.length()}")
        }
        index++
        val k = keyIterator.next()
        return Pair(k, jsonObject[k])
    }
}
