package com.tencent.wemeet.websdk.preload

/**
 * 控制 WebView 预加载功能的开关和池的配置
 */
object TmWebPreloadConfig {

    /**
     * 是否开启 WebView 预加载功能
     */
    var enabled = false

    /**
     * 预加载池的最大容量
     */
    var maxPoolSize = 3
}
