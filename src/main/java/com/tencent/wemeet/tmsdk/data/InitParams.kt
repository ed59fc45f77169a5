/*
 * Holds the initialisation parameters and converts them to and from JSON. The Parcel form is that
 * same JSON written as one string, so toJSON and the JSON constructor define both formats.
 * Instances come only from the Builder or from JSON. The Builder sets only the app name, the SaaS
 * credentials and the language, leaving the environment fields empty and debug mode off.
 */
package com.tencent.wemeet.tmsdk.data

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * What the SDK is initialised with. It crosses to the wemeet process as a Parcelable and is kept
 * between runs as JSON (TMKVWrapper).
 */
class InitParams private constructor(
    val appName: String,
    val sdkId: String,
    val sdkToken: String,
    val preferLanguage: String,
    val envId: String,
    val envName: String,
    val envDomain: String,
    val envDebugMode: Boolean
) : Parcelable {

    /** Reads back what toJSON wrote. */
    constructor(json: String) : this(JSONObject(json))

    /**
     * optString and optBoolean return empty strings and false for missing keys instead of
     * throwing, so partial JSON still builds an instance.
     */
    private constructor(json: JSONObject) : this(
        json.optString("appName"),
        json.optString("sdkId"),
        json.optString("sdkToken"),
        json.optString("preferLanguage"),
        json.optString("envId"),
        json.optString("envName"),
        json.optString("envDomain"),
        json.optBoolean("envDebugMode")
    )

    fun toJSON(): String = JSONObject()
        .put("appName", appName)
        .put("sdkId", sdkId)
        .put("sdkToken", sdkToken)
        .put("preferLanguage", preferLanguage)
        .put("envId", envId)
        .put("envName", envName)
        .put("envDomain", envDomain)
        .put("envDebugMode", envDebugMode)
        .toString()

    override fun toString(): String = toJSON()

    override fun describeContents(): Int = 0

    /**
     * Writes only the JSON string. CREATOR reads it back through the String constructor, so both
     * sides must keep the same keys.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(toJSON())
    }

    class Builder @JvmOverloads constructor(private val appName: String = "") {
        private var sdkId = ""
        private var sdkToken = ""
        private var preferLanguage = ""
        private var envId = ""
        private var envName = ""
        private var envDomain = ""
        private var envDebugMode = false

        fun setSaasParams(sdkId: String, sdkToken: String): Builder = apply {
            this.sdkId = sdkId
            this.sdkToken = sdkToken
        }

        fun setPreferLanguage(language: String): Builder = apply { preferLanguage = language }

        fun build() = InitParams(appName, sdkId, sdkToken, preferLanguage, envId, envName, envDomain, envDebugMode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InitParams> {
            // A null string from the parcel falls back to an empty JSON object, which yields
            // all-default fields.
            override fun createFromParcel(source: Parcel) = InitParams(source.readString() ?: "{}")
            override fun newArray(size: Int) = arrayOfNulls<InitParams>(size)
        }
    }
}
