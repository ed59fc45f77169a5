/*
 * A Fragment that holds a navigator context Variant and lets observers register for hidden-state
 * changes. The context comes from the LazyHolder block, read from the arguments bundle, or an
 * empty map when there are no arguments or none is found. A later setArguments fills that same
 * held Variant again, so navigatorContext keeps returning one object.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.appcommon.mvvm.NavigatorOwner
import com.tencent.wemeet.sdk.util.LazyHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.visibility.FragmentVisibilityListener
import com.tencent.wemeet.sdk.visibility.FragmentVisibilityObservable
import java.util.concurrent.CopyOnWriteArrayList

open class MeetingNavigatorFragment : Fragment(), NavigatorOwner, FragmentVisibilityObservable {
    override val fragmentVisibilityChangedListeners =
        CopyOnWriteArrayList<FragmentVisibilityListener>()

    /**
     * Both calls go to the interface's default implementations, which use the copy-on-write
     * listener list above.
     */
    override fun addOnHiddenChangedObserver(observer: FragmentVisibilityListener) {
        super<FragmentVisibilityObservable>.addOnHiddenChangedObserver(observer)
    }

    override fun removeOnHiddenChangedObserver(observer: FragmentVisibilityListener) =
        super<FragmentVisibilityObservable>.removeOnHiddenChangedObserver(observer)

    private val mNavigatorContext = LazyHolder<Variant> {
        arguments?.let { NavigatorContexts.getFromBundle(it) } ?: Variant.newMap().variant
    }

    override val navigatorContext: Variant
        get() = mNavigatorContext.get()

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // If app-common is not loaded, super still stores the arguments but the context is left as
        // it was, and a level-6 entry is logged.
        if (!AppCommonStates.appCommonLoaded) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "appCommonLoaded is false and return", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }
        // get() builds the context first if needed; a copy of the new arguments' context, or of an
        // empty map, is then passed to assign.
        mNavigatorContext.get().assign(
            (arguments?.let { NavigatorContexts.getFromBundle(it) }
                ?: Variant.newMap().variant).copy()
        )
    }
}
