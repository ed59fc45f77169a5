/*
 * Builds an immutable, serializable FileInfo from one chat message map, holding what a file
 * message shows: title, subtitle, icon type, status, progress and an operation button. fromMap
 * reads the message id and sender flag from the outer map, then every display field from its
 * nested "file_info" map, using an empty string, 0, 0.0 or false for any absent key.
 */
package com.tencent.wemeet.module.chat.view.im

import com.tencent.wemeet.sdk.appcommon.Variant

import java.io.Serializable

/**
 * The private fields cannot be read from outside, yet they still count in the generated equals,
 * hashCode and toString.
 */
data class FileInfo(
    val title: String,
    val subTitle: String,
    val iconType: Int,
    private val status: Int,
    val progressVisible: Boolean,
    val progressValue: Double,
    private val msgId: String,
    private val isSender: Boolean,
    val operationBtnVisible: Boolean,
    private val operationBtnType: Int
) : Serializable {
    companion object {
        fun fromMap(item: Variant.Map): FileInfo {
            // Unlike every other key here, "file_info" is read without a has() check.
            val fileInfo = item["file_info"].asMap()
            val msgId = if (item.has("msg_id")) item.getString("msg_id") else ""
            val isSender = if (item.has("msg_is_self")) item.getBoolean("msg_is_self") else false
            val title = if (fileInfo.has("title")) fileInfo.getString("title") else ""
            val subTitle = if (fileInfo.has("sub_title")) fileInfo.getString("sub_title") else ""
            val iconType = if (fileInfo.has("icon_type")) fileInfo.getInt("icon_type") else 0
            val status = if (fileInfo.has("status")) fileInfo.getInt("status") else 0
            val progressVisible = if (fileInfo.has("progress_visible")) fileInfo.getBoolean("progress_visible") else false
            val progressValue = if (fileInfo.has("progress_value")) fileInfo.getDouble("progress_value") else 0.0
            // These defaults stay in place when "operation_btn_info" is absent; when it is
            // present, "visible" and "type" still fall back on their own, so a map with only
            // "type" gives a hidden button of that type.
            var operationBtnVisible = false
            var operationBtnType = 0
            if (fileInfo.has("operation_btn_info")) {
                val operationBtnInfo = fileInfo["operation_btn_info"].asMap()
                operationBtnVisible = if (operationBtnInfo.has("visible")) operationBtnInfo.getBoolean("visible") else false
                operationBtnType = if (operationBtnInfo.has("type")) operationBtnInfo.getInt("type") else 0
            }
            return FileInfo(
                title,
                subTitle,
                iconType,
                status,
                progressVisible,
                progressValue,
                msgId,
                isSender,
                operationBtnVisible,
                operationBtnType)
        }

    }
}
