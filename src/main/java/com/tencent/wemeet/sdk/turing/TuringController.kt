package com.tencent.wemeet.sdk.turing

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Statistics
import java.util.UUID

/**
 * The device risk shield: a device id (WmId) kept across launches and the account it is bound to,
 * reported as tickets when the core asks.
 */
object TuringController {
    private const val PREFS = "turing"
    private const val KEY_WM_ID = "wm_id"

    var isStarted = false
        private set
    private var uniqueId = ""

    fun start() {
        isStarted = true
    }

    fun bindUniqueId(uniqueId: String) {
        this.uniqueId = uniqueId
    }

    fun wmId(): String {
        val prefs = AppContextHolder.application.getSharedPreferences(PREFS, 0)
        return prefs.getString(KEY_WM_ID, null) ?: blockingResetWmId()
    }

    fun blockingResetWmId(): String {
        val id = UUID.randomUUID().toString()
        AppContextHolder.application.getSharedPreferences(PREFS, 0).edit().putString(KEY_WM_ID, id).commit()
        return id
    }

    fun blockingReportTickets() {
        if (!isStarted) return
        Statistics.stat("turing_ticket", mapOf("unique_id" to uniqueId, "wm_id" to wmId()))
    }
}
