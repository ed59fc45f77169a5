package com.tencent.wemeet.sdk.appcommon.mvvm

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMCall
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity

/**
 * The "app" module of the tests, with one routed page. The core keeps the first "app" runtime of the
 * test run, so tests of other parts add their routes here.
 */
object TestRouterMapping : RouterMapping() {
    override val SCHEME_MAP: MutableMap<String, RouterTarget> = mutableMapOf("wemeet://page/bound" to RouterActivityTarget(BoundActivity::class.java))
}

object TestAppConfig : ModuleRuntime.ModuleConfig {
    override val moduleName = "app"
    override val routerMapping: RouterMapping = TestRouterMapping
    override val viewMapping: ViewMapping = object : ViewMapping() {}
}

object TestAppRuntime : ModuleRuntime(TestAppConfig)

fun initTestApp() = NativeCore.initModule(TestAppRuntime, "app")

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
