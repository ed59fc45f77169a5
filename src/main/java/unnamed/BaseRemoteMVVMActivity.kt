/*
 * Supplies a shared inflater cloned onto a MutableContextWrapper, builds a remote MVVM lifecycle
 * that passes each view model to initViewModel, and loads Protoc before reporting app-common
 * readiness.
 */
package unnamed

import android.content.MutableContextWrapper
import android.view.LayoutInflater
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMLifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.protoc.Protoc

abstract class BaseRemoteMVVMActivity : BaseActivity() {

    /**
     * Built on the first getLayoutInflater call and reused afterwards.
     */
    private val mutableInflater: LayoutInflater by lazy {
        createInflater()
    }

    override fun getLayoutInflater(): LayoutInflater {
        return mutableInflater
    }

    override fun createMVVMLifecycle(): MVVMLifecycle {
        return MVVMLifecycle.createRemoteMVVMLifecycle(this) { viewModel: StatefulViewModel ->
            initViewModel(this, viewModel)
        }
    }

    /**
     * Always reports true, loading Protoc first when it is not yet loaded.
     */
    override val isAppCommonLoaded: Boolean get() {
        if (!Protoc.loaded) {
            Protoc.load()
        }
        return true
    }

    // Clone of the default inflater bound to a context wrapper whose base can be swapped later
    private fun createInflater(): LayoutInflater {
        // Uses super because this class's override would re-enter the lazy initializer.
        val defaultInflater = super.getLayoutInflater()
        return defaultInflater.cloneInContext(MutableContextWrapper(this))
    }


}
