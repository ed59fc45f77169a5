/*
 * Wraps native pointers in pooled `NativeVariant` objects, using a `CommonObjectPool` of capacity
 * 200. `obtain` re-points a pooled instance at the new pointer or constructs one when the pool
 * yields null. `recycle` accepts any `Variant` but pools only `NativeVariant` instances other than
 * `Variant.NULLPTR`. Counters in `report` record the outcomes, but only while `openStatistics` is
 * true.
 */
package com.tencent.wemeet.sdk.appcommon.pooling

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.variant.NativeVariant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.os.OsMessageIds
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 对象池，管理 [NativeVariant] 对象
 *
 * 提供obtain，recycle方法
 *
 * 属于底层，上层应该使用[SubVariantPool]
 * */
object SimpleVariantPool {

    private const val openStatistics: Boolean = false

    private val mPool: CommonObjectPool<NativeVariant> = CommonObjectPool(200)

    /**
     * On reuse, only `pointer`, `shouldRelease` and `looperMessageId` are reassigned; any other
     * field keeps what `onBackToPool` left. For example, `shouldReleasePtr` = true gives
     * `looperMessageId` -1, and false gives the `Common_VariantMessageRelease` id.
     */
    internal fun obtain(nativePtr: Long, shouldReleasePtr: Boolean = false): NativeVariant {
        val variant = mPool.obtain()
        return if (variant != null) {
            variant.pointer = nativePtr
            variant.shouldRelease = shouldReleasePtr
            if (shouldReleasePtr) {
                variant.looperMessageId = -1L
            } else {
                variant.looperMessageId = OsMessageIds.Common_VariantMessageRelease.id
            }
            report.recordSucObtain()
            variant
        } else {
            report.recordNewInstance()
            NativeVariant(nativePtr, shouldReleasePtr)
        }
    }


    /**
     * The nested call resolves to the private `NativeVariant` overload through the smart cast, so
     * it does not recurse. Other `Variant` types are ignored.
     */
    fun recycle(variant: Variant) {
        if (variant is NativeVariant) {
            recycle(variant)
        }
    }

    private fun recycle(variant: NativeVariant) {
        // If the shared `NULLPTR` instance were pooled, a later `obtain` would overwrite its
        // pointer.
        if (variant === Variant.NULLPTR) {
            if (BaseSDKContext.instance.isDebug()) {
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    "VariantPool| NULLPTR variant can not be recycled",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
            return
        }

        mPool.recycle(variant)
        // Counted even when `mPool` dropped the object because it was off the main thread, full,
        // or a duplicate.
        report.recordSucRecycled()
    }

    internal class VariantPoolStatistics {
        private var sucObtainNum: Int = 0

        private var newInstanceNum: Int = 0

        private var recycledNum:Int = 0

        private var gcNum: Int = 0

        fun recordSucObtain() { if (ableToRecord()) sucObtainNum++ }

        fun recordNewInstance() { if (ableToRecord()) newInstanceNum++ }

        fun recordSucRecycled() { if (ableToRecord()) recycledNum++ }

        fun recordGc() { if (ableToRecord()) gcNum++ }

        fun dumpPoolReport() {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "VariantPool| sucObtainNum:$sucObtainNum || newInstanceNum:$newInstanceNum || recycledNum:$recycledNum",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            //该值为当前池对象回收的比例，该比例越高，该池效益越高
            val recycledRate = recycledNum.toDouble()/(recycledNum + gcNum)

            // The rate above is `recycledNum / (recycledNum + gcNum)`. For example, 30 recycled
            // and 10 gc gives 0.75, and 0 and 0 gives NaN.
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "VariantPool| gcNum:$gcNum || current recycler rate=$recycledRate",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }

        /**
         * Every `record*` method checks this. With `openStatistics` false, all counters stay 0 and
         * the dump reports zeros.
         */
        fun ableToRecord(): Boolean {
            return openStatistics
        }
    }

    internal val report = VariantPoolStatistics()

}
