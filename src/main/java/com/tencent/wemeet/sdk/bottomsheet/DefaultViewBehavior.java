/*
 * A CoordinatorLayout behavior that keeps a sheet's state and places the child vertically from it
 * on each layout pass. setState stores the new state, requests a new layout of the last sheet laid
 * out, and notifies the callback. onLayoutChild remembers the sheet, lets the parent lay it out
 * normally, then shifts it with placeSheet, which subclasses override to change placement.
 */
package com.tencent.wemeet.sdk.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Bottom sheet that rises from the bottom edge: expanded (3) shows it whole, collapsed (4) shows
 * the peek height, hidden (5) puts it below the parent; a sheet starts expanded. State changes go
 * to the callback.
 */
public class DefaultViewBehavior<V extends View> extends SheetBehavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private int state = STATE_EXPANDED;
    private int peekHeight;
    private boolean hideable;
    private Callback2 callback;
    private V sheet;

    /**
     * Throws if the view's layout params are not CoordinatorLayout's or if its behavior is of
     * another type. The cast to V is unchecked, so the caller must pass the view the behavior is
     * installed on.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> DefaultViewBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof DefaultViewBehavior)) {
            throw new IllegalArgumentException("The view is not associated with DefaultViewBehavior");
        }
        return (DefaultViewBehavior<V>) behavior;
    }

    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        // Hidden is refused silently unless hideable is set. A repeated state is also ignored, so
        // the callback only hears about real changes.
        if (state == STATE_HIDDEN && !hideable) {
            return;
        }
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Before the first layout there is no sheet, so the state is stored but there is no layout
        // request and no callback. When the state is hidden, onHidden follows onStateChanged.
        if (sheet != null) {
            sheet.requestLayout();
            if (callback != null) {
                callback.onStateChanged(sheet, state, false);
                if (state == STATE_HIDDEN) {
                    callback.onHidden();
                }
            }
        }
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    @Override
    public void setPeekHeight(int peekHeight) {
        // Negative heights clamp to zero; for example, -20 is stored as 0.
        this.peekHeight = Math.max(0, peekHeight);
    }

    public boolean isHideable() {
        return hideable;
    }

    @Override
    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    protected Callback2 getCallback() {
        return callback;
    }

    @Override
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        sheet = child;
        // The default layout runs first, so the child has its height and top before placeSheet
        // offsets it.
        parent.onLayoutChild(child, layoutDirection);
        placeSheet(parent, child);
        return true;
    }

    /** Where the sheet sits for the current state. */
    protected void placeSheet(CoordinatorLayout parent, V child) {
        // Example with parent height 1000, child 400 and peek 150: hidden gives top 1000,
        // collapsed 850, expanded 600. A child taller than the parent sits at 0 when expanded, and
        // a peek larger than the child is capped at the child's height.
        int top;
        if (state == STATE_HIDDEN) {
            top = parent.getHeight();
        } else if (state == STATE_COLLAPSED) {
            top = parent.getHeight() - Math.min(peekHeight, child.getHeight());
        } else {
            top = Math.max(0, parent.getHeight() - child.getHeight());
        }
        // The offset is the difference from the current top, so repeated layouts land on the same
        // spot.
        child.offsetTopAndBottom(top - child.getTop());
    }
}
