/*
 * Handles two bridge sub-types. Image preview starts the activity built by
 * BaseModuleConfig.imagePreviewIntentBuilder, with the path as an extra, and opening a file in the
 * meeting goes through FileShareHelper. Both handlers silently ignore a missing or empty "path"
 * param, and handleMessage still returns true for them. Other sub-types go to WebPlugin.
 */
package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.FileShareHelper

// 调起图片预览
private const val SUB_TYPE_OPEN_IMAGE_PREVIEW = 614

// 在会中打开文件
private const val SUB_TYPE_OPEN_FILE_FROM_MEETING = 618

internal class OpenFileWebPlugin(hostBrowser: BaseBrowserView) : WebPlugin(hostBrowser) {

    override fun handleMessage(subType: Int, msgBody: Variant.Map): Boolean {
        when (subType) {
            SUB_TYPE_OPEN_IMAGE_PREVIEW -> launchFileIntent(msgBody)
            SUB_TYPE_OPEN_FILE_FROM_MEETING -> openFileInMeeting(msgBody)
            else -> return super.handleMessage(subType, msgBody)
        }
        return true
    }

    /**
     * 打开图片预览
     */
    private fun launchFileIntent(msgBody: Variant.Map) {
        val paramMap = msgBody["param"].asMap()
        if (!paramMap.has("path")) {
            return
        }

        val fileKey = paramMap.getString("path")
        if (fileKey.isEmpty()) {
            return
        }
        val intent = BaseModuleConfig.imagePreviewIntentBuilder.invoke(activity)
        // The "path" param is passed on unchanged as the intent's "path" extra.
        intent.putExtra("path", fileKey)

        activity.startActivity(intent)
    }

    /**
     * 在会议内部打开文件
     */
    private fun openFileInMeeting(msgBody: Variant.Map) {
        val paramMap = msgBody["param"].asMap()
        if (!paramMap.has("path")) {
            return
        }

        val path = paramMap.getString("path")
        if (path.isEmpty()) {
            return
        }
        FileShareHelper.openFile(activity, path)
    }

}
