package com.tencent.wemeet.sdk.launch.application

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

/**
 * Looks up the application view model from AppInitializer on every call. Nothing is cached here.
 */
object ViewModelGetter : () -> StatefulViewModel {
    override fun invoke(): StatefulViewModel {
        return AppInitializer.applicationVm
    }
}
