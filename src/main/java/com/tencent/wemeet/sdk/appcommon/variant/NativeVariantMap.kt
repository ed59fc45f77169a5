/*
 * Wraps a native variant handle as a Variant.Map and forwards most reads, writes, key and size
 * queries to VariantJNI calls on that handle's pointer. Nearly every member first checks that the
 * wrapped variant is not Variant.NULLPTR, so touching a recycled map throws IllegalStateException
 * before any native call; copy, toStringWithout and both get overloads skip that check. Most Long
 * keys become their decimal string and go through the String paths, while getBoolean(Long) and
 * getString(Long) call separate Idl entry points with the Long itself. getOrNull stacks validity,
 * emptiness and membership checks in front of get, which wraps the element lookup through the
 * container.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant

class NativeVariantMap(
    v: NativeVariant
) : Variant.Map(v) {
    /**
     * Casts the base class's variant back to NativeVariant so its pointer can be handed to
     * VariantJNI; every native call below reads the pointer through this property.
     */
    internal val nativeVariant: NativeVariant
        get() = variant as NativeVariant

    /**
     * Wraps a copy of the native variant in a fresh wrapper and runs no NULLPTR check first.
     */
    override fun copy(): Variant.Map {
        return NativeVariantMap((variant as NativeVariant).copy())
    }

    override fun toStringWithout(vararg sensitiveKeywords: String): String {
        return variant.toStringWithout(*sensitiveKeywords)
    }

    /**
     * The NULLPTR check runs once, when the iterator is created, not on each step of the
     * iteration.
     */
    override operator fun iterator(): Iterator<Variant.VariantMapIterator.MapEntry> {
        // check throws IllegalStateException with this message, so no native call is made on a
        // recycled handle; the same guard opens most members below.
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return Variant.VariantMapIterator(this)
    }

    override fun clear() {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.clear(nativeVariant.pointer)
    }

    override fun getBoolean(key: String): Boolean {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.getBoolean(nativeVariant.pointer, key)
    }

    override fun getBoolean(key: Long): Boolean {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // The Long key is passed as a number to the Idl entry point, whereas getInt(Long) turns
        // its key into a string.
        return VariantJNI.getBooleanIdl(nativeVariant.pointer, key)
    }

    override fun getInt(key: String): Int {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.getInt(nativeVariant.pointer, key)
    }

    override fun getInt(key: Long): Int {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // The key is rendered in decimal, e.g. 42L becomes "42", and the String overload repeats
        // the NULLPTR check.
        return getInt(key.toString())
    }

    override fun getInteger(key: Long): Long {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.getInteger(nativeVariant.pointer, key.toString())
    }

    override fun getInteger(key: String): Long {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.getInteger(nativeVariant.pointer, key)
    }

    override fun getDouble(key: String): Double {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.getDouble(nativeVariant.pointer, key)
    }

    override fun getString(key: String): String {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // A null from native becomes "", so an absent key and an empty string read the same; use
        // has or getOrNull to tell them apart.
        return VariantJNI.getString(nativeVariant.pointer, key) ?: ""
    }

    override fun getString(key: Long): String {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.getStringIdl(nativeVariant.pointer, key) ?: ""
    }

    override fun getMap(key: String): Variant.Map? {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // Yields null whenever getOrNull does, that is, when the key is absent or the entry is
        // invalid.
        return getOrNull(key)?.asMap()
    }

    override fun getPointer(key: String): Long {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.getPointer(nativeVariant.pointer, key)
    }

    override fun getObject(key: String): Any? {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.getObject(nativeVariant.pointer, key)
    }

    override fun getOrNull(key: String): Variant? {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // An invalid map has no entries to look up, so the lookup stops here.
        if (!variant.isValid()) {
            return null
        }
        // An empty native map short-circuits before the has call.
        if (VariantJNI.empty(nativeVariant.pointer)) {
            return null
        }
        // Checking membership first keeps get from being called for a missing key.
        if (!VariantJNI.has(nativeVariant.pointer, key)) {
            return null
        }
        val ret = get(key)
        // Even a present key can map to an invalid element; that case is reported as null as well.
        if (ret.isValid()) {
            return ret
        }
        return null
    }

    override fun keys(): Variant.List {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // The native key collection is wrapped with fromNative(…, true) and viewed as a List,
        // while get passes false for its element.
        return Variant.fromNative(VariantJNI.keys(nativeVariant.pointer), true).asList()
    }

    override fun set(key: String, value: Boolean) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.setBoolean(nativeVariant.pointer, key, value)
    }

    override fun set(key: Long, value: Boolean) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // The Long is stringified, e.g. 5L becomes "5", and passed straight to setBoolean rather
        // than through the String overload.
        VariantJNI.setBoolean(nativeVariant.pointer, key.toString(), value)
    }

    override fun set(key: String, value: Int) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.setInt(nativeVariant.pointer, key, value)
    }

    override fun set(key: Long, value: Int) {
        // Delegates to set(String, Int), which checks NULLPTR again before calling setInt.
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        set(key.toString(), value)
    }

    override fun set(key: String, value: Long) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.setInteger(nativeVariant.pointer, key, value)
    }

    override fun set(key: String, value: String) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.setString(nativeVariant.pointer, key, value)
    }

    override fun set(key: Long, value: String) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        set(key.toString(), value)
    }

    override fun set(key: String, value: Double) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.setDouble(nativeVariant.pointer, key, value)
    }

    override fun set(key: String, value: Variant) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // Stores the other variant by its native pointer; the Map and List overloads unwrap their
        // variant and arrive here.
        VariantJNI.set(nativeVariant.pointer, key, value.nativePtr())
    }

    override fun set(key: Long, value: Variant) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        set(key.toString(), value)
    }

    override fun set(key: String, value: Variant.Map) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        set(key, value.variant)
    }

    override fun set(key: String, value: Variant.List) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        set(key, value.variant)
    }

    override fun set(key: Long, value: Variant.List) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        set(key.toString(), value)
    }

    override fun set(key: Long, value: Long) {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        set(key.toString(), value)
    }

    /**
     * Unlike the other accessors there is no NULLPTR check here; the native lookup runs inside the
     * lambda given to wrapAsContainerElement.
     */
    override operator fun get(key: String): Variant {
        // The element is resolved lazily through the container wrapper
        return this.nativeVariant.wrapAsContainerElement {
            Variant.fromNative(VariantJNI.get(nativeVariant.pointer, key), false)
        }
    }

    override operator fun get(key: Long): Variant {
        // Stringifies the key, e.g. 7L becomes "7", and like the String overload runs no NULLPTR
        // check.
        return get(key.toString())
    }

    override fun has(key: String): Boolean {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.has(nativeVariant.pointer, key)
    }

    override fun has(key: Long): Boolean {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // Stringifies the key and calls VariantJNI.has directly rather than delegating to
        // has(String).
        return VariantJNI.has(nativeVariant.pointer, key.toString())
    }

    private fun assertElementTypes(key: String, vararg types: Int) {
    }

    private fun assertElementTypes(key: Long, vararg types: Int) {
    }

    override fun size(): Int {
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        return VariantJNI.size(nativeVariant.pointer)
    }
}
