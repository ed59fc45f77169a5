package com.tencent.wemeet.tmsdk

/**
 * getString falls back to the default the caller passes.
 */
interface KeyValueStore {
    /**
     * 存储键值对
     *
     * @param key 键
     * @param value 值
     */
    fun putString(key: String, value: String)


    /**
     * 存储键值对
     *
     * @param key 键
     * @param value 值
     */
    fun putLong(key: String, value: Long)


    /**
     * 存储键值对
     *
     * @param key 键
     * @param value 值
     */
    fun putInt(key: String, value: Int)


    /**
     * 存储键值对
     *
     * @param key 键
     * @param value 值
     */
    fun putBoolean(key: String, value: Boolean)


    /**
     * 获取键值对
     *
     * @param key 键
     * @param default 默认值
     */
    fun getBoolean(key: String, default: Boolean): Boolean


    /**
     * 获取键值对
     *
     * @param key 键
     * @param default 默认值
     */
    fun getInt(key: String, default: Int): Int


    /**
     * 获取键值对
     *
     * @param key 键
     * @param default 默认值
     */
    fun getLong(key: String, default: Long): Long


    /**
     * 获取键值对
     *
     * @param key 键
     * @param default 默认值
     */
    fun getString(key: String, default: String = ""): String
}
