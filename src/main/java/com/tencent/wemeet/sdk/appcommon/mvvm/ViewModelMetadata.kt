package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * Which view model a view binds to: its type, in the module named here or, when none is, in the
 * module of the view's @WemeetModule ("app" without one).
 */
class ViewModelMetadata(val viewModelType: Int, val moduleName: String? = null) {

    val type: Int get() = viewModelType

    fun getModuleName(view: Any): String = moduleName ?: WemeetModule.getModuleName(view.javaClass)

    override fun toString() = "ViewModelMetadata(type=$viewModelType, module=$moduleName)"

    companion object {
        fun of(viewModelType: Int) = ViewModelMetadata(viewModelType)

        fun ofApp(viewModelType: Int) = ViewModelMetadata(viewModelType, "app")
    }
}
