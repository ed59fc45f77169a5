/*
 * Wraps native-backed values (null, boolean, integer, double, string, pointer, list, map and
 * opaque objects) in an abstract Variant type. Its companion builds every value through
 * NativeVariant factories, and its instances can be parceled, flattened to Java objects or turned
 * into a Bundle. Map, List and Primitive hold a Variant through VariantSubclass, and Map and List
 * are walked by the index-based VariantMapIterator and VariantListIterator. Parceling writes a
 * type int followed by a payload and recurses through list and map children, and createFromParcel
 * reads the same order back. Pooled wrappers are returned through onBackToPool, which releases the
 * native value and swaps in the NULLPTR sentinel that Primitive checks on every access.
 */
package com.tencent.wemeet.sdk.appcommon

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.tencent.wemeet.sdk.appcommon.pooling.PoolingObject
import com.tencent.wemeet.sdk.appcommon.pooling.SimpleVariantPool
import com.tencent.wemeet.sdk.appcommon.pooling.SubVariantPool
import com.tencent.wemeet.sdk.appcommon.variant.NativeVariant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.jvm.JvmStatic

/**
 * [Variant] 是与 native 层交互的标准数据对象的统一抽象，
 * 具体实现为 [com.tencent.wemeet.sdk.appcommon.variant.NativeVariant]。
 * 使用完毕后请主动调用 release，防止 native 内存泄漏。
 * */
