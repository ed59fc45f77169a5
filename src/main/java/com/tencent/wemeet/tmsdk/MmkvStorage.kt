/*
 * Provides one process-wide, multi-process MMKV instance behind the KeyValueStore interface. Setup
 * runs once, when the object is first touched. It picks the module directory and flags a one-time
 * migration if that directory did not exist yet. It then initializes MMKV with a ReLinker-based
 * native loader and MmkvLogger, and opens the instance. Every typed getter and setter wraps one
 * MMKV call. On IllegalArgumentException it logs the error, and a getter then returns the caller's
 * default while a setter drops the write.
 */
package com.tencent.wemeet.tmsdk

import android.content.Context
import com.tencent.wemeet.mmkv.MMKV
import com.tencent.wemeet.mmkv.MMKVLogLevel
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.getPackageInfo
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinker
import com.tencent.wemeet.sdk.module.ModuleDirectory
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.version.longVersionCode

object MmkvStorage : KeyValueStore {
    /**
     * Set by MMKV.initialize and read by openMmkv, so initialize must run before openMmkv.
     */
    private var mmkvRootDir: String
    /**
     * Declared above the init block, so its false initializer runs first and init can then raise
     * it. Moving this line below init would reset the flag after it was set.
     */
    private var needsMigration = false
    private val mmkv: MMKV

    init {
        // A missing directory is taken to mean the first run with MMKV, which triggers the
        // SharedPreferences import in openMmkv.
        val libDir = ModuleDirectory.getDirectory(AppContextHolder.getApplication(), 14)
        if (!libDir.exists()) {
            needsMigration = true
            LoggerHolder.log(6, LogTag.DEFAULT.name, "first integrate, migration true", null, "unknown_file", "unknown_method", 0)
            libDir.mkdirs()
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, "WeMeet mmkv init", null, "unknown_file", "unknown_method", 0)
        // Initialization must come before mmkvWithID. If it throws, object initialization fails.
        mmkvRootDir = MMKV.initialize(AppContextHolder.getApplication(), libDir.canonicalPath, ::onLibraryLoad, MMKVLogLevel.LevelInfo, MmkvLogger())
        mmkv = openMmkv()
    }

    /**
     * MMKV calls this to load its native library. The version key joins versionName and the long
     * version code, e.g. "5.1.0_510".
     */
    private fun onLibraryLoad(libraryName: String) {
        val context = AppContextHolder.getApplication()
        val info = AppContextHolder.getApplication().getPackageInfo()
        ReLinker.loadLibrary(context, libraryName, "${info.versionName}_${info.longVersionCode()}")
    }

    private fun openMmkv(): MMKV {
        val mmkvName = "${AppContextHolder.getApplication().packageName}:wemeet.tmsdk.mmkv"

        // mode 2: multi-process
        val mmkv = MMKV.mmkvWithID(mmkvName, 2, "V0VNRUVULlRNU0RLLk1NS1YuMTY4OTY2OTQ0Ng", mmkvRootDir)
            ?: throw IllegalArgumentException("mmkv instance failed.")

        if (needsMigration) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "WeMeet mmkv migrate start", null, "unknown_file", "unknown_method", 0)
            // Cleared before importing so the import runs at most once per process.
            needsMigration = false
            val originSp = AppContextHolder.getApplication().getSharedPreferences("tmsdk_config", Context.MODE_PRIVATE)
            // Copies all entries of the old "tmsdk_config" preferences, then empties that file
            // asynchronously via apply.
            mmkv.importFromSharedPreferences(originSp)
            originSp.edit().clear().apply()
        }
        return mmkv
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        var result: Int = defaultValue
        try {
            // decodeInt itself returns defaultValue when the key is absent.
            result = mmkv.decodeInt(key, defaultValue)
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return result
    }

    override fun putInt(key: String, value: Int) {
        try {
            mmkv.encode(key, value)
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        var result: Boolean = defaultValue
        try {
            result = mmkv.decodeBool(key, defaultValue)
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return result
    }

    override fun putBoolean(key: String, value: Boolean) {
        try {
            mmkv.encode(key, value)
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        var result: Long = defaultValue
        try {
            result = mmkv.decodeLong(key, defaultValue)
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return result
    }

    override fun putLong(key: String, value: Long) {
        try {
            mmkv.encode(key, value)
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    override fun getString(key: String, default: String): String {
        var result: String = default
        try {
            // A null decode result leaves the default in place, so callers never receive null.
            mmkv.decodeString(key, default)?.let { result = it }
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return result
    }

    override fun putString(key: String, value: String) {
        try {
            mmkv.encode(key, value)
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }
}
