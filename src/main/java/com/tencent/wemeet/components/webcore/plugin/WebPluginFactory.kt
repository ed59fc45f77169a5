package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.components.webcore.view.BaseBrowserView

/**
 * 用于生产 WebPlugin 的工厂类
 *
 * 遵循此接口的类需实现 [createPlugin] 方法
 *
 * @see [OpenFileWebPluginFactory] 	打开预览
 * @see [DeviceWebPluginFactory] 	设备相关
 * @see [MediaWebPluginFactory] 	多媒体相关
 * @see [CommonWebPluginFactory] 	通用功能
 *
 */
 interface WebPluginFactory {

    /**
     * 构造WebPlugin实例
     * @param browserView 传入的 Web 宿主
     * @return 返回 WebPlugin 实例
     */
    fun createPlugin(browserView: BaseBrowserView): WebPlugin
}