abstract class Variant : Parcelable {
    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
     * Android's Parcelable contract looks up, so the factory helpers and the Parcelable.Creator
     * are one object.
     */
    companion object CREATOR : Parcelable.Creator<Variant> {
        private const val TAG = "Variant"
        /**
         * Type codes returned by type(). Each is also the first int written for a value in
         * writeToParcel, and they select the branches of the when blocks in this file.
         */
        const val TYPE_NULL = 0
        const val TYPE_BOOLEAN = 1
        const val TYPE_STRING = 2
        const val TYPE_INTEGER = 3
        const val TYPE_DOUBLE = 4
        const val TYPE_PTR = 5
        const val TYPE_LIST = 6
        const val TYPE_MAP = 7
        const val TYPE_ANY_SHARED = 8
        const val TYPE_ANY_WEAK = 9
        const val TYPE_NUMBER = 10

        annotation class VariantType

        const val ALLOW_ASYNC_CALLING = -1L

        /**
         * Hands the pointer to SimpleVariantPool.obtain instead of constructing a NativeVariant
         * directly, so the wrapper comes from the pool.
         */
        @JvmStatic
        fun fromNative(nativePtr: Long, shouldRelease: Boolean): NativeVariant {
            return SimpleVariantPool.obtain(nativePtr, shouldRelease)
        }

        /**
         * Called from JNI to wrap a native variant.
         */
        @JvmStatic
        private fun jniNewVariant(nativePtr: Long, isHeapVariant: Boolean): NativeVariant {
            // The flag goes into the same pool slot that fromNative fills with shouldRelease.
            return SimpleVariantPool.obtain(nativePtr, isHeapVariant)
        }

        /**
         * Sentinel with a zero pointer. VariantSubclass.onBackToPool assigns it after recycling,
         * and Primitive compares against it by identity to detect use after return to the pool.
         */
        val NULLPTR: Variant = NativeVariant(0, true)

        const val SIMPLE_VARIANT_POOL_SIZE = 200
        const val SUB_VARIANT_POOL_SIZE = 50

        /**
         * Reads the layout writeToParcel produces: a type int, then the payload. TYPE_NUMBER is
         * rebuilt through ofDouble, the same as a plain double. Lists and maps read a count and
         * then that many children, each rebuilt recursively through readParcelable with this class
         * loader. Types written without a payload (null, pointer, shared and weak objects) fall to
         * empty(). Example: the ints 6 and 2 followed by two parcelables yield a two-element list.
         */
        override fun createFromParcel(parcel: Parcel): Variant {
            return when (parcel.readInt()) {
                TYPE_BOOLEAN -> ofBoolean(parcel.readByte() != 0.toByte()).variant
                TYPE_INTEGER -> ofInteger(parcel.readLong()).variant
                // asString() is non-null, so writeToParcel never writes a null string and the !!
                // holds for data it produced.
                TYPE_STRING -> ofString(parcel.readString()!!).variant
                TYPE_DOUBLE, TYPE_NUMBER -> ofDouble(parcel.readDouble()).variant
                TYPE_LIST -> newList().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(
                            parcel.readParcelable<Variant>(this@CREATOR.javaClass.classLoader)!!
                        )
                    }
                }.variant

                TYPE_MAP -> newMap().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        set(parcel.readString()!!, parcel.readParcelable<Variant>(this@CREATOR.javaClass.classLoader)!!)
                    }
                }.variant

                else -> empty()
            }
        }

        override fun newArray(size: Int): Array<Variant?> {
            return arrayOfNulls(size)
        }

        /**
         * Created once on first access and then shared, whereas empty() calls
         * NativeVariant.empty() on every call.
         */
        val EMPTY: Variant by lazy { NativeVariant.empty() }

        /**
         * 创建一个空的 Variant
         */
        fun empty(): Variant {
            return NativeVariant.empty()
        }

        fun format(format: String, vararg args: Any?): Primitive {
            return NativeVariant.format(format, *args)
        }

        fun ofBoolean(b: Boolean): Primitive {
            return NativeVariant.ofBoolean(b)
        }

        fun ofInt(i: Int): Primitive {
            return NativeVariant.ofInt(i)
        }

        fun ofInteger(l: Long): Primitive {
            return NativeVariant.ofInteger(l)
        }

        fun ofDouble(d: Double): Primitive {
            return NativeVariant.ofDouble(d)
        }

        fun ofString(str: String): Primitive {
            return NativeVariant.ofString(str)
        }

        fun newList(): List {
            return NativeVariant.newList()
        }

        fun newMap(): Map {
            return NativeVariant.newMap()
        }

        fun ofPair(key: String, value: Boolean): Map {
            return NativeVariant.ofPair(key, value)
        }

        fun ofPair(key: String, value: Long): Map {
            return NativeVariant.ofPair(key, value)
        }

        fun ofPair(key: String, value: Int): Map {
            return NativeVariant.ofPair(key, value)
        }

        fun ofPair(key: String, value: String): Map {
            return NativeVariant.ofPair(key, value)
        }

        fun ofMap(map: kotlin.collections.Map<String, Any?>): Map {
            return NativeVariant.ofMap(map)
        }

        fun ofMap(vararg elements: Pair<String, Any?>): Map {
            return NativeVariant.ofMap(*elements)
        }

        fun ofLongMap(map: kotlin.collections.Map<Long, Any?>): Map {
            return NativeVariant.ofLongMap(map)
        }

        fun ofLongMap(vararg elements: Pair<Long, Any?>): Map {
            return NativeVariant.ofLongMap(*elements)
        }

        fun ofMap(): Map {
            return newMap()
        }

        fun ofList(list: kotlin.collections.List<Any?>): List {
            return NativeVariant.ofList(list)
        }

        fun ofAny(any: Any): Variant {
            return NativeVariant.ofAny(any)
        }

        /**
         * value.variant is a Parcelable Variant, so this forwards to Intent.putExtra(String,
         * Parcelable) and the extra is later rebuilt through CREATOR. The same intent is returned
         * for chaining.
         */
        fun Intent.putExtra(key: String, value: VariantSubclass): Intent {
            putExtra(key, value.variant)
            return this
        }

        /** The same, called with the intent as the first argument. */
        @JvmName("putExtraTo")
        fun putExtra(intent: Intent, key: String, value: VariantSubclass): Intent = intent.putExtra(key, value)

    }

    /**
     * Returns 0 because no special contents such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write the data to parcel for intent transformation
     * @see Intent.putExtra
     * */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type int always goes first so createFromParcel can pick its branch. Only boolean,
        // integer, string, double, number, list and map write a payload after it, and booleans are
        // stored as the byte 1 or 0. Pointer and object values write the type alone and are read
        // back as empty variants.
        val type = type()
        parcel.writeInt(type)
        when (type) {
            TYPE_NULL -> empty()
            TYPE_BOOLEAN -> parcel.writeByte(if (asBoolean()) 1 else 0)
            TYPE_INTEGER -> parcel.writeLong(asInteger())
            TYPE_STRING -> parcel.writeString(asString())
            TYPE_DOUBLE, TYPE_NUMBER -> parcel.writeDouble(asDouble())
            // Writes the count first, then each child as a nested Parcelable, which recurses into
            // writeToParcel.
            TYPE_LIST -> {
                val list = asList()
                parcel.writeInt(list.sizeDeprecated())
                list.forEach {
                    parcel.writeParcelable(it, flags)
                }
            }

            // Each entry is a key string followed by its value parcelable, in the order
            // VariantMapIterator yields them.
            TYPE_MAP -> {
                val map = asMap()
                parcel.writeInt(map.size())
                map.forEach {
                    parcel.writeString(it.key)
                    parcel.writeParcelable(it.value, flags)
                }
            }

            else -> empty()
        }
    }

    /**
     * Goes through toNativeVariant(), so a subclass that already holds a native pointer may
     * override it.
     */
    open fun nativePtr(): Long {
        return toNativeVariant().nativePtr()
    }

    /**
     * 以 "type" 和 "value" 两个字段描述当前 Variant
     */
    fun toRemoteMap(): MutableMap<String, Any?> {
        // Example: an integer variant 5 gives {"type": 3, "value": 5L}. Any type that unwrap
        // rejects makes this throw too.
        val type = type()
        val map = HashMap<String, Any?>()
        map["type"] = type
        map["value"] = unwrap()
        return map
    }

    /**
     * Returns an empty variant for the types that cannot be parceled (pointer, shared and weak objects),
     * map values are replaced recursively.
     * */
    fun filterUnableParcelType(): Variant {
        // Map values are replaced in place by writing the filtered result back under the same key.
        // Writing during forEach does not disturb the loop because VariantMapIterator walks a key
        // snapshot. Example: {"p": pointer} becomes {"p": empty}.
        when (type()) {
            TYPE_MAP -> {
                asMap().forEach {
                    val value = it.value.filterUnableParcelType()
                    asMap()[it.key] = value
                }
            }

            TYPE_LIST -> {
                asList().forEach { x -> x.filterUnableParcelType() }
            }

            // For these three types the receiver is left unchanged and a fresh empty variant is
            // returned in its place, so callers must use the return value.
            TYPE_ANY_SHARED -> return Variant.empty()
            TYPE_ANY_WEAK -> return Variant.empty()
            TYPE_PTR -> return Variant.empty()
        }
        // Every other type, including a map whose values were just replaced, comes back as the
        // same instance.
        return this
    }

    abstract fun type(): Int
    abstract fun isValid(): Boolean
    abstract fun isNullptr(): Boolean
    abstract fun assign(other: Variant)
    abstract fun asObject(): Any?
    abstract fun asPrimitive(): Primitive
    abstract fun asInt(): Int

    abstract fun asInteger(): Long
    abstract fun asDouble(): Double
    abstract fun asBoolean(): Boolean
    abstract fun asString(): String
    abstract fun asPointer(): Long
    abstract fun asList(): List
    abstract fun asMap(): Map
    abstract fun copy():Variant

    abstract fun toNativeVariant(): NativeVariant

    /**
     * 返回去除指定敏感字段后的字符串，用于日志输出
     * */
    abstract fun toStringWithout(vararg sensitiveKeywords: String): String
    abstract fun release()

    /**
     * 将 Variant 对象的值提取出来，转成一个 Java 标准对象。具体的对应关系如下：
     * Null -> null
     * Boolean -> Boolean
     * Integer -> Long
     * Double -> Double
     * String -> String
     * Pointer -> Long
     * List -> List<Any?>
     * Map -> HashMap<String, Any?>
     * 其他类型抛出 IllegalArgumentException
     * @return 返回一个 Java 层的对象数据类型，调用者自己判断之后进行强制转型
     */
    fun unwrap(): Any? {
        // Recurses through lists and maps, so nested containers become plain Kotlin lists and
        // HashMaps. TYPE_NUMBER, shared and weak objects reach the else branch and throw. Example:
        // a map {"a": [1, true]} unwraps to a HashMap with "a" mapped to [1L, true].
        return when (type()) {
            TYPE_NULL -> null
            TYPE_BOOLEAN -> asBoolean()
            TYPE_STRING -> asString()
            TYPE_INTEGER -> asInteger()
            TYPE_DOUBLE -> asDouble()
            TYPE_PTR -> asPointer()
            TYPE_LIST -> asList().mapIndexed { _, item -> item.unwrap() }
            TYPE_MAP -> HashMap<String, Any?>().apply {
                for (it in asMap()) {
                    this[it.key] = it.value.unwrap()
                }
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Iteration goes through VariantMapIterator. For-loops, forEach, toBundle, toJavaMap and
     * putAll therefore see keys in the order keys() returns them, and each value is looked up by
     * key.
     */
    abstract class Map(v: Variant) : Variant.VariantSubclass(v), kotlin.collections.Iterable<VariantMapIterator.MapEntry> {

        override fun iterator(): Iterator<VariantMapIterator.MapEntry> {
            return VariantMapIterator(this)
        }

        /** Returns the number of entries in this map. */
        abstract fun size(): Int

        /** Returns `true` if the map contains the specified [key]. */
        abstract fun has(key: String): Boolean
        abstract fun has(key: Long): Boolean
        abstract fun getInteger(key: String): Long
        abstract fun getInteger(key: Long): Long
        abstract fun getInt(key: String): Int
        abstract fun getInt(key: Long): Int
        abstract fun getBoolean(key: String): Boolean
        abstract fun getBoolean(key: Long): Boolean
        abstract fun getDouble(key: String): Double
        abstract fun getString(key: String): String
        abstract fun getString(key: Long): String
        abstract fun getMap(key: String): Map?
        abstract fun getPointer(key: String): Long
        abstract fun getObject(key: String): Any?

        abstract operator fun get(key: String): Variant

        /**
         * @return 返回内部元素，如果不存在，则返回null。
         * */
        abstract fun getOrNull(key: String): Variant?
        abstract operator fun get(key: Long): Variant
        abstract operator fun set(key: String, value: Boolean)
        abstract operator fun set(key: String, value: String)
        abstract operator fun set(key: String, value: Long)
        abstract operator fun set(key: String, value: Int)
        abstract operator fun set(key: String, value: Double)
        abstract operator fun set(key: String, value: List)
        abstract operator fun set(key: String, value: Map)
        abstract operator fun set(key: String, value: Variant)
        abstract operator fun set(key: Long, value: Boolean)
        abstract operator fun set(key: Long, value: String)
        abstract operator fun set(key: Long, value: Long)
        abstract operator fun set(key: Long, value: Int)
        abstract operator fun set(key: Long, value: List)
        abstract operator fun set(key: Long, value: Variant)

        /**
         * 转换为 Bundle，列表元素的类型以首个元素为准；
         * 遇到不支持的类型时，若未设置 skipUnsupportedTypes 则抛出异常
         * */
        fun toBundle(options: BundleOptions? = null): Bundle {
            // Each entry is mapped by its value type. Null values are left out of the bundle,
            // integers become longs, double and number become doubles, and nested maps become
            // nested Bundles built with the same options. Example: {"n": 2, "m": {"b": true}}
            // yields putLong("n", 2L) and a child Bundle holding putBoolean("b", true).
            val bundle = Bundle()
            for (entry in this) {
                when (entry.value.type()) {
                    TYPE_NULL -> {}
                    TYPE_BOOLEAN -> bundle.putBoolean(entry.key, entry.value.asBoolean())
                    TYPE_STRING -> bundle.putString(entry.key, entry.value.asString())
                    TYPE_INTEGER -> bundle.putLong(entry.key, entry.value.asInteger())
                    TYPE_DOUBLE, TYPE_NUMBER -> bundle.putDouble(entry.key, entry.value.asDouble())
                    TYPE_LIST -> {
                        val list = entry.value.asList()
                        // An empty list is stored as an empty ArrayList, since there is no first
                        // element to take a type from.
                        if (list.sizeDeprecated() == 0) {
                            bundle.putStringArrayList(entry.key, ArrayList())
                        } else {
                            // Every item is read with the accessor chosen by the first element's
                            // type. Nested lists and maps are stored as copies made by copy().
                            val itemType = list[0].type()
                            val items = ArrayList<Any?>()
                            for (item in list) {
                                when (itemType) {
                                    TYPE_NULL -> items.add(null)
                                    TYPE_BOOLEAN -> items.add(item.asBoolean())
                                    TYPE_STRING -> items.add(item.asString())
                                    TYPE_INTEGER -> items.add(item.asInteger())
                                    TYPE_DOUBLE -> items.add(item.asDouble())
                                    TYPE_LIST -> items.add(item.copy())
                                    TYPE_MAP -> items.add(item.copy())
                                }
                            }
                            @Suppress("UNCHECKED_CAST")
                            bundle.putStringArrayList(entry.key, items as ArrayList<String>)
                        }
                    }

                    TYPE_MAP -> bundle.putBundle(entry.key, entry.value.asMap().toBundle(options))
                    else -> {
                        // Pointer, shared and weak object values land here. With
                        // skipUnsupportedTypes set they are dropped; otherwise the exception names
                        // the key and the type.
                        if (options == null || !options.skipUnsupportedTypes) {
                            throw UnsupportedOperationException(
                                "unsupported type: key = ${entry.key}, value type = ${entry.value.type()}, this = $this"
                            )
                        }
                    }
                }
            }
            return bundle
        }

        abstract fun keys(): List
        abstract fun clear()
        abstract fun copy(): Map

        /**
         * Unlike toBundle, every value goes through unwrap, so an unsupported value type throws
         * IllegalArgumentException and cannot be skipped.
         */
        fun toJavaMap(): MutableMap<String, Any?> {
            val map = HashMap<String, Any?>()
            for (entry in this) {
                map[entry.key] = entry.value.unwrap()
            }
            return map
        }

        /**
         * Returns the wrapped variant's pointer, not a separate one for the map wrapper.
         */
        fun nativePtr(): Long {
            return variant.nativePtr()
        }

        /**
         * Return a string of the map without the entries of the given keys, for logging.
         *
         * @param sensitiveKeywords The keys which you are not interested in.
         * */
        abstract fun toStringWithout(vararg sensitiveKeywords: String): String

        fun isEmpty(): Boolean {
            return size() == 0
        }

        fun isNotEmpty(): Boolean = size() != 0

        /**
         * Copies each entry of other through set(String, Variant). Keys already present here are
         * overwritten, and keys found only here are kept.
         */
        fun putAll(other: Map) {
            other.forEach {
                this[it.key] = it.value
            }
        }
    }

    /**
     * Implements MutableList over the abstract get, set, add, addAll, clear and size. Iteration
     * uses VariantListIterator, which reads elements by index.
     */
    abstract class List(v: Variant) : Variant.VariantSubclass(v), kotlin.collections.MutableList<Variant> {
        /**
         * Returns the same value as size; writeToParcel, toBundle and subList call it.
         */
        fun sizeDeprecated(): Int {
            return size
        }

        abstract override operator fun get(index: Int): Variant

        abstract fun copy(): List

        abstract override val size: Int

        /**
         * Example: a list of size 3 gives 0..2, and size 0 gives an empty range.
         */
        val indices: IntRange
            get() = (0 until size)

        override fun isEmpty(): Boolean = size == 0
        val isNotEmpty get() = size != 0

        /**
         * Each element is converted with asMap() before transform runs, so this overload expects a
         * list of maps. Results are collected in order into a new ArrayList.
         */
        fun <R> map(transform: (Map) -> R): MutableList<R> {
            val res = ArrayList<R>(size)
            forEach {
                res.add(transform(it.asMap()))
            }
            return res
        }

        override fun toString(): String {
            return variant.toString()
        }

        /**
         * Equal only to an instance of exactly the same runtime class whose wrapped variant is
         * equal. hashCode uses the same variant, so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as List

            return variant == other.variant
        }

        override fun hashCode(): Int {
            return variant.hashCode()
        }

        override fun contains(element: Variant): Boolean {
            throw UnsupportedOperationException("Not yet implemented")
        }

        override fun containsAll(elements: Collection<Variant>): Boolean {
            throw UnsupportedOperationException("Not yet implemented")
        }

        abstract override fun add(element: Variant): Boolean

        override fun add(index: Int, element: Variant) {
            throw UnsupportedOperationException("Not yet implemented")
        }

        override fun addAll(index: Int, elements: Collection<Variant>): Boolean {
            throw UnsupportedOperationException("Not yet implemented")
        }

        abstract override fun addAll(elements: Collection<Variant>): Boolean

        abstract override fun clear()

        override fun iterator(): MutableIterator<Variant> {
            return VariantListIterator(this)
        }

        override fun listIterator(): MutableListIterator<Variant> {
            throw UnsupportedOperationException("Not yet implemented")
        }

        override fun listIterator(index: Int): MutableListIterator<Variant> {
            throw UnsupportedOperationException("Not yet implemented")
        }

        override fun remove(element: Variant): Boolean {
            throw UnsupportedOperationException("Not yet implemented")
        }

        override fun removeAll(elements: Collection<Variant>): Boolean {
            throw UnsupportedOperationException("Not yet implemented")
        }

        override fun removeAt(index: Int): Variant {
            throw UnsupportedOperationException("Not yet implemented")
        }

        override fun retainAll(elements: Collection<Variant>): Boolean {
            throw UnsupportedOperationException("Not yet implemented")
        }

        abstract override fun set(index: Int, element: Variant): Variant

        override fun indexOf(element: Variant): Int {
            throw UnsupportedOperationException("Not yet implemented")
        }

        override fun lastIndexOf(element: Variant): Int {
            throw UnsupportedOperationException("Not yet implemented")
        }

        /**
         * Builds a separate list through newList() and appends the elements from fromIndex until
         * toIndex, so the result is not a view of this list. Example: on size 5, (1, 3) gives
         * elements 1 and 2, and (2, 2) gives an empty list. Both (3, 2) and a toIndex of 6 throw.
         */
        override fun subList(fromIndex: Int, toIndex: Int): MutableList<Variant> {
            val nativeVariant = variant.asList()
            if (fromIndex < 0 || toIndex > nativeVariant.sizeDeprecated() || fromIndex > toIndex) {
                throw IndexOutOfBoundsException("index exception, fromIndex : $fromIndex, toIndex : $toIndex, total size : ${nativeVariant.sizeDeprecated()}")
            }
            val list = newList()
            for (i in fromIndex until toIndex) {
                list.add(nativeVariant.get(i))
            }
            return list
        }

        /**
         * Uses the same bounds rule and copying as subList, but a bad range is logged at level 3
         * and null is returned instead of throwing.
         */
        fun subListOrNull(fromIndex: Int, toIndex: Int): List? {
            val nativeVariant = variant.asList()
            if (fromIndex < 0 || toIndex > nativeVariant.sizeDeprecated() || fromIndex > toIndex) {
                LoggerHolder.log(
                    3,
                    LogTag.DEFAULT.name,
                    "index exception, fromIndex : $fromIndex, toIndex : $toIndex, total size : ${nativeVariant.sizeDeprecated()}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                return null
            }
            val list = newList()
            for (i in fromIndex until toIndex) {
                list.add(nativeVariant.get(i))
            }
            return list
        }

        abstract fun add(value: Boolean)
        abstract fun add(value: String)
        abstract fun add(value: Int)
        abstract fun add(value: Long)
        abstract fun add(value: Double)
        abstract fun add(value: List)
        abstract fun add(value: Map)
    }

    /**
     * Holds the Variant that Primitive, List and Map wrap. The setter is internal, and
     * onBackToPool replaces the value with NULLPTR.
     */
    abstract class VariantSubclass internal constructor(v: Variant) : PoolingObject {
        var variant: Variant = v
            internal set

        fun release() {
            variant.release()
        }

        fun isValid() = variant.isValid()
        fun isNullptr() = variant.isNullptr()

        /**
         * The steps run in order. The native value is released first, then the Variant object goes
         * back to SimpleVariantPool. Only then is the field pointed at NULLPTR, so later access
         * through this wrapper hits Primitive's sentinel checks rather than the recycled object.
         */
        override fun onBackToPool() {
            release()
            SimpleVariantPool.recycle(variant)
            variant = NULLPTR
        }

        /**
         * Any two VariantSubclass instances with equal variants compare equal, even across
         * Primitive and Map. List overrides this with a stricter class check.
         */
        override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VariantSubclass) return false

            return variant == other.variant
        }

        override fun hashCode(): Int {
            return variant.hashCode()
        }

        override fun toString(): String {
            return variant.toString()
        }
    }

    class VariantMapIterator(private val map: Map) : Iterator<VariantMapIterator.MapEntry> {
        /**
         * Keys are snapshotted once, and each value is looked up by key when next() is called.
         * The native key list is released as soon as its keys are read.
         */
        private val mKeys: kotlin.collections.List<String> = map.keys().let { keys ->
            keys.indices.map { keys[it].asString() }.also { keys.release() }
        }
        /**
         * Position in mKeys. Both hasNext and next compare it with the map's current size() rather
         * than the snapshot length. Example: a two-entry map yields keys 0 and 1, then hasNext
         * returns false.
         */
        private var mNextIndex: Int = 0
        override fun hasNext(): Boolean {
            return mNextIndex < map.size()
        }

        override fun next(): MapEntry {
            // check throws IllegalStateException when next() is called past the end.
            check(mNextIndex in 0 until map.size())
            val key = mKeys[mNextIndex]
            val entry = MapEntry(key, map[key])
            mNextIndex++
            return entry
        }

        /**
         * As a data class, entries compare by key and value.
         */
        data class MapEntry(override val key: String, override val value: Variant) : kotlin.collections.Map.Entry<String, Variant>
    }

    /**
     * Every accessor first checks identity against NULLPTR, which onBackToPool installs, and
     * throws IllegalStateException for a wrapper already returned to the pool.
     */
    class Primitive internal constructor(v: Variant) : VariantSubclass(v) {

        fun asBoolean(): Boolean {
            if (variant === NULLPTR) {
                throw IllegalStateException("the current variant is nullPtr, did you touch the object after its recycle?")
            }
            return variant.asBoolean()
        }

        fun asInt(): Int {
            if (variant === NULLPTR) {
                throw IllegalStateException("the current variant is nullPtr, did you touch the object after its recycle?")
            }
            return variant.asInt()
        }

        fun asDouble(): Double {
            if (variant === NULLPTR) {
                throw IllegalStateException("the current variant is nullPtr, did you touch the object after its recycle?")
            }
            return variant.asDouble()
        }

        fun asString(): String {
            if (variant === NULLPTR) {
                throw IllegalStateException("the current variant is nullPtr, did you touch the object after its recycle?")
            }
            return variant.asString()
        }

        /**
         * create a new instance of current class
         * */
        fun copy(): Primitive {
            if (variant === NULLPTR) {
                throw IllegalStateException("the current variant is nullPtr, did you touch the object after its recycle?")
            }
            // The copied variant is wrapped by SubVariantPool.obtainPrimitive, so the copy is a
            // separate wrapper from this one.
            return SubVariantPool.obtainPrimitive(variant.copy())
        }
    }

    /**
     * Reads list[index] on each next() and compares the index against the list's live size.
     */
    class VariantListIterator(private val list: List) : kotlin.collections.MutableIterator<Variant> {
        private var mNextIndex: Int = 0
        override fun hasNext(): Boolean {
            return mNextIndex < list.size
        }

        override fun next(): Variant {
            check(mNextIndex in 0 until list.size)
            val variant = list[mNextIndex]
            mNextIndex++
            return variant
        }

        override fun remove() {
            throw UnsupportedOperationException("Not yet implemented")
        }

    }
}
