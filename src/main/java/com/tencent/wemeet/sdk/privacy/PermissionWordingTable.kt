/*
 * Builds the default permission wording: a map from lowercase permission keys to maps holding a
 * localized "title" and "content", with one entry also carrying a "content_v34" variant.
 * PrivacyDynamicResManager creates it lazily and overwrites entries with pushed wording through
 * storeWording. Outside the main process, it searches these keys to answer lookups by permission
 * name.
 */
package com.tencent.wemeet.sdk.privacy

import android.annotation.SuppressLint
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Every string is read from resources when an instance is constructed, so AppContextHolder must
 * already hold a context. The text reflects the locale at that moment and stays that way until an
 * entry is replaced. Most descriptions format the app name into the text, while the
 * read_phone_state and Bluetooth descriptions take no argument.
 */
internal class PermissionWordingTable {
    /**
     * Keys are matched case-insensitively as substrings of a full permission name, so
     * "android.permission.CAMERA" finds "camera" and "android.permission.ACCESS_FINE_LOCATION"
     * finds "access_fine_location". Some entries share text: bluetooth_connect and nearby_devices
     * use the same Bluetooth strings, and both location keys use the same title and toast
     * description. A "title_vN" or "content_vN" key wins when N equals the running SDK level. On
     * level 34, read_media_images yields its content_v34 text with the plain "title"; on level 33
     * it yields "content".
     */
    @SuppressLint("ResourceType")
    val wordingMap = Variant!!.ofMap(
            "call_phone" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_phone_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_phone_desc, AppContextHolder!!.getAppName()),
            ), "read_phone_state" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_read_phone_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_read_phone_desc),
            ), "calendar" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_calendar_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_calendar_desc, AppContextHolder!!.getAppName()),
            ), "storage" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_storage_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_storage_desc, AppContextHolder!!.getAppName()),
            ), "audio" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_audio_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_audio_desc, AppContextHolder!!.getAppName()),
            ), "camera" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_camera_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_camera_desc, AppContextHolder!!.getAppName()),
            ), "bluetooth_connect" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_bluetooth_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_bluetooth_desc),
            ), "nearby_devices" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_bluetooth_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_bluetooth_desc),
            ), "access_coarse_location" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_location_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_location_desc_toast, AppContextHolder!!.getAppName()),
            ), "access_fine_location" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_location_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_location_desc_toast, AppContextHolder!!.getAppName()),
            ), "read_contacts" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_read_contacts_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_read_contacts_desc, AppContextHolder!!.getAppName()),
            ), "post_notifications" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_notifications_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_notifications_desc_toast, AppContextHolder!!.getAppName()),
            ), "read_media_images" to Variant!!.ofMap(
                    "title" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_read_images_title),
                    "content" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_read_images_desc_toast, AppContextHolder!!.getAppName()),
                    "content_v34" to AppContextHolder!!.get()!!.getString(R.string.tmsdk_privacy_permission_read_images_desc_toast_upsidedowncake, AppContextHolder!!.getAppName()),
            )
    )
}
