package com.tencent.wemeet.sdk.appcommon.mvvm

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.modules.AppModuleRuntime

/** The "app" module as the core starts it: its own runtime, which the core keeps for the whole run. */
fun initTestApp() = NativeCore.initModule(AppModuleRuntime, "app")

/** A view bound to view model type 7 of "app": prop 1 is its text, a click sends action 2. */
open class TitleView(context: Context) : TextView(context), MVVMView<StatefulViewModel> {
    override val viewModelType: Int = 7

    init {
        setOnClickListener { viewModel.handle(2, Variant.ofString(text.toString())) }
    }

    @VMProperty(name = 1)
    fun onTitle(title: String) {
        text = title
    }

    /** Call 3: whether the title starts with the given prefix. */
    @VMCall(name = 3)
    fun startsWith(params: Variant.Map): Boolean = text.startsWith(params.getString("prefix"))
}

class BoundActivity : MVVMActivity() {
    lateinit var titleView: TitleView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView = observableLayoutInflater.createView { TitleView(this) } as TitleView
        setContentView(titleView)
    }
}
