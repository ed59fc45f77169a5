/*
 * Presents a read-only FlexBuffers buffer through the Variant API. wrap turns a ByteBuffer and its
 * native pointer into a root FlexVariant. asMap and asList wrap nested containers, and each
 * element read from them becomes a new FlexVariant that is passed the variant it came from. Values
 * are decoded from the buffer on every accessor call, except the type code and the string, which
 * are cached per instance. Missing keys and out-of-range indices are detected by identity against
 * one shared null reference.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.google.flatbuffers.ByteBufferReadWriteBuf
import com.google.flatbuffers.FlexBuffers
import com.google.flatbuffers.FlexBuffersBuilder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.jni.NativeHandle
import com.tencent.wemeet.sdk.appcommon.jni.NativeHandleFinalizer
import com.tencent.wemeet.sdk.appcommon.jni.NativeHandleReference
import java.nio.ByteBuffer
import java.util.NoSuchElementException

// container: the enclosing variant, kept referenced by this one
internal class FlexVariant(val ref: FlexBuffers.Reference, private val container: FlexVariant? = null) : ReadOnlyVariant() {
    /**
     * Buffer wrapper that also carries the native pointer. It registers itself with
     * NativeHandleFinalizer on construction and reports the shared directBufferFinalizer as its
     * finalizer.
     */
    private class FlexVariantDirectBuffer(bb: ByteBuffer, override val pointer: Long) :
        ByteBufferReadWriteBuf(bb), NativeHandle {
        override var reference: NativeHandleReference? = null

        override val finalizer: NativeHandleFinalizer
            get() = directBufferFinalizer

        init {
            NativeHandleFinalizer.registerNativeHandle(this)
        }
    }

    // flatbuffer type -> variant type code
    private val type: Int by lazy {
        // Evaluated lazily, so an unsupported type fails only when type() is first called, not at
        // construction. FBT_INT and FBT_UINT both map to 3; typed vectors, blobs and every other
        // kind throw.
        when (ref.type) {
            FlexBuffers.FBT_NULL -> 0
            FlexBuffers.FBT_INT, FlexBuffers.FBT_UINT -> {
                3
            }
            FlexBuffers.FBT_FLOAT -> {
                4
            }
            FlexBuffers.FBT_BOOL -> 1
            FlexBuffers.FBT_STRING -> 2
            FlexBuffers.FBT_MAP -> 7
            FlexBuffers.FBT_VECTOR -> 6
            else -> throw IllegalArgumentException("unsupported flatbuffer type: ${ref.type}")
        }
    }

    override fun asBoolean(): Boolean {
        return ref.asBoolean()
    }

    override fun asInt(): Int {
        return ref.asInt()
    }

    override fun asInteger(): Long {
        return ref.asUInt()
    }

    override fun asDouble(): Double {
        return ref.asFloat()
    }

    override fun asString(): String {
        return stringValue
    }

    override fun asPrimitive(): Variant.Primitive {
        return Variant.Primitive(this)
    }

    override fun asMap(): ReadOnlyVariant.Map {
        // Passes this as the container, so variants read from the map keep a chain of references
        // back to this one.
        return FlexMap(ref.asMap(), this)
    }

    override fun asList(): ReadOnlyVariant.List {
        return FlexList(ref.asVector(), this)
    }

    override fun asPointer(): Long {
        throw UnsupportedOperationException()
    }

    override fun asObject(): Any? {
        throw UnsupportedOperationException()
    }

    /**
     * Decoded once per instance and reused by later asString calls. A value read again through its
     * map or list is a new instance and is decoded again.
     */
    private val stringValue: String by lazy {
        ref.asString()
    }

    override fun type(): Int {
        return type
    }

    override fun toNativeVariant(): NativeVariant {
        TODO("Not yet implemented")
    }

    /**
     * There is nothing to free per variant, because every node of one tree reads from the single
     * wrapped buffer.
     */
    override fun release() {}
    override fun isValid(): Boolean {
        return true
    }

    override fun isNullptr(): Boolean {
        return false
    }

    override fun toStringWithout(vararg sensitiveKeywords: String): String {
        TODO("Not yet implemented")
    }

    private class FlexMap(private val ref: FlexBuffers.Map, private val v: FlexVariant) : ReadOnlyVariant.Map(v) {
        override fun getBoolean(key: String): Boolean {
            return get(key).asBoolean()
        }

        override fun getBoolean(key: Long): Boolean {
            return get(key).asBoolean()
        }

        override fun getInt(key: String): Int {
            return get(key).asInt()
        }

        override fun getInt(key: Long): Int {
            return get(key).asInt()
        }

        override fun getInteger(key: Long): Long {
            return get(key).asInteger()
        }

        override fun getInteger(key: String): Long {
            return get(key).asInteger()
        }

        override fun getDouble(key: String): Double {
            return get(key).asDouble()
        }

        override fun getString(key: String): String {
            return get(key).asString()
        }

        override fun getString(key: Long): String {
            return get(key).asString()
        }

        override fun getMap(key: String): Variant.Map? {
            return getOrNull(key)?.asMap()
        }

        override fun getPointer(key: String): Long {
            throw UnsupportedOperationException()
        }

        override fun getObject(key: String): Any? {
            throw UnsupportedOperationException()
        }

        override fun getOrNull(key: String): Variant? {
            // FlexBuffers returns its shared null reference, not null, for a missing key, so the
            // result is compared by identity. Both that case and a plain null give null here, and
            // get turns that null into NoSuchElementException.
            val r = ref[key]
            return if (r === nullReference) {
                null
            } else if (r == null) {
                null
            } else {
                FlexVariant(r, v)
            }
        }

        override fun keys(): Variant.List {
            // Copies each key into a StringVariant, in the key vector's order, giving a list whose
            // length equals size().
            val keysVector = ref.keys()
            val keys = ArrayList<Variant>(keysVector.size())
            for (i in 0 until keysVector.size()) {
                keys.add(StringVariant(keysVector[i].toString()))
            }
            return ListVariant(keys).asList()
        }

        override fun get(key: String): Variant {
            return getOrNull(key) ?: throw NoSuchElementException("key = $key")
        }

        /**
         * A numeric key is looked up as its decimal text, so 42L looks for the key "42".
         */
        override fun get(key: Long): Variant {
            return get(key.toString())
        }

        override fun has(key: String): Boolean {
            return getOrNull(key) != null
        }

        override fun has(key: Long): Boolean {
            return has(key.toString())
        }

        override fun size(): Int {
            return ref.size()
        }

        override fun copy(): Variant.Map {
            return this
        }

        override fun toStringWithout(vararg sensitiveKeywords: String): String {
            TODO("Not yet implemented")
        }
    }

    private class FlexList(private val ref: FlexBuffers.Vector, private val v: FlexVariant) : ReadOnlyVariant.List(v) {
        override fun get(index: Int): Variant {
            // For an index at or past the end, FlexBuffers returns the shared null reference
            // rather than throwing, so that case becomes IndexOutOfBoundsException here; on an
            // empty list, get(0) throws with size = 0.
            val r = ref[index]
            if (r === nullReference) {
                throw IndexOutOfBoundsException(
                    "index = $index, size = $size"
                )
            }
            return FlexVariant(r, v)
        }

        override val size: Int
            get() = ref.size()
    }

    companion object {
        private val directBufferFinalizer: NativeHandleFinalizer = DirectBufferFinalizer()
        /**
         * Reading index 1 of a freshly built empty vector yields the library's shared null
         * reference. Holding it lets lookups detect a missing element with ===.
         */
        private val nullReference =
            FlexBuffers.getRoot(
                ByteBufferReadWriteBuf(
                    FlexBuffersBuilder().apply {
                        this.endVector(null, this.startVector(), false, false)
                    }.finish()
                )
            )
                .asVector()[1]

        /**
         * JvmStatic exposes wrap as a static method for Java callers. The root is read from the
         * end of the buffer and has no container.
         */
        @JvmStatic
        fun wrap(buffer: ByteBuffer, pointer: Long): FlexVariant {
            return FlexVariant(FlexBuffers.getRoot(FlexVariantDirectBuffer(buffer, pointer)))
        }
    }
}
