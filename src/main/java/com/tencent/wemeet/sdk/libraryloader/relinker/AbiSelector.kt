/*
 * Picks the ABI to load native libraries for. A value pinned with setCurrentAbi wins; otherwise
 * the result is the best of arm64-v8a and armeabi-v7a that the device lists. The 64-bit choice
 * also needs the current process to be 64-bit. That check runs lazily on the first selectAbi call
 * that reaches it, is logged once, and is cached for the life of the process.
 */
package com.tencent.wemeet.sdk.libraryloader.relinker

import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal object AbiSelector {
    val instance: AbiSelector get() = this
    private val is64BitLazy = lazy {
        detectIs64Bit().apply {
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                "current process is ${if(this) "arm64-v8a" else "armeabi-v7a"}",
                null, "unknown_file", "unknown_method", 0)
        }
    }
    /**
     * Override set by setCurrentAbi; while it is non-null, selectAbi returns it unchanged without
     * checking device support.
     */
    private var currentAbi:String? = null

    private val is64Bit by is64BitLazy

    fun setCurrentAbi(abi:String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "current abi: $abi", null, "unknown_file", "unknown_method", 0)
        currentAbi = abi
    }

    fun getSupportedAbis():Array<String> {
        return when {
            // Prefers the full ordered list; the CPU_ABI fields give at most two entries.
            Build.SUPPORTED_ABIS.isNotEmpty() -> Build.SUPPORTED_ABIS
            !TextUtils.isEmpty(Build.CPU_ABI2) -> arrayOf(Build.CPU_ABI,Build.CPU_ABI2)
            else -> arrayOf(Build.CPU_ABI)
        }
    }

    /**
     * 选择合适的abi
     */
    fun selectAbi():String{
        if(currentAbi!= null)
            return currentAbi!!

        val abis = getSupportedAbis()
        return when {
            // Example: the device lists arm64-v8a and armeabi-v7a but the process runs 32-bit, so
            // this case fails and armeabi-v7a is returned. With neither listed, the result is an
            // empty string.
            abis.contains("arm64-v8a") && is64Bit -> "arm64-v8a"
            abis.contains("armeabi-v7a") -> "armeabi-v7a"
            else -> ""
        }
    }

    private fun detectIs64Bit():Boolean {
        // Three tiers: Process.is64Bit on API 23 and up, a reflective probe of the art library
        // path on API 22, and true on older versions or when the probe throws or returns a
        // non-String.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            return Process.is64Bit()
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 /* 5.1 */){
            // 通过 art 库所在路径是否包含 lib64 判断当前进程是否为 64 位
            try {
                val classLoader = AppContextHolder.instance.context.classLoader
                // findLibrary is looked up on the loader's class and then on each superclass. If no
                // class declares it, the lookup throws and the catch below handles it.
                var cls: Class<*>? = classLoader.javaClass
                var method: java.lang.reflect.Method? = null
                while (method == null && cls != null) {
                    method = try { cls.getDeclaredMethod("findLibrary", String::class.java) } catch (e: NoSuchMethodException) { null }
                    cls = cls.superclass
                }
                method!!.isAccessible = true
                val path = method.invoke(classLoader, "art")
                if (path is String) {
                    return path.contains("lib64")
                }
            }catch (e:Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "abi judge error: $e", null, "unknown_file", "unknown_method", 0)
            }
        }

        // 无法判断时默认按 64 位处理
        return true
    }
}
