package com.tencent.wemeet.sdk.bottomsheet;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The landscape form of the sheet: it stands at the right edge at full height and hides by
 * moving out to the right.
 */
public class HorizontalBottomSheetBehavior<V extends View> extends DefaultViewBehavior<V> {

    public static <V extends View> DefaultViewBehavior<V> from(V view) {
        return DefaultViewBehavior.from(view);
    }

    @Override
    protected void placeSheet(CoordinatorLayout parent, V child) {
        int left = getState() == STATE_HIDDEN ? parent.getWidth() : parent.getWidth() - child.getWidth();
        child.offsetLeftAndRight(left - child.getLeft());
    }
}
