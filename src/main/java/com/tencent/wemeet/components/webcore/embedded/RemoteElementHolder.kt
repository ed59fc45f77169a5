/*
 * Binds once, when the object is first used, to the main process's element service; client stays
 * null if no binder came back.
 */
package com.tencent.wemeet.components.webcore.embedded

import com.tencent.wemeet.components.webcore.RemoteWebElementService
import com.tencent.wemeet.ipc.RemoteCommunicateCtrl

internal object RemoteElementHolder {
    // 这里获取的这个服务用于向主进程发起请求
    val client = RemoteCommunicateCtrl.instance.createMainBinderBlock(
        RemoteEmbeddedElementServer.Factory::class.java.name, null
    )?.let {
        RemoteWebElementService.RemoteWebElementStub.asInterface(it)
    }
}
