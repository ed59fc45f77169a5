package com.tencent.wemeet.sdk.appcommon.mvvm.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.appcommon.mvvm.LocalViewModelLifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater

/**
 * A screen whose MVVM views get their view models as they are inflated into it: created with
 * the view, attached while in the window, destroyed with the screen.
 */
abstract class MVVMActivity : AppCompatActivity(), MVVMLifecycleOwner {

    protected open val enableMVVMLifecycle: Boolean get() = true

    lateinit var mvvmLifecycle: MVVMLifecycle
        private set

    final override val observableLayoutInflater: ObservableLayoutInflater by lazy {
        ObservableLayoutInflater(this) { parent, name, context, attrs -> delegate.createView(parent, name, context, attrs) }
    }

    override val decorView: ViewGroup get() = window.decorView as ViewGroup

    override val contentView: ViewGroup get() = findViewById(android.R.id.content)

    /**
     * The context the navigator put in the intent that opened this screen, or an empty variant.
     */
    override val navigatorContext: Variant by lazy {
        intent?.extras?.let { NavigatorContexts.getFromBundle(it) } ?: Variant.empty()
    }

    /**
     * The view model lifecycle of this screen: view models of this process by default.
     */
    protected open fun createMVVMLifecycle(): MVVMLifecycle =
        MVVMLifecycle(this, LocalViewModelLifecycle { view, viewModel -> initViewModel(view, viewModel) })

    /**
     * Called for each view model before its props are bound.
     */
    open fun initViewModel(view: MVVMView<*>, viewModel: StatefulViewModel) {}

    override fun getSystemService(name: String): Any? {
        if (name == Context.LAYOUT_INFLATER_SERVICE && enableMVVMLifecycle) {
            return observableLayoutInflater
        }
        return super.getSystemService(name)
    }

    override fun getLayoutInflater(): LayoutInflater =
        if (enableMVVMLifecycle) observableLayoutInflater else super.getLayoutInflater()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (enableMVVMLifecycle) {
            mvvmLifecycle = createMVVMLifecycle()
        }
    }

    override fun onDestroy() {
        if (enableMVVMLifecycle && this::mvvmLifecycle.isInitialized) {
            mvvmLifecycle.viewLifecycle.notifyViewTreeOwnerDestroy()
        }
        super.onDestroy()
    }
}
