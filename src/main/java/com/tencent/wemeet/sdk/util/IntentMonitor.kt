/*
 * Stamps intents with app-version and channel extras and checks incoming intents against them. It
 * also measures the parcelled size of an intent's extras and swaps in a reparcelled copy. On the
 * sending side, preProcessIntent appends the markers and then runs checkBundleSize.
 * checkIntentVersion tests intents carrying those markers. supportIntentAppVersionCheck switches
 * the stamping and the check off together.
 */
package com.tencent.wemeet.sdk.util

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.base.app.AppVersion
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object IntentMonitor {
    /**
     * When false, no markers are written and checkIntentVersion accepts every intent.
     */
    var supportIntentAppVersionCheck = true
    private const val INTENT_EXTRA_APP_VERSION = "com.tencent.meeting.workaround.intent.app.version"
    private const val INTENT_EXTRA_APP_CHANNEL = "com.tencent.meeting.workaround.intent.app.channel"

    /**
     * Returns false only when the channel is "Sdk" or absent and the version extra differs from
     * the current full version. For example, with no channel, version "X" and current "Y", the
     * result is false. An intent with no extras, with another channel or with no version passes.
     */
    fun checkIntentVersion(intent: Intent): Boolean {
        if (!supportIntentAppVersionCheck) {
            return true
        }

        val extras = intent.extras
        if (extras != null) {
            val justJudgeWmVersion = extras.getString(INTENT_EXTRA_APP_CHANNEL, "Sdk") == "Sdk"
            if (!justJudgeWmVersion) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "this is intent jump between different product lines,just pass", null, "unknown_file", "unknown_method", 0)
                return true
            }
            // Defaulting to the current version lets an intent without the version extra pass.
            val version = extras.getString(INTENT_EXTRA_APP_VERSION, AppVersion.getFullVersion())
            if (version != AppVersion.getFullVersion()) {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "intent version not matched, intent version is:${version}current app version is:${AppVersion.getFullVersion()}", null, "unknown_file", "unknown_method", 0)
            }
            return (version == AppVersion.getFullVersion())
        }
        return true
    }

    fun preProcessIntent(intent: Intent, caller: String) {
        try {
            appendAppVersionAndChannelData(intent);
        } catch (e: Throwable) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
        }

        checkBundleSize(intent, caller)
    }

    private fun appendAppVersionAndChannelData(intent: Intent) {
        if (supportIntentAppVersionCheck) {
            intent.putExtra(INTENT_EXTRA_APP_VERSION, AppVersion.getFullVersion())
            intent.putExtra(INTENT_EXTRA_APP_CHANNEL, "Sdk")
        }
    }

    /**
     * If toString throws, the exception text is returned instead, so the statistic is still sent.
     */
    private fun toStringSafely(intent: Intent): String {
        return try {
            intent.toString()
        } catch (e: Throwable) {
            e.toString()
        }
    }

    /**
     * Writes the extras to a Parcel to measure them. It then reads the same parcel back into a
     * fresh Bundle and sets it into the Intent's private mExtras field by reflection.
     */
    private fun checkBundleSize(intent: Intent, caller: String) {
        val bundle = intent.extras ?: return

        val parcel = Parcel.obtain()
        bundle.writeToParcel(parcel, 0)
        val size = parcel.dataSize()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "size = $size", null, "unknown_file", "unknown_method", 0)

        var shouldHandleBigData = false
        // 300 * 1024 = 307200 bytes. At or above this size a sticky statistic is sent and big-data
        // handling is requested.
        if (size >= 300 * 1024 /*byte*/) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "intent data is larger than 300k caller = $caller", null, "unknown_file", "unknown_method", 0)
            Statistics.statSticky(
                "meeting_intent_large_warning",
                mapOf(
                    "intent_msg" to toStringSafely(intent),
                    "bundle_size" to size.toString(),
                    "caller" to caller
                )
            )
            shouldHandleBigData = true

            if (!IntentDataHelper.hasHandleBigDataFlag(intent)) {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "large data exception without IntentDataHelper HandleBigData", null, "unknown_file", "unknown_method", 0)
            }
        }

        try {
            val mExtrasField = intent.javaClass.getDeclaredField("mExtras")
            mExtrasField.isAccessible = true
            // Rewinds the parcel written above so createFromParcel reads from its start.
            parcel.setDataPosition(0)
            val copy = Bundle.CREATOR.createFromParcel(parcel)
            // The copy gets this object's class loader for unparcelling its values.
            copy.classLoader = javaClass.classLoader
            mExtrasField.set(intent, copy)
            // handleBigData runs only after the copy is set, so it works on the fresh Bundle. A
            // reflection failure skips it.
            if (shouldHandleBigData) {
                IntentDataHelper.handleBigData(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerHolder.log(1, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
        }

        parcel.recycle()
    }
}
