/*
 * Carries a join request across processes as a Parcelable built only through its Builder.
 * writeToParcel and CREATOR must keep the same field order, and booleans travel as ints.
 */
package com.tencent.wemeet.tmsdk.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A request to join the meeting of [meetingCode], with the devices to open on entry.
 */
class JoinParams private constructor(
    val meetingCode: String,
    val userDisplayName: String,
    val micOn: Boolean,
    val speakerOn: Boolean,
    val cameraOn: Boolean
) : Parcelable {

    override fun toString(): String =
        "JoinParams(meetingCode=$meetingCode, userDisplayName=$userDisplayName, micOn=$micOn, speakerOn=$speakerOn, cameraOn=$cameraOn)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(meetingCode)
        dest.writeString(userDisplayName)
        // Booleans are written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(if (micOn) 1 else 0)
        dest.writeInt(if (speakerOn) 1 else 0)
        dest.writeInt(if (cameraOn) 1 else 0)
    }

    /**
     * Accepts a null meeting code, which becomes an empty string at build.
     */
    class Builder(private val meetingCode: String?) {
        private var userDisplayName = ""
        private var micOn = false
        /**
         * Defaults: speaker on, microphone and camera off, empty display name.
         */
        private var speakerOn = true
        private var cameraOn = false

        fun setUserDisplayName(name: String): Builder = apply { userDisplayName = name }
        fun setMicOn(on: Boolean): Builder = apply { micOn = on }
        fun setSpeakerOn(on: Boolean): Builder = apply { speakerOn = on }
        fun setCameraOn(on: Boolean): Builder = apply { cameraOn = on }

        fun build() = JoinParams(meetingCode ?: "", userDisplayName, micOn, speakerOn, cameraOn)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JoinParams> {
            // Reads in the order written: two strings, then mic, speaker and camera. A null string
            // becomes empty.
            override fun createFromParcel(source: Parcel) = JoinParams(
                source.readString() ?: "", source.readString() ?: "",
                source.readInt() == 1, source.readInt() == 1, source.readInt() == 1
            )

            override fun newArray(size: Int) = arrayOfNulls<JoinParams>(size)
        }
    }
}
