/*
 * Exposes a String-keyed mutable map of Variants through the Variant.Map interface, writing
 * straight into the map shared with the owning MapVariant. Long keys are turned into their decimal
 * string, so 5L and "5" address one entry. The typed getters read through get, which throws
 * NoSuchElementException for a missing key, and then convert with the Variant's as* method. getMap
 * and getOrNull return null instead. The typed setters wrap values in BoolVariant, IntegerVariant,
 * StringVariant or DoubleVariant before storing them.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant

internal class JVMVariantMap(
    private val map: MutableMap<String, Variant>,
    v: Variant
) : Variant.Map(v) {

    override fun clear() {
        map.clear()
    }

    /**
     * A missing key throws NoSuchElementException from get before asBoolean runs.
     */
    override fun getBoolean(key: String): Boolean {
        return this[key].asBoolean()
    }

    override fun getBoolean(key: Long): Boolean {
        return this[key].asBoolean()
    }

    override fun getInt(key: String): Int {
        return this[key].asInt()
    }

    override fun getInt(key: Long): Int {
        return this[key].asInt()
    }

    override fun getInteger(key: String): Long {
        return this[key].asInteger()
    }

    override fun getInteger(key: Long): Long {
        return this[key].asInteger()
    }

    override fun getDouble(key: String): Double {
        return this[key].asDouble()
    }

    override fun getString(key: String): String {
        return this[key].asString()
    }

    override fun getString(key: Long): String {
        return this[key].asString()
    }

    /**
     * Unlike the other typed getters, a missing key yields null here rather than an exception.
     */
    override fun getMap(key: String): Variant.Map? {
        return this.map[key]?.asMap()
    }

    override fun getPointer(key: String): Long {
        return this[key].asPointer()
    }

    override fun getObject(key: String): Any? {
        return this[key].asObject()
    }

    /**
     * Builds a new ListVariant of StringVariant keys in the backing map's iteration order. Editing
     * the result leaves this map's keys unchanged.
     */
    override fun keys(): Variant.List {
        return ListVariant(map.keys.map<String, Variant> { StringVariant(it) }.toMutableList()).asList()
    }

    override fun getOrNull(key: String): Variant? {
        return this.map[key]
    }

    override fun set(key: String, value: Boolean) {
        set(key, BoolVariant(value))
    }

    override fun set(key: Long, value: Boolean) {
        set(key, BoolVariant(value))
    }

    /**
     * The Int is widened to Long and stored as an IntegerVariant, the same wrapper the Long
     * setters use.
     */
    override fun set(key: String, value: Int) {
        set(key, IntegerVariant(value.toLong()))
    }

    override fun set(key: Long, value: Int) {
        set(key, IntegerVariant(value.toLong()))
    }

    override fun set(key: String, value: Long) {
        set(key, IntegerVariant(value))
    }

    override fun set(key: String, value: String) {
        set(key, StringVariant(value))
    }

    override fun set(key: Long, value: String) {
        set(key, StringVariant(value))
    }

    override fun set(key: String, value: Double) {
        set(key, DoubleVariant(value))
    }

    override fun set(key: String, value: Variant) {
        this.map[key] = value
    }

    override fun set(key: Long, value: Variant) {
        // For example, 42L is stored under "42", so get("42") and has(42L) both find it.
        this.map[key.toString()] = value
    }

    override fun set(key: String, value: Variant.Map) {
        set(key, value.variant)
    }

    override fun set(key: String, value: Variant.List) {
        set(key, value.variant)
    }

    override fun set(key: Long, value: Variant.List) {
        set(key, value.variant)
    }

    override fun set(key: Long, value: Long) {
        set(key.toString(), IntegerVariant(value))
    }

    override operator fun get(key: String): Variant {
        // The exception message includes the whole map's contents, not just the missing key.
        return this.map[key] ?: throw NoSuchElementException("key $key not found in variant map: $map")
    }

    override operator fun get(key: Long): Variant {
        return this[key.toString()]
    }

    override fun has(key: String): Boolean {
        return this.map.containsKey(key)
    }

    override fun has(key: Long): Boolean {
        return this.map.containsKey(key.toString())
    }

    override fun size(): Int {
        return this.map.size
    }

    override fun copy(): Variant.Map {
        // Shallow copy: entries are duplicated into a new HashMap, but the Variant values are
        // shared.
        return MapVariant(HashMap(map)).asMap()
    }

    override fun toStringWithout(vararg sensitiveKeywords: String): String {
        TODO("Not yet implemented")
    }
}
