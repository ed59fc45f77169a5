package com.tencent.wemeet.sdk.libraryloader

/**
 * so 库文件信息
 */
internal data class SoInfoEntry(val soName: String, val crc: Long, private val fileSize: Long, val abi: String)
