package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One picked or shot item. [path] is where it was picked from (a content uri from Android Q on),
 * [androidQToPath] its copy in the app's sandbox, [compressPath] and [cutPath] the outputs of
 * compression and cropping.
 */
class LocalMedia(
    var path: String? = null,
    var mimeType: String? = null,
    var size: Long = 0L,
) : Parcelable {
    var androidQToPath: String? = null
    var compressPath: String? = null
    var cutPath: String? = null
    var isCompressed: Boolean = false
    var isCut: Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(mimeType)
        dest.writeLong(size)
        dest.writeString(androidQToPath)
        dest.writeString(compressPath)
        dest.writeString(cutPath)
        dest.writeInt(if (isCompressed) 1 else 0)
        dest.writeInt(if (isCut) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocalMedia> {
        override fun createFromParcel(source: Parcel): LocalMedia =
            LocalMedia(source.readString(), source.readString(), source.readLong()).apply {
                androidQToPath = source.readString()
                compressPath = source.readString()
                cutPath = source.readString()
                isCompressed = source.readInt() == 1
                isCut = source.readInt() == 1
            }

        override fun newArray(size: Int): Array<LocalMedia?> = arrayOfNulls(size)
    }
}
