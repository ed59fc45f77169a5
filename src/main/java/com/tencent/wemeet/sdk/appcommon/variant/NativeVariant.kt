/*
 * Wraps a pointer to a native variant as a Kotlin Variant. Each instance reads, copies, compares
 * and dumps its value by passing that pointer to VariantJNI. The companion's factories create a
 * native value first, then hand it to SubVariantPool with shouldRelease true, so the pooled
 * wrapper owns it. Owned instances register with NativeHandleFinalizer when they are built and
 * free the native value in release, which pools also trigger through onBackToPool. Elements
 * obtained through wrapAsContainerElement keep a reference to their container. The companion's
 * init registers the JNI natives and starts the finalizer thread before any companion member can
 * be used.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.jni.NativeHandle
import com.tencent.wemeet.sdk.appcommon.jni.NativeHandleFinalizer
import com.tencent.wemeet.sdk.appcommon.jni.NativeHandleReference
import com.tencent.wemeet.sdk.appcommon.pooling.PoolingObject
import com.tencent.wemeet.sdk.appcommon.pooling.SimpleVariantPool
import com.tencent.wemeet.sdk.appcommon.pooling.SubVariantPool
import com.tencent.wemeet.sdk.os.OsMessageIds
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Variant:基本变量封装类
 * native 层与Java层交互时的一种“媒介”
 * 统一的数据容器，支持的数据类型：
 * 1. Variant(Map): 键值对，支持String和Long作为key类型
 * 2. Variant(List): 列表
 * 3. Boolean
 * 4. Int
 * 5. Double
 * 6. Long
 * 7. String
 * 8. SharedPtr
 * 9. WeakPtr
 */
