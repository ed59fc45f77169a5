/*
 * Loads AmsRewardAdController by name through reflection and calls its initController or report
 * method with a parameter map, so this code compiles without a reference to that class. Each call
 * creates a new controller through its no-argument constructor, and no instance is kept between
 * calls. Any Exception thrown during lookup, construction or invocation is caught and logged, so a
 * missing class only produces log lines.
 */
package com.tencent.wemeet.components.webcore.ad

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.reflect.Constructor

/**
 * 使用反射初始化激励广告相关的 AMS SDK，避免对 sdk 的直接依赖
 */
object AdRewardLauncher {
    fun initAmsSdk(params: Map<String, Any>) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "openRewardAdPage", null, "unknown_file", "unknown_method", 0)
        try {
            val wemeetAmsClass = Class.forName("com.tencent.wemeet.module.splash.activity.AmsRewardAdController")
            var constructor: Constructor<*>? = null
            if (wemeetAmsClass != null) {
                constructor = wemeetAmsClass.getDeclaredConstructor()
            }

            if (constructor != null) {
                // Making the constructor accessible lets it be called even when it is not public.
                constructor.isAccessible = true
            }

            val mObject = if (constructor != null) {
                constructor.newInstance()
            } else {
                null
            }
            // getMethod finds only a public method whose single parameter type is exactly Map; the
            // target of the call is the new instance.
            val method = wemeetAmsClass.getMethod("initController", Map::class.java)
            method.isAccessible = true
            // An exception thrown inside initController arrives wrapped in
            // InvocationTargetException, so the e.message logged below can be null while the cause
            // appears only in the stack trace.
            method.invoke(mObject, params)
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "splash_reward start init ams sdk success!",
                null, "unknown_file", "unknown_method", 0
            )
        } catch (e: Exception) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "splash_reward start init ams sdk failed!",
                null, "unknown_file", "unknown_method", 0
            )
            e.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Hands a page's ad report to the same AMS controller; logged and dropped when it is absent.
     */
    fun report(params: Map<String, Any?>) {
        // Lookup and construction are repeated here, so report runs on a new controller instance,
        // separate from the one that initAmsSdk created.
        try {
            val wemeetAmsClass = Class.forName("com.tencent.wemeet.module.splash.activity.AmsRewardAdController")
            val constructor = wemeetAmsClass.getDeclaredConstructor()
            constructor.isAccessible = true
            val method = wemeetAmsClass.getMethod("report", Map::class.java)
            method.invoke(constructor.newInstance(), params)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "splash_reward report failed: ${e.message}",
                null, "unknown_file", "unknown_method", 0)
        }
    }
}
