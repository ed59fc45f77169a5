/*
 * View stub that, when init is called, inflates the named extension view with a view-model
 * descriptor built from the runtime handle and the parameters. The companion serves as its
 * ViewMapping creator.
 */
package com.tencent.wemeet.nxui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.nxui.NXViewStub
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.NXExtensionView

class NXExtensionViewStub @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NXViewStub(context, attrs),
    NXExtensionView {

    override fun init(runtime: Long, viewType: String, extensionViewParams: Variant) {
        val params = extensionViewParams.asMap()
        // Puts vm_type under view_model_type, the whole parameter variant under init_param and the
        // runtime handle under module_runtime. The map is then wrapped under view_model_descriptor
        // before viewType is inflated with it.
        val variant = Variant.ofMap(
            "view_model_type" to params.getInt("vm_type"),
            "init_param" to extensionViewParams,
            "module_runtime" to runtime
        )
        val variantDescriptor = Variant.ofMap(
            "view_model_descriptor" to variant
        )
        inflateForName(viewType, variantDescriptor.variant)
    }

    companion object : ViewMapping.ViewCreator {

        override fun createView(context: Context, parent: ViewGroup): View {
            return NXExtensionViewStub(context)
        }
    }
}
