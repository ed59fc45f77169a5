package com.tencent.wemeet.sdk.appcommon.mvvm.component

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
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
open class MVVMDialog private constructor(private val inflaterContext: InflaterContext, themeResId: Int) :
    AppCompatDialog(inflaterContext, themeResId), MVVMLifecycleOwner {

    constructor(context: Context, themeResId: Int) : this(InflaterContext(context), themeResId)

    /**
     * Gives the dialog's context an observable inflater of its own, so views inflated from that
     * context (a dialog fragment's content) are seen by the dialog's lifecycle, not the screen's.
     */
    private class InflaterContext(base: Context) : ContextWrapper(base) {
        var dialog: AppCompatDialog? = null

        private val inflater by lazy {
            ObservableLayoutInflater(this) { parent, name, context, attrs -> dialog?.delegate?.createView(parent, name, context, attrs) }
        }

        override fun getSystemService(name: String): Any? =
            if (name == Context.LAYOUT_INFLATER_SERVICE) inflater else super.getSystemService(name)
    }

    init {
        inflaterContext.dialog = this
    }

    lateinit var mvvmLifecycle: MVVMLifecycle
        private set

    final override val observableLayoutInflater: ObservableLayoutInflater by lazy {
        LayoutInflater.from(getContext()) as ObservableLayoutInflater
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

    /**
     * Made before the first content is set, so the content's views get view models as they are
     * added; a dialog fragment makes it before inflating its content (see [MVVMDialogFragment]).
     */
    internal fun ensureMVVMLifecycle() {
        if (!::mvvmLifecycle.isInitialized) {
            mvvmLifecycle = MVVMLifecycle(this, LocalViewModelLifecycle { view, viewModel -> initViewModel(view, viewModel) })
        }
    }

    override fun setContentView(layoutResID: Int) {
        ensureMVVMLifecycle()
        super.setContentView(layoutResID)
    }

    override fun setContentView(view: View) {
        ensureMVVMLifecycle()
        super.setContentView(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        ensureMVVMLifecycle()
        super.setContentView(view, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ensureMVVMLifecycle()
    }
}
