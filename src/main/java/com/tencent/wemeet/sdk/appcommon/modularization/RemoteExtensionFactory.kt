/*
 * Creates an extension view through MainExtensionViewServiceStub for a remote extension. It first
 * takes a reference from GlobalRemoteExtensionManager and requires the view type to resolve to a
 * layout resource creator. It then rewrites params so that extension_ptr and remote_ref both hold
 * that reference, while the original pointer is kept in the manager under it. After the create
 * call, extension_ptr is mapped back through the manager. The method returns the reference on
 * success and 0 otherwise.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.os.DeadObjectException
import android.os.RemoteException

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MainExtensionViewServiceStub
import com.tencent.wemeet.sdk.appcommon.reference.GlobalRemoteExtensionManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class RemoteExtensionFactory : ExtensionFactory() {
    @Throws(RemoteException::class)
    override fun createExtension(
        params: Variant.Map,
        viewMapping: ViewMapping,
        currentModuleRuntime: ModuleRuntime
    ): Long {
        val viewType = params.getString("view_type")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "createRemoteView $viewType", null, "unknown_file", "unknown_method", 0)
        val remoteRef = GlobalRemoteExtensionManager.getRemoteRef()
        val layoutCreator = viewMapping.getTargetLayout(LayoutIdImpl(viewType), params)
        // Only a DefaultViewCreator supplies a resId that can be sent, so any other creator
        // throws.
        if (layoutCreator !is ViewMapping.DefaultViewCreator) {
            throw UnsupportedOperationException("only layout res creator is supported for remote extension: viewType = $viewType, creator = $layoutCreator")
        }
        val layoutResId = layoutCreator.resId
        params.toRemoteExtension(remoteRef)
        params["layout_res_id"] = layoutResId
        params["view_type"] = viewType
        params["module_runtime"] = currentModuleRuntime.moduleName

        val createSuccess = try {
            MainExtensionViewServiceStub.createView(params.variant)
        } catch (e: DeadObjectException) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "remote extension is dead, ref = $remoteRef",
                e, "unknown_file", "unknown_method", 0
            )
            false
        }
        // Runs even after a failed or dead creation, mapping whatever extension_ptr params holds
        // at this point through the manager.
        params["extension_ptr"] = GlobalRemoteExtensionManager.getRemoteExtensionPtr(params["extension_ptr"].asInteger())
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onViewCreated $viewType, $createSuccess", null, "unknown_file", "unknown_method", 0)
        return if (createSuccess) remoteRef else 0L
    }

    private fun Variant.Map.toRemoteExtension(ref: Long) {
        // The copy is taken before the next line overwrites the entry with ref.
        val extensionPtr = get("extension_ptr").copy()
        this["extension_ptr"] = ref
        this["remote_ref"] = ref

        GlobalRemoteExtensionManager.putRemoteExtensionPtr(ref, extensionPtr)
    }
}
