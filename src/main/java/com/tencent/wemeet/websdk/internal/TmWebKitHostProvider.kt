/*
 * Gets the main process's TmWebKitHost for this process. It logs, calls requireRemoteProcess, then
 * puts the given session's binder in a Bundle. It asks RemoteCommunicateCtrl for a binder built by
 * TmWebKitHostBinderFactory, which it names by class.
 */
@file:JvmName("TmWebKitHostProvider")

package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import com.tencent.wemeet.ipc.RemoteCommunicateCtrl
import com.tencent.wemeet.ipc.requireRemoteProcess
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

fun createTmWebKitHost(session: SessionProxy): TmWebKitHost? {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "createTmWebKitHost", null, "unknown_file", "unknown_method", 0)
    requireRemoteProcess("createTmWebKitHost")
    val bundle = Bundle()
    bundle.putBinder("session", session.asBinder())
    val binder = RemoteCommunicateCtrl.instance.createMainBinderBlock(TmWebKitHostBinderFactory::class.java.name, bundle)
    LoggerHolder.log(6, LogTag.DEFAULT.name, "createTmWebKitHost, binder = $binder", null, "unknown_file", "unknown_method", 0)
    // Stub.asInterface gives null when no binder came back, and TmWebKitSessionHost treats that
    // null as fatal.
    return TmWebKitHost.Stub.asInterface(binder)
}
