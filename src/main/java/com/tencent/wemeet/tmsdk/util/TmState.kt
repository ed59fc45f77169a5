/*
 * Holds three SDK state flags: authorized, initialized and initializing. Where each flag is stored
 * depends on TMKVWrapper.isSupportWeMeetProcessRebind, which is checked again on every get and
 * set. When it returns true, getters read booleans from TMKVWrapper under "is_authorized",
 * "is_initialized" and "is_initializing", with false as the default. Otherwise they read private
 * in-memory fields. Setters always update the in-memory field but write to TMKVWrapper only in the
 * supported case, and every access is logged. reset() lowers all three flags, and clears the
 * stored init params only when rebind is not supported.
 */
package com.tencent.wemeet.tmsdk.util

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.tmsdk.TMKVWrapper
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

/**
 * A class that used to record, get and reset states of tm.
 */
internal object TmState {
    /**
     * true authorized
     * false not authorized
     */
    var isAuthorized: Boolean
        get() {
            // The support check runs on each read, so the source of the value can change from one
            // call to the next.
            val isSupportWeMeetProcessRebind =
                TMKVWrapper.isSupportWeMeetProcessRebind(AppContextHolder.requireAppContext())
            val value = if (isSupportWeMeetProcessRebind) {
                // A missing key reads as false, matching the in-memory default.
                TMKVWrapper.getBoolean("is_authorized", false)
            } else {
                // In-memory value, which starts as false when this object is first loaded in a
                // process.
                authorized
            }
            SdkLogUtils.info {
                "isAuthorized: $value, isSupportWeMeetProcessRebind: $isSupportWeMeetProcessRebind"
            }
            return value
        }
        set(value) {
            val isSupportWeMeetProcessRebind =
                TMKVWrapper.isSupportWeMeetProcessRebind(AppContextHolder.requireAppContext())

            SdkLogUtils.info {
                "setIsAuthorized: $value, isSupportWeMeetProcessRebind: $isSupportWeMeetProcessRebind"
            }
            // The value is persisted only when rebind is supported. The in-memory copy below is
            // written either way, so it still holds the last set value if support later reads as
            // false.
            if (isSupportWeMeetProcessRebind) {
                TMKVWrapper.putBoolean("is_authorized", value)
            }
            authorized = value
        }

    /**
     * true initialized
     * false not initialized
     */
    var initialized: Boolean
        get() {
            val isSupportWeMeetProcessRebind =
                TMKVWrapper.isSupportWeMeetProcessRebind(AppContextHolder.requireAppContext())
            val value = if (isSupportWeMeetProcessRebind) {
                TMKVWrapper.getBoolean("is_initialized", false)
            } else {
                initializedFlag
            }
            SdkLogUtils.info {
                "initialized: $value, isSupportWeMeetProcessRebind: $isSupportWeMeetProcessRebind"
            }
            return value
        }
        set(value) {
            val isSupportWeMeetProcessRebind =
                TMKVWrapper.isSupportWeMeetProcessRebind(AppContextHolder.requireAppContext())

            SdkLogUtils.info {
                "setInitialized: $value, isSupportWeMeetProcessRebind: $isSupportWeMeetProcessRebind"
            }
            if (isSupportWeMeetProcessRebind) {
                // Same storage rule as isAuthorized, under the key "is_initialized".
                TMKVWrapper.putBoolean("is_initialized", value)
            }
            initializedFlag = value
        }

    /**
     * true is initializing
     * false is not initializing
     */
    var isInitializing: Boolean
        get() {
            val isSupportWeMeetProcessRebind =
                TMKVWrapper.isSupportWeMeetProcessRebind(AppContextHolder.requireAppContext())
            val value = if (isSupportWeMeetProcessRebind) {
                TMKVWrapper.getBoolean("is_initializing", false)
            } else {
                initializing
            }
            SdkLogUtils.info {
                "initializing: $value, isSupportWeMeetProcessRebind: $isSupportWeMeetProcessRebind"
            }
            return value
        }
        set(value) {
            val isSupportWeMeetProcessRebind =
                TMKVWrapper.isSupportWeMeetProcessRebind(AppContextHolder.requireAppContext())

            SdkLogUtils.info {
                "setInitializing: $value, isSupportWeMeetProcessRebind: $isSupportWeMeetProcessRebind"
            }
            if (isSupportWeMeetProcessRebind) {
                TMKVWrapper.putBoolean("is_initializing", value)
            }
            initializing = value
        }

    /**
     * Clean states of tm.
     */
    fun reset() {
        // Each flag is read first and written only if it is true, so a flag that is already false
        // causes no write, though the read is still logged.
        if (isAuthorized) {
            isAuthorized = false
        }
        if (initialized) {
            initialized = false
        }
        if (isInitializing) {
            isInitializing = false
        }
        SdkLogUtils.info { "reset tm state" }

        // Init params are cleared only without rebind support; with support they are left
        // untouched here.
        if (!TMKVWrapper.isSupportWeMeetProcessRebind(AppContextHolder.requireAppContext())) {
            TMKVWrapper.clearInitParams()
        }
    }

    /**
     * Backing fields used by the getters when rebind is not supported; the setters keep them
     * current in both cases.
     */
    private var authorized: Boolean = false
    private var initializedFlag: Boolean = false
    private var initializing: Boolean = false
}
