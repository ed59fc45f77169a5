/*
 * Immutable list row whose snake_case constructor parameters become camelCase properties. It
 * offers three comparisons of increasing detail: identity by view type and id, equality of the
 * visible content, and a map of only the changed fields for a partial rebind. equals and hashCode
 * cover all nine fields, so they are stricter than the content check.
 */
package com.tencent.wemeet.module.mediaprocess.view

class VideoDecorationItem(
    viewType: VideoDecorationItemType = VideoDecorationItemType.Normal,
    type: Int = 0,
    data_id: Int = 0,
    text: String = "",
    path: String = "",
    amount_icon: String = "",
    download_progress: Double = 0.0,
    download_status: Int = 0,
    is_selected: Boolean = false,
) {

    val viewType = viewType
    val type = type
    val dataId = data_id
    val text = text
    val path = path
    val amountIcon = amount_icon
    val downloadProgress = download_progress
    val downloadStatus = download_status
    val isSelected = is_selected

    /**
     * Identity ignores every other field, so an item whose id stays the same but whose path,
     * selection or download state changes counts as the same item with new content.
     */
    fun isSameItem(other: VideoDecorationItem): Boolean {
        return viewType == other.viewType &&
                dataId == other.dataId
    }

    /**
     * Compares the same five fields that getChangePayload can report; a change only in text or
     * type counts as the same content.
     */
    fun isContentSame(other: VideoDecorationItem): Boolean {
        return path == other.path &&
                amountIcon == other.amountIcon &&
                isSelected == other.isSelected &&
                downloadStatus == other.downloadStatus &&
                downloadProgress == other.downloadProgress
    }

    /**
     * Keys use the snake_case field names, and the values come from newItem. The map is empty when
     * none of the five fields differ.
     */
    fun getChangePayload(newItem: VideoDecorationItem): HashMap<String, Any?> {
        val payload = HashMap<String, Any?>()
        if (path != newItem.path) {
            payload["path"] = newItem.path
        }
        if (amountIcon != newItem.amountIcon) {
            payload["amount_icon"] = newItem.amountIcon
        }
        if (isSelected != newItem.isSelected) {
            payload["is_selected"] = newItem.isSelected
        }
        if (downloadStatus != newItem.downloadStatus) {
            payload["download_status"] = newItem.downloadStatus
        }
        // A progress change is reported only while the new status is 1. For example, 0.3 to 0.5
        // with status 1 gives download_status=1 and download_progress=0.5, but the same change
        // with status 2 adds no progress entry.
        if (downloadProgress != newItem.downloadProgress) {
            if (newItem.downloadStatus == 1) {
                payload["download_status"] = newItem.downloadStatus
                payload["download_progress"] = newItem.downloadProgress
            }
        }
        return payload
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoDecorationItem) return false

        if (viewType != other.viewType) return false
        if (type != other.type) return false
        if (dataId != other.dataId) return false
        if (text != other.text) return false
        if (path != other.path) return false
        if (amountIcon != other.amountIcon) return false
        if (downloadProgress.compareTo(other.downloadProgress) != 0) return false
        if (downloadStatus != other.downloadStatus) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Hashes the same nine fields that equals compares, so equal items always get the same hash.
     */
    override fun hashCode(): Int {
        var result = viewType.hashCode()
        result = 31 * result + type
        result = 31 * result + dataId
        result = 31 * result + text.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + amountIcon.hashCode()
        result = 31 * result + downloadProgress.hashCode()
        result = 31 * result + downloadStatus
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "VideoDecoration(viewType=$viewType, type=$type, data_id=$dataId, text=$text, path=$path, amount_icon=$amountIcon, download_progress=$downloadProgress, download_status=$downloadStatus, is_selected=$isSelected)"
    }
}
