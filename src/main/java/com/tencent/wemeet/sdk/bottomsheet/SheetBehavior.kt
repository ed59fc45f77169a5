/*
 * Defines an abstract CoordinatorLayout behavior for a sheet view, letting callers set its state,
 * peek height and hideability, and register one nullable listener.
 */
package com.tencent.wemeet.sdk.bottomsheet

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

public abstract class SheetBehavior<V : View> : CoordinatorLayout.Behavior<V>() {

	public companion object {
		const val STATE_HIDDEN = 5
	}

	public interface Callback2 {
		fun onStateChanged(bottomSheet: View, newState: Int, isDragging: Boolean)

		fun onSlide(bottomSheet: View, slideOffset: Float)

		fun onHidden()
	}

	abstract public fun setState(state: Int)

	abstract fun setPeekHeight(peekHeight: Int)

	abstract fun setHideable(hideable: Boolean)

	/**
	 * The parameter type is nullable, so null is an accepted argument.
	 */
	abstract fun setCallback(callback: Callback2?)
}
