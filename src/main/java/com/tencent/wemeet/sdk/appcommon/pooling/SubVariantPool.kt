/*
 * Pools the map, list and primitive wrapper objects that hold an inner variant, each in its own
 * `CommonObjectPool` of 50. The pointer-taking `obtain` methods first get an inner `NativeVariant`
 * from `SimpleVariantPool`, then reuse or create a wrapper and attach the inner variant to it. The
 * overloads that take an existing variant skip the first step. The `recycle` methods return only
 * the wrapper. Off the main thread, each `obtain` constructs new objects and each `recycle` does
 * nothing.
 */
package com.tencent.wemeet.sdk.appcommon.pooling

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.variant.NativeVariant
import com.tencent.wemeet.sdk.appcommon.variant.NativeVariantList
import com.tencent.wemeet.sdk.appcommon.variant.NativeVariantMap

/**
 * 提供复合对象的池，分别为 [NativeVariantMap]，[Variant.Primitive]，[NativeVariantList]
 * */
object SubVariantPool {
    /**
     * Capacity is per type, so up to 50 of each wrapper can wait, and a pooled wrapper only comes
     * back as the same type.
     */
    private val mMapPool: CommonObjectPool<NativeVariantMap> = CommonObjectPool(50)
    private val mPrimitivePool: CommonObjectPool<Variant.Primitive> = CommonObjectPool(50)
    private val mListPool: CommonObjectPool<NativeVariantList> = CommonObjectPool(50)


    /**
     *  obtain from pool.
     */
    fun obtainMap(nativePtr: Long, shouldReleasePtr: Boolean = false): NativeVariantMap {
        // The inner variant is obtained before the wrapper. Whether the wrapper is reused or new,
        // it always ends up holding this inner variant.
        val variant =
            SimpleVariantPool.obtain(nativePtr, shouldReleasePtr)
        val map = mMapPool.obtain()
        return if (map != null) {
            // The inner variant the reused wrapper held before is overwritten here, not recycled.
            map.variant = variant
            map
        } else {
            NativeVariantMap(variant)
        }
    }

    /**
     * Does not touch `SimpleVariantPool`; the given variant is attached as it is.
     */
    fun obtainMap(innerVariant: NativeVariant): NativeVariantMap {
        val map = mMapPool.obtain()
        return if (map != null) {
            map.variant = innerVariant
            map
        } else {
            NativeVariantMap(innerVariant)
        }
    }

    /**
     * Leaves the wrapped variant alone. Pass it to `SimpleVariantPool.recycle` separately if it
     * should be reused too.
     */
    fun recycleMap(mapVariant: NativeVariantMap) {
        mMapPool.recycle(mapVariant)
    }

    /**
     * recycle sub variant for pool.
     */
    fun recycleMap(mapVariant: Variant.Map) {
        // Other `Variant.Map` implementations are ignored.
        if (mapVariant is NativeVariantMap) {
            mMapPool.recycle(mapVariant)
        }
    }

    /**
     *  obtain from pool.
     */
    fun obtainList(nativePtr: Long, shouldReleasePtr: Boolean = false): NativeVariantList {
        // Same two-step order as `obtainMap`: inner variant first, then the wrapper.
        val variant =
            SimpleVariantPool.obtain(nativePtr, shouldReleasePtr)
        val list = mListPool.obtain()
        return if (list != null) {
            list.variant = variant
            list
        } else {
            NativeVariantList(variant)
        }
    }

    fun obtainList(innerVariant: NativeVariant): NativeVariantList {
        val list = mListPool.obtain()
        return if (list != null) {
            list.variant = innerVariant
            list
        } else {
            NativeVariantList(innerVariant)
        }
    }

    fun recycleList(listVariant: NativeVariantList) {
        mListPool.recycle(listVariant)
    }

    /**
     * recycle sub variant for pool.
     */
    fun recycleList(listVariant: Variant.List) {
        // Other `Variant.List` implementations are ignored.
        if (listVariant is NativeVariantList) {
            mListPool.recycle(listVariant)
        }
    }

    /**
     *  obtain from pool.
     */
    fun obtainPrimitive(nativePtr: Long, shouldReleasePtr: Boolean = false): Variant.Primitive {
        val variant =
            SimpleVariantPool.obtain(nativePtr, shouldReleasePtr)
        val primitive = mPrimitivePool.obtain()
        return if (primitive != null) {
            primitive.variant = variant
            primitive
        } else {
            Variant.Primitive(variant)
        }
    }

    /**
     * Accepts any `Variant`, not only `NativeVariant`, because `Primitive` holds a plain
     * `Variant`.
     */
    fun obtainPrimitive(innerVariant: Variant): Variant.Primitive {
        val primitive = mPrimitivePool.obtain()
        return if (primitive != null) {
            primitive.variant = innerVariant
            primitive
        } else {
            Variant.Primitive(innerVariant)
        }
    }

    /**
     * No type check is needed, since the pool's element type is `Variant.Primitive` itself.
     */
    fun recyclePrimitive(primitiveVariant: Variant.Primitive) {
        mPrimitivePool.recycle(primitiveVariant)
    }

}
