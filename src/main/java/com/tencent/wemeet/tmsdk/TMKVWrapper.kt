/*
 * Adds SDK-specific keys on top of MmkvStorage and otherwise passes every typed read and write
 * straight through. The main process keeps the rebind flag in memory and also writes it to the
 * shared multi-process store. Other processes read the stored copy, which defaults to true. Init
 * params are stored as JSON under "init_param", and an empty string marks them as cleared.
 */
package com.tencent.wemeet.tmsdk

import android.content.Context
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

/**
 * 封装SP存储读写和特殊/缓存Key逻辑
 */
object TMKVWrapper : KeyValueStore {

    /**
     * Touching TMKVWrapper therefore triggers MmkvStorage's one-time MMKV setup and migration.
     */
    private val store: KeyValueStore = createStore()

    private fun createStore(): KeyValueStore {
        return MmkvStorage
    }

    private var supportWeMeetRebind = true

    fun setSupportWeMeetRebind(isSupport: Boolean) {
        SdkLogUtils.info { "set supportWeMeetRebind: $isSupport" }
        this.supportWeMeetRebind = isSupport
        store.putBoolean("isSupportWeMeetRebind", isSupport)
    }

    fun isSupportWeMeetProcessRebind(application: Context): Boolean {
        // Example: after setSupportWeMeetRebind(false) in the main process, the main process
        // returns false from memory. Another process reads the stored false, or true if the flag
        // was never written.
        val supportRebind = if (ProcessUtils.isMainProcess(application)) {
            supportWeMeetRebind
        } else {
            store.getBoolean("isSupportWeMeetRebind", true)
        }
        SdkLogUtils.info { "getSupportWeMeetRebind: $supportRebind" }
        return supportRebind
    }

    fun saveInitParams(initParams: InitParams) {
        val saveInitParams = initParams.toJSON()
        store.putString("init_param", saveInitParams)
        SdkLogUtils.info { "saveInitParams $saveInitParams" }
    }

    fun clearInitParams() {
        // Writes an empty string instead of removing the key; getSavedInitParams treats an empty
        // value as no params.
        store.putString("init_param", "")
        SdkLogUtils.info { "clearInitParams" }
    }

    fun getSavedInitParams(): InitParams? {
        val savedInitParams: String = store.getString("init_param")
        SdkLogUtils.info { "getSavedInitParams $savedInitParams" }
        // An empty stored value yields null; anything else is parsed by the InitParams string
        // constructor.
        return if (!savedInitParams.isEmpty()) InitParams(savedInitParams) else null
    }

    /**
     * These overrides delegate unchanged, so errors and defaults follow MmkvStorage's handling.
     */
    override fun getInt(key: String, defaultValue: Int): Int = store.getInt(key, defaultValue)
    override fun putInt(key: String, value: Int) = store.putInt(key, value)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = store.getBoolean(key, defaultValue)
    override fun putBoolean(key: String, value: Boolean) = store.putBoolean(key, value)

    override fun getLong(key: String, defaultValue: Long): Long = store.getLong(key, defaultValue)
    override fun putLong(key: String, value: Long) = store.putLong(key, value)

    override fun getString(key: String, default: String): String = store.getString(key, default)
    override fun putString(key: String, value: String) = store.putString(key, value)

}