class NativeVariant(
    override var pointer: Long, // native指针
    internal var shouldRelease: Boolean = false,  // 是否为临时变量，临时变量发生泄露时会自动回收
) : Variant(), NativeHandle, PoolingObject {
    companion object {
        /**
         * A single finalizer instance is shared by every NativeVariant through the finalizer
         * property.
         */
        private val variantFinalizer = VariantFinalizer()

        init {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "NativeVariant class loader:${Companion::class.java.classLoader?.javaClass?.canonicalName}",
                null, "unknown_file", "unknown_method", 0
            )
            // The registration result is only logged, not checked, so class loading goes on
            // whatever value comes back.
            val registerNatives = VariantJNI.registerNatives(0)
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "NativeVariant: registerNatives = $registerNatives",
                null, "unknown_file", "unknown_method", 0
            )
            // 启动finalizer线程
            NativeHandleFinalizer.startFinalizerThreadIfNeeded()
        }

        /**
         * Unlike the typed factories, this bypasses the pools; the instance registers itself with
         * the finalizer in init because shouldRelease is true.
         */
        fun empty(): NativeVariant {
            return NativeVariant(
                pointer = VariantJNI.newEmpty(),
                shouldRelease = true
            )
        }

        val javaCallNativeCount: Int
            get() {
                return VariantJNI.javaCallNativeCount.get()
            }

        val nativeCallJavaCount: Int
            get() {
                return VariantJNI.nativeCallJavaCount.get()
            }

        /**
         * Formats with String.format in the default locale, then wraps the text, so
         * format("%d-%s", 3, "a") yields the string primitive 3-a.
         */
        fun format(format: String, vararg args: Any?): Variant.Primitive {
            return ofString(String.format(format, *args))
        }

        fun ofBoolean(value: Boolean): Variant.Primitive {
            // Each typed factory creates the native value first and passes true, so the pooled
            // wrapper owns it and frees it on release.
            return SubVariantPool.obtainPrimitive(VariantJNI.newBoolean(value), true)
        }

        fun ofInt(value: Int): Variant.Primitive {
            return SubVariantPool.obtainPrimitive(VariantJNI.newInt(value), true)
        }

        fun ofInteger(value: Long): Variant.Primitive {
            return SubVariantPool.obtainPrimitive(VariantJNI.newInteger(value), true)
        }

        fun ofDouble(value: Double): Variant.Primitive {
            return SubVariantPool.obtainPrimitive(VariantJNI.newDouble(value), true)
        }

        fun ofString(value: String): Variant.Primitive {
            return SubVariantPool.obtainPrimitive(VariantJNI.newString(value), true)
        }

        fun newList(): Variant.List {
            return SubVariantPool.obtainList(VariantJNI.newArray(), true)
        }

        fun newMap(): Variant.Map {
            return SubVariantPool.obtainMap(VariantJNI.newMap(), true)
        }

        /**
         * Builds a map with one entry, so ofPair("a", 1) holds a -> 1.
         */
        fun ofPair(key: String, value: Boolean): Variant.Map {
            return newMap().apply { set(key, value) }
        }

        fun ofPair(key: String, value: Long): Variant.Map {
            return newMap().apply { set(key, value) }
        }

        fun ofPair(key: String, value: Int): Variant.Map {
            return newMap().apply { set(key, value) }
        }

        fun ofPair(key: String, value: String): Variant.Map {
            return newMap().apply { set(key, value) }
        }

        fun ofMap(map: kotlin.collections.Map<String, *>): Variant.Map {
            return newMap().apply {
                // A null value fails the !! check, so callers must drop null entries first; nested
                // maps and lists are converted recursively by put.
                map.forEach { (k, v) -> put(k, v!!) }
            }
        }

        fun ofMap(vararg pairs: Pair<String, *>): Variant.Map {
            return newMap().apply {
                pairs.forEach { (k, v) -> put(k, v!!) }
            }
        }

        /**
         * Long keys are stored as their decimal text, so 42L becomes the key "42" in the native
         * map.
         */
        fun ofLongMap(map: kotlin.collections.Map<Long, *>): Variant.Map {
            return newMap().apply {
                map.forEach { (k, v) -> put(k, v!!) }
            }
        }

        fun ofLongMap(vararg pairs: Pair<Long, *>): Variant.Map {
            return newMap().apply {
                pairs.forEach { put(it.first, it.second!!) }
            }
        }

        fun ofMap(): Variant.Map {
            return newMap()
        }

        fun ofList(list: kotlin.collections.List<*>): Variant.List {
            return newList().apply {
                list.forEach { put(it!!) }
            }
        }

        /**
         * Returns the underlying variant rather than the typed wrapper; a map is cast as if it had
         * String keys, and any key that is neither String nor Long is rejected later in put.
         */
        fun ofAny(any: Any): Variant {
            return when (any) {
                is Boolean -> ofBoolean(any)
                is Int -> ofInt(any)
                is Long -> ofInteger(any)
                is Double -> ofDouble(any)
                is String -> ofString(any)
                is kotlin.collections.Map<*, *> -> ofMap(any as kotlin.collections.Map<String, *>)
                is kotlin.collections.List<*> -> ofList(any)
                else -> throw IllegalArgumentException("Cannot convert to variant: $any")
            }.variant
        }

        private fun Variant.Map.put(anyKey: Any, value: Any) {
            // Keys other than String or Long throw IllegalArgumentException before any value is
            // written.
            require(anyKey is String || anyKey is Long) { "key class: ${anyKey.javaClass} is not allowed" }
            anyKey.toString().let { key ->
                when (value) {
                    is Boolean -> set(key, value)
                    is Int -> set(key, value)
                    is Double -> set(key, value)
                    is Float -> set(key, value.toDouble())
                    is Long -> set(key, value)
                    is String -> set(key, value)
                    is Variant.Map -> set(key, value)
                    is kotlin.collections.Map<*, *> -> set(key, ofMap(value as kotlin.collections.Map<String, *>))
                    is Variant.List -> set(key, value)
                    is kotlin.collections.List<*> -> set(key, ofList(value))
                    is Variant -> set(key, value)
                    is Variant.VariantSubclass -> set(key, value.variant)
                    else -> throw IllegalArgumentException("Cannot put type ${value.javaClass} into Variant")
                }
            }
        }

        private fun Variant.List.put(value: Any) {
            // This list put has no Float branch, so a Float value reaches the else case and throws
            // IllegalArgumentException.
            when (value) {
                is Boolean -> add(value)
                is Int -> add(value)
                is Double -> add(value)
                is Long -> add(value)
                is String -> add(value)
                is kotlin.collections.List<*> -> add(ofList(value))
                is kotlin.collections.Map<*, *> -> add(ofMap(value as kotlin.collections.Map<String, *>))
                is Variant -> add(value)
                is Variant.VariantSubclass -> add(value.variant)
                else -> throw IllegalArgumentException("Cannot put type ${value.javaClass} into Variant")
            }
        }

    }

    // shouldRelease为true的Variant，释放时会一并释放native对象
    // 所有工厂方法（new..., empty）创建的对象，shouldRelease均为true
    internal var looperMessageId: Long = when {
            // shouldRelease为true时使用-1作为标识，否则记录当前looper消息id
            shouldRelease -> -1
            else -> OsMessageIds.Companion.currentLooperMessageId()
        }

    /**
     * The reference the finalizer works with; release zeroes its pointer before dropping it, so
     * whatever still holds the reference sees the handle as freed.
     */
    override var reference: NativeHandleReference? = null

    // 包含当前Variant对象的容器，当前Variant是容器中的成员
    // 当前Variant是通过容器的获取方法得到的，持有容器引用保证容器不会被意外回收
    private var containerRef: Variant? = null

    init {
        // Only owned variants are tracked, so views into another variant's native data are never
        // handed to the finalizer.
        if (shouldRelease) {
            NativeHandleFinalizer.registerNativeHandle(this)
        }
    }

    override val finalizer: NativeHandleFinalizer
        get() = variantFinalizer

    override fun asBoolean(): Boolean {
        return VariantJNI.asBoolean(pointer)
    }

    override fun asInt(): Int {
        return VariantJNI.asInt(pointer)
    }

    override fun asInteger(): Long {
        return VariantJNI.asInteger(pointer)
    }

    override fun asDouble(): Double {
        return VariantJNI.asDouble(pointer)
    }

    override fun asString(): String {
        // A null native string is reported as the empty string.
        return VariantJNI.asString(pointer) ?: ""
    }

    /**
     * The container views wrap this same native pointer through the pool instead of converting the
     * value.
     */
    override fun asPrimitive(): Variant.Primitive {
        return SubVariantPool.obtainPrimitive(this)
    }

    override fun asMap(): Variant.Map {
        return SubVariantPool.obtainMap(this)
    }

    override fun asList(): Variant.List {
        return SubVariantPool.obtainList(this)
    }

    override fun asPointer(): Long {
        return VariantJNI.asPointer(pointer)
    }

    override fun asObject(): Any? {
        return VariantJNI.asObject(pointer)
    }

    override fun release() {
        // Native memory is freed only for owned, non-null pointers. The pointer is zeroed in every
        // case, so later calls see a null variant and a second release frees nothing.
        if (shouldRelease && pointer != 0L) {
            VariantJNI.release(pointer)
        }
        pointer = 0
        reference?.pointer = 0

        reference = null
    }

    /**
     * Runs when the object goes back to a pool: it frees the native value and resets the message
     * id, so a reused instance starts clean.
     */
    override fun onBackToPool() {
        release()
        looperMessageId = 0
    }

    /**
     * 当前变量是否合法：指针非空且类型不为TYPE_NULL
     *
     * @return Boolean
     */
    override fun isValid(): Boolean {
        // type() is queried only when the pointer is non-zero.
        return pointer != 0L && type() != 0
    }

    override fun isNullptr(): Boolean {
        return pointer == 0L
    }

    override fun type(): Int {
        return VariantJNI.type(pointer)
    }

    override fun copy(): NativeVariant {
        // The copy is a new native value owned by the returned pooled wrapper, so it must be
        // released separately from this one.
        val copyPointer = VariantJNI.copy(pointer)
        return SimpleVariantPool.obtain(copyPointer, true)
    }

    override fun assign(other: Variant) {
        // Passes both native pointers to VariantJNI.assign; this wrapper keeps its own pointer
        // afterwards.
        VariantJNI.assign(pointer, other.toNativeVariant().pointer)
    }

    override fun nativePtr(): Long = pointer

    override fun toString(): String {
        if (pointer == 0L) {
            return super.toString() + "[nullptr]"
        }

        // Takes the native dump as bytes and decodes them as UTF-8.
        return String(VariantJNI.dumpAsByteArray(this.pointer), Charsets.UTF_8)
    }

    override fun toStringWithout(vararg sensitiveKeywords: String): String {
        if (pointer == 0L) {
            return this.toString()
        }
        // Hands the keywords as an array to the native dump that leaves them out.
        return String(
            VariantJNI.dumpAsByteArrayWithout(this.pointer, arrayOf(*sensitiveKeywords)),
            Charsets.UTF_8
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NativeVariant

        // Equal pointers, including two null pointers, compare equal. A null pointer never equals
        // a live one. Otherwise the content is compared natively.
        return if (pointer == other.pointer) {
            true
        } else if (pointer == 0L || other.pointer == 0L) {
            false
        } else {
            VariantJNI.equals(pointer, other.pointer)
        }
    }

    override fun hashCode(): Int {
       // Content-equal variants share a type, so the type keeps the hash consistent with equals.
       return if (pointer == 0L) 0 else type()
    }

    /**
     * 以当前Variant为容器，构造容器的元素Variant
     *
     * @param elementGetter 基于当前Variant所在的容器，构造元素Variant的闭包
     * @return Variant 构造的并用于返回的元素对象
     */
    internal fun wrapAsContainerElement(elementGetter: () -> NativeVariant): NativeVariant {
        // The getter runs first, and only then is the element tied to this container, so the
        // container stays reachable while the element is in use.
        val retVariant = elementGetter()
        // 元素Variant持有容器引用，避免容器先于元素被回收
        retVariant.containerRef = this

        // 如果当前容器已经是一个引用或临时的Variant，则其元素也应该为一个引用/临时的Variant
        if (looperMessageId == -1L) {
            retVariant.looperMessageId = -1
        }
        return retVariant
    }

    private fun assertType(type: Int) {
    }

    private fun assertTypes(types: IntArray, allowNullptr: Boolean = true) {
    }

    /**
     * 返回自身
     *
     * @return NativeVariant
     */
    override fun toNativeVariant(): NativeVariant {
        return this
    }
}
