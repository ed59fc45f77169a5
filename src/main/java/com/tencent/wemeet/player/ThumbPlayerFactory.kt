/*
 * Sets up the ThumbPlayer SDK once and hands out players that all get the same fixed options. The
 * init block runs the first time the object is touched, whether through instance or createPlayer,
 * so the SDK is always set up before the first player is created. It takes the application from
 * AppContextHolder, registers ThumbPlayerLogListener, builds the init parameters and calls
 * initSdk, then sets the global switches. createPlayer then creates a player and passes it through
 * configurePlayer before returning it.
 */
package com.tencent.wemeet.player

import android.content.Context
import android.os.Looper
import com.tencent.thumbplayer.api.ITPPlayer
import com.tencent.thumbplayer.api.TPInitParams
import com.tencent.thumbplayer.api.TPOptionalParam
import com.tencent.thumbplayer.api.TPPlayerFactory
import com.tencent.thumbplayer.api.TPPlayerMgr
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.TimeUnit

internal object ThumbPlayerFactory {
    /**
     * Returns the object itself, so reading it is just another way to trigger the one-time init
     * block.
     */
    val instance: ThumbPlayerFactory get() = this

    init {
        val context = AppContextHolder.requireApplication()
        // Registered before initSdk, so anything the SDK logs while it initializes already reaches
        // ThumbPlayerLogListener.
        TPPlayerMgr.setOnLogListener(ThumbPlayerLogListener)
        val initParams = TPInitParams.Builder()
            .setDeviceName(DeviceUtil2.getDeviceModel())
            .setGuid(DeviceUtil2.getAndroidId(context))
            .setPlatform(5770303)
            .build()
        // Debug, proxy and the property flag are only set after initSdk has run.
        TPPlayerMgr.initSdk(context, initParams)
        TPPlayerMgr.setDebugEnable(false)
        TPPlayerMgr.setProxyEnable(false)
        TPPlayerMgr.setPropertyBool("PROPERTY_EnableNewReport", true)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[ThumbPlayer] init", null, "unknown_file", "unknown_method", 0)
    }

    fun createPlayer(context: Context): ITPPlayer {
        // The application context is passed rather than the caller's context, and the main looper
        // is given as the player's looper.
        val player = TPPlayerFactory.createTPPlayer(context.applicationContext, null, Looper.getMainLooper())
        configurePlayer(player)
        return player
    }

    // Applies a fixed set of optional parameters to a newly created player.
    private fun configurePlayer(player: ITPPlayer) {
        // Every duration here is in milliseconds: 6 seconds becomes 6000 and 40 seconds becomes
        // 40000. The MILLISECONDS.toMillis calls return their argument unchanged, so 200 stays
        // 200, and 107 is given directly as 30000, which is 30 seconds.
        val paramArray = arrayOf(
            TPOptionalParam().buildBoolean(4, false),
            TPOptionalParam().buildBoolean(101, true),
            TPOptionalParam().buildLong(102, TimeUnit.SECONDS.toMillis(6L)),
            TPOptionalParam().buildLong(117, TimeUnit.SECONDS.toMillis(40L)),
            TPOptionalParam().buildLong(103, TimeUnit.MILLISECONDS.toMillis(200L)),
            TPOptionalParam().buildLong(105, TimeUnit.SECONDS.toMillis(1L)),
            TPOptionalParam().buildLong(106, TimeUnit.SECONDS.toMillis(8L)),
            TPOptionalParam().buildLong(107, 30000L),
            TPOptionalParam().buildLong(108, TimeUnit.SECONDS.toMillis(10L)),
            TPOptionalParam().buildLong(109, TimeUnit.MILLISECONDS.toMillis(10L)),
            TPOptionalParam().buildBoolean(401, true)
        )

        // Parameters are applied one at a time, in array order.
        for (param in paramArray) {
            player.setPlayerOptionalParam(param)
        }
    }

}
