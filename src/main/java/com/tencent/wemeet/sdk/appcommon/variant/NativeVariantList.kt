/*
 * Presents a NativeVariant as a mutable Kotlin list, sending every read, write and size query to
 * VariantJNI with that variant's pointer. Mutators and size first check that the wrapped variant
 * is not Variant.NULLPTR; get does not make that check. Typed add overloads send primitives and
 * strings to their own JNI calls, while Variant, Map and List arguments are appended by their
 * native pointer.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.pooling.SubVariantPool

class NativeVariantList(v: Variant) : Variant.List(v) {
    override fun get(index: Int): Variant {
        // Fetches the element by index from native memory on every call and wraps it through the
        // owning NativeVariant. Unlike the mutators, it makes no NULLPTR check.
        return nativeVariant.wrapAsContainerElement { Variant.fromNative(VariantJNI.getAt(nativeVariant.pointer, index), false) }
    }

    /**
     * This cast is unchecked, so a list built around a non-native Variant throws
     * ClassCastException on first access.
     */
    internal val nativeVariant: NativeVariant
        get() = variant as NativeVariant

    override fun clear() {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.clear(nativeVariant.pointer)
    }

    override fun add(element: Variant): Boolean {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.addVariant(nativeVariant.pointer, element.nativePtr())
        // Always returns true, because the element is appended unconditionally.
        return true
    }

    override fun add(value: Variant.Map) {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.addVariant(
            nativeVariant.pointer,
            value.variant.nativePtr()
        )
    }

    override fun add(value: Variant.List) {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.addVariant(
            nativeVariant.pointer,
            value.variant.nativePtr()
        )
    }

    override fun add(value: Boolean) {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.addBoolean(nativeVariant.pointer, value)
    }

    override fun add(value: Int) {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.addInt(nativeVariant.pointer, value)
    }

    override fun add(value: Long) {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.addInteger(nativeVariant.pointer, value)
    }

    override fun add(value: Double) {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.addDouble(nativeVariant.pointer, value)
    }

    override fun add(value: String) {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        VariantJNI.addString(nativeVariant.pointer, value)
    }

    override fun addAll(elements: Collection<Variant>): Boolean {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // A Variant.List argument is appended in one native call using its pointer. Other
        // collections are added element by element through add, and each of those calls repeats
        // the NULLPTR check. Returns true even when elements is empty.
        if (elements is Variant.List) {
            VariantJNI.addVariantList(nativeVariant.pointer, elements.variant.nativePtr())
        } else {
            for (element in elements) {
                add(element)
            }
        }
        return true
    }

    override fun set(index: Int, element: Variant): Variant {
        // 没有初始化
        check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // The old element is copied before setAt runs, so the returned value keeps its earlier
        // content and does not depend on the slot being overwritten.
        val oldValue = get(index).copy()
        VariantJNI.setAt(nativeVariant.pointer, index, element.nativePtr())
        return oldValue
    }

    override fun copy(): Variant.List {
        // 没有初始化
        check(this.variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
        // Copies the native data and hands the copy to SubVariantPool, so the result is a separate
        // list rather than a view of this one.
        return SubVariantPool.obtainList((this.variant as NativeVariant).copy())
    }

    override val size: Int
        get() {
            // 没有初始化
            check(variant != Variant.NULLPTR) { "the current variant is nullPtr, did you touch the object after its recycle?" }
            // A wrapper that passes the NULLPTR check but whose native variant is not valid
            // reports a size of 0 without calling JNI.
            if (!nativeVariant.isValid()) {
                return 0
            }
            return VariantJNI.size(nativeVariant.pointer)
        }
}
