package com.tencent.wemeet.sdk.appcommon.mvvm.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.LocalViewModelLifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.NavigatorOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater
import com.tencent.wemeet.sdk.appcommon.mvvm.findActivity

/**
 * A dialog whose MVVM views get view models while it is shown: attached when it shows, destroyed
 * when it is dismissed.
 */
open class MVVMDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId), MVVMLifecycleOwner {

    lateinit var mvvmLifecycle: MVVMLifecycle
        private set

    final override val observableLayoutInflater: ObservableLayoutInflater by lazy {
        ObservableLayoutInflater(getContext()) { parent, name, context, attrs -> delegate.createView(parent, name, context, attrs) }
    }

    override val decorView: ViewGroup get() = window!!.decorView as ViewGroup

    override val contentView: ViewGroup get() = findViewById(android.R.id.content)!!

    /**
     * The navigator context of the screen the dialog is shown on.
     */
    override val navigatorContext: Variant
        get() = (getContext().findActivity() as? NavigatorOwner)?.navigatorContext ?: Variant.empty()

    override fun getLayoutInflater(): LayoutInflater = observableLayoutInflater

    /**
     * The view models of the dialog's views are set up as the screen's are.
     */
    open fun initViewModel(view: MVVMView<*>, viewModel: StatefulViewModel) {
        (getContext().findActivity() as? MVVMActivity)?.initViewModel(view, viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvvmLifecycle = MVVMLifecycle(this, LocalViewModelLifecycle { view, viewModel -> initViewModel(view, viewModel) })
    }
}
