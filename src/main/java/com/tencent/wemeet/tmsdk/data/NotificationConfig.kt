/*
 * Parcels the notification's small icon resource id as a single int. writeToParcel and CREATOR
 * must stay symmetric.
 */
package com.tencent.wemeet.tmsdk.data

import android.os.Parcel
import android.os.Parcelable

/**
 * How the meeting's notification looks: its small icon.
 */
class NotificationConfig(val smallIconResId: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(smallIconResId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationConfig> {
            // Reads back the single int that writeToParcel wrote.
            override fun createFromParcel(source: Parcel) = NotificationConfig(source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<NotificationConfig>(size)
        }
    }
}
