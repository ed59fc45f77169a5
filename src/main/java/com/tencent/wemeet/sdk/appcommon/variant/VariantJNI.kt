/*
 * Exposes a native variant value store to Kotlin through Long handles: each public method passes
 * its arguments unchanged to a private external function of the same shape and returns that
 * function's result. Values are addressed by a handle, then by a String key, a Long key (the Idl
 * forms) or an Int index. Handles returned by new*, copy, get, getAt and keys can be passed back
 * in as ptr. Apart from two atomic counters the object keeps no state, so every read, write and
 * lifetime rule lives in the native implementation, which must be bound before any call or the JVM
 * throws UnsatisfiedLinkError.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmStatic

object VariantJNI {
    /**
     * @brief 注册native方法
     */
    @JvmStatic
    external fun registerNatives(placeholder: Long): Boolean

    /**
     * @brief 注册critical native方法
     */
    @JvmStatic
    external fun registerCriticalNatives()

    /**
     * These private external functions are reachable only through the public wrappers below, and
     * each takes the handle as its first argument.
     */
    @JvmStatic
    private external fun nativeType(ptr: Long): Int

    @JvmStatic
    private external fun nativeSize(ptr: Long): Int

    @JvmStatic
    private external fun nativeAsBoolean(ptr: Long): Boolean

    @JvmStatic
    private external fun nativeAsInt(ptr: Long): Int

    @JvmStatic
    private external fun nativeAsInteger(ptr: Long): Long

    @JvmStatic
    private external fun nativeAsDouble(ptr: Long): Double

    @JvmStatic
    private external fun nativeAsString(ptr: Long): String

    @JvmStatic
    private external fun nativeAsPointer(ptr: Long): Long

    @JvmStatic
    private external fun nativeAsObject(ptr: Long): Any?

    @JvmStatic
    private external fun nativeGetAt(ptr: Long, index: Int): Long

    @JvmStatic
    private external fun nativeGet(ptr: Long, key: String): Long

    @JvmStatic
    private external fun nativeGetBoolean(ptr: Long, key: String): Boolean

    /**
     * The Idl getters look up in the same handle by a Long key instead of a String; nothing here
     * converts between the two key types.
     */
    @JvmStatic
    private external fun nativeGetBooleanIdl(ptr: Long, key: Long): Boolean

    @JvmStatic
    private external fun nativeGetInt(ptr: Long, key: String): Int

    @JvmStatic
    private external fun nativeGetIntIdl(ptr: Long, key: Long): Int

    @JvmStatic
    private external fun nativeGetInteger(ptr: Long, key: String): Long

    @JvmStatic
    private external fun nativeGetDouble(ptr: Long, key: String): Double

    @JvmStatic
    private external fun nativeGetString(ptr: Long, key: String): String?

    @JvmStatic
    private external fun nativeGetStringIdl(ptr: Long, key: Long): String?

    @JvmStatic
    private external fun nativeGetPointer(ptr: Long, key: String): Long

    @JvmStatic
    private external fun nativeGetObject(ptr: Long, key: String): Any?

    @JvmStatic
    private external fun nativeHas(ptr: Long, key: String): Boolean

    @JvmStatic
    private external fun nativeEmpty(ptr: Long): Boolean

    @JvmStatic
    private external fun nativeSetBoolean(ptr: Long, key: String, value: Boolean)

    @JvmStatic
    private external fun nativeSetInt(ptr: Long, key: String, value: Int)

    @JvmStatic
    private external fun nativeSetInteger(ptr: Long, key: String, value: Long)

    @JvmStatic
    private external fun nativeSetDouble(ptr: Long, key: String, value: Double)

    /**
     * nativeSetString, nativeAddString and nativeNewString accept null, but their public wrappers
     * take a non-null String, so Kotlin callers cannot pass null through them.
     */
    @JvmStatic
    private external fun nativeSetString(ptr: Long, key: String, value: String?)

    /**
     * set, setAt, addVariant and addVariantList take a second handle as data instead of a plain
     * value; what happens to that handle afterwards is decided natively.
     */
    @JvmStatic
    private external fun nativeSet(ptr: Long, key: String, data: Long)

    @JvmStatic
    private external fun nativeSetAt(ptr: Long, index: Int, data: Long)

    @JvmStatic
    private external fun nativeAddVariant(ptr: Long, data: Long)

    @JvmStatic
    private external fun nativeAddVariantList(ptr: Long, data: Long)

    @JvmStatic
    private external fun nativeAddBoolean(ptr: Long, value: Boolean)

    @JvmStatic
    private external fun nativeAddInt(ptr: Long, value: Int)

    @JvmStatic
    private external fun nativeAddInteger(ptr: Long, value: Long)

    @JvmStatic
    private external fun nativeAddDouble(ptr: Long, value: Double)

    @JvmStatic
    private external fun nativeAddString(ptr: Long, value: String?)

    @JvmStatic
    private external fun nativeBooleanAt(ptr: Long, index: Int): Boolean

    @JvmStatic
    private external fun nativeIntAt(ptr: Long, index: Int): Int

    @JvmStatic
    private external fun nativeIntegerAt(ptr: Long, index: Int): Long

    @JvmStatic
    private external fun nativeDoubleAt(ptr: Long, index: Int): Double

    @JvmStatic
    private external fun nativeStringAt(ptr: Long, index: Int): String?

    @JvmStatic
    private external fun nativeKeys(ptr: Long): Long

    @JvmStatic
    private external fun nativeDumpAsByteArray(ptr: Long): ByteArray

    /**
     * keywords is typed Array<String?>, so single entries may reach the native side as null.
     */
    @JvmStatic
    private external fun nativeDumpAsByteArrayWithout(ptr: Long, keywords: Array<String?>): ByteArray

    @JvmStatic
    private external fun nativeClear(ptr: Long)

    @JvmStatic
    private external fun nativeCopy(ptr: Long): Long

    @JvmStatic
    private external fun nativeEquals(ptr: Long, other: Long): Boolean

    @JvmStatic
    private external fun nativeAssign(ptr: Long, other: Long)

    @JvmStatic
    private external fun nativeRelease(ptr: Long)

    @JvmStatic
    private external fun nativeNewBoolean(value: Boolean): Long

    @JvmStatic
    private external fun nativeNewInt(value: Int): Long

    @JvmStatic
    private external fun nativeNewInteger(value: Long): Long

    @JvmStatic
    private external fun nativeNewDouble(value: Double): Long

    @JvmStatic
    private external fun nativeNewString(value: String?): Long

    @JvmStatic
    private external fun nativeNewMap(): Long

    @JvmStatic
    private external fun nativeNewArray(): Long

    @JvmStatic
    private external fun nativeNewEmpty(): Long

    @JvmStatic
    private external fun nativeReleaseDirectBuffer(pointer: Long)


    /**
     * AtomicInteger keeps updates from different threads from being lost, and internal limits both
     * counters to this module.
     */
    internal val javaCallNativeCount: AtomicInteger = AtomicInteger(0)
    internal val nativeCallJavaCount: AtomicInteger = AtomicInteger(0)

    fun has(ptr: Long, key: String): Boolean =
        nativeHas(ptr, key)

    fun empty(ptr: Long): Boolean =
        nativeEmpty(ptr)

    fun size(ptr: Long): Int =
        nativeSize(ptr)

    /**
     * type returns a raw Int code whose meaning is defined natively and is not mapped to anything
     * here.
     */
    fun type(ptr: Long): Int =
        nativeType(ptr)

    fun asBoolean(ptr: Long): Boolean =
        nativeAsBoolean(ptr)

    fun asInt(ptr: Long): Int =
        nativeAsInt(ptr)

    fun asInteger(ptr: Long): Long =
        nativeAsInteger(ptr)

    fun asDouble(ptr: Long): Double =
        nativeAsDouble(ptr)

    /**
     * Declared String? although nativeAsString is declared String, so callers of this wrapper have
     * to handle null.
     */
    fun asString(ptr: Long): String? =
        nativeAsString(ptr)

    fun asPointer(ptr: Long): Long =
        nativeAsPointer(ptr)

    fun asObject(ptr: Long): Any? =
        nativeAsObject(ptr)

    fun getAt(ptr: Long, index: Int): Long =
        nativeGetAt(ptr, index)

    /**
     * Despite their names, get and set are not operator functions, so bracket syntax does not
     * reach them.
     */
    fun get(ptr: Long, key: String): Long =
        nativeGet(ptr, key)

    fun getBoolean(ptr: Long, key: String): Boolean =
        nativeGetBoolean(ptr, key)

    fun getBooleanIdl(ptr: Long, key: Long): Boolean =
        nativeGetBooleanIdl(ptr, key)

    fun getInt(ptr: Long, key: String): Int =
        nativeGetInt(ptr, key)

    fun getIntIdl(ptr: Long, key: Long): Int =
        nativeGetIntIdl(ptr, key)

    fun getInteger(ptr: Long, key: String): Long =
        nativeGetInteger(ptr, key)

    fun getDouble(ptr: Long, key: String): Double =
        nativeGetDouble(ptr, key)

    fun getString(ptr: Long, key: String): String? =
        nativeGetString(ptr, key)

    fun getStringIdl(ptr: Long, key: Long): String? =
        nativeGetStringIdl(ptr, key)

    fun getPointer(ptr: Long, key: String): Long =
        nativeGetPointer(ptr, key)

    fun getObject(ptr: Long, key: String): Any? =
        nativeGetObject(ptr, key)

    fun setBoolean(ptr: Long, key: String, value: Boolean) {
        nativeSetBoolean(ptr, key, value)
    }

    fun setInt(ptr: Long, key: String, value: Int) {
        nativeSetInt(ptr, key, value)
    }

    fun setInteger(ptr: Long, key: String, value: Long) {
        nativeSetInteger(ptr, key, value)
    }

    fun setDouble(ptr: Long, key: String, value: Double) {
        nativeSetDouble(ptr, key, value)
    }

    fun setString(ptr: Long, key: String, value: String) {
        nativeSetString(ptr, key, value)
    }

    fun set(ptr: Long, key: String, data: Long) {
        nativeSet(ptr, key, data)
    }

    /**
     * The parameter is called variantNativeRef here but data in nativeSetAt; in both it is the
     * handle of the value placed at index.
     */
    fun setAt(ptr: Long, index: Int, variantNativeRef: Long) {
        nativeSetAt(ptr, index, variantNativeRef)
    }

    fun addVariant(ptr: Long, data: Long) {
        nativeAddVariant(ptr, data)
    }

    fun addVariantList(ptr: Long, data: Long) {
        nativeAddVariantList(ptr, data)
    }

    fun addBoolean(ptr: Long, value: Boolean) {
        nativeAddBoolean(ptr, value)
    }

    fun addInt(ptr: Long, value: Int) {
        nativeAddInt(ptr, value)
    }

    fun addInteger(ptr: Long, value: Long) {
        nativeAddInteger(ptr, value)
    }

    fun addDouble(ptr: Long, value: Double) {
        nativeAddDouble(ptr, value)
    }

    fun addString(ptr: Long, value: String) {
        nativeAddString(ptr, value)
    }

    fun booleanAt(ptr: Long, index: Int): Boolean =
        nativeBooleanAt(ptr, index)

    fun intAt(ptr: Long, index: Int): Int =
        nativeIntAt(ptr, index)

    fun integerAt(ptr: Long, index: Int): Long =
        nativeIntegerAt(ptr, index)

    fun doubleAt(ptr: Long, index: Int): Double =
        nativeDoubleAt(ptr, index)

    fun stringAt(ptr: Long, index: Int): String? =
        nativeStringAt(ptr, index)

    /**
     * keys returns a Long handle, not a Kotlin collection, so reading the keys means querying that
     * handle through the other methods.
     */
    fun keys(ptr: Long): Long =
        nativeKeys(ptr)

    fun dumpAsByteArray(ptr: Long): ByteArray =
        nativeDumpAsByteArray(ptr)

    fun dumpAsByteArrayWithout(ptr: Long, keywords: Array<String?>): ByteArray =
        nativeDumpAsByteArrayWithout(ptr, keywords)

    fun clear(ptr: Long) {
        nativeClear(ptr)
    }

    fun copy(ptr: Long): Long =
        nativeCopy(ptr)

    /**
     * This equals takes two Long handles, so it overloads Any.equals rather than overriding it. A
     * one-argument call such as VariantJNI.equals(x) still resolves to Any.equals and compares
     * against the object itself.
     */
    fun equals(ptr: Long, other: Long): Boolean =
        nativeEquals(ptr, other)

    fun assign(ptr: Long, other: Long) {
        nativeAssign(ptr, other)
    }

    /**
     * Nothing on the Kotlin side records which handles were released, so a released handle passed
     * back to any method goes straight to native code.
     */
    fun release(ptr: Long) {
        nativeRelease(ptr)
    }



    /**
     * Each new* function returns the Long handle produced natively for its argument; that handle
     * is the ptr the other methods expect.
     */
    fun newBoolean(value: Boolean): Long =
        nativeNewBoolean(value)

    fun newInt(value: Int): Long =
        nativeNewInt(value)

    fun newInteger(value: Long): Long =
        nativeNewInteger(value)

    fun newDouble(value: Double): Long =
        nativeNewDouble(value)

    fun newString(value: String): Long =
        nativeNewString(value)

    fun newMap(): Long =
        nativeNewMap()

    fun newArray(): Long =
        nativeNewArray()

    fun newEmpty(): Long =
        nativeNewEmpty()

    fun releaseDirectBuffer(pointer: Long) {
        nativeReleaseDirectBuffer(pointer)
    }
}
