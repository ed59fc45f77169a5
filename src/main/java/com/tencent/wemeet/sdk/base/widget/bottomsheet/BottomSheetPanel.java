package com.tencent.wemeet.sdk.base.widget.bottomsheet;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A view shown as one panel of a bottom sheet's panel stack. The stack tells it when it comes to
 * the front or leaves, and wires the top buttons it has (null: no such button). Java, so that
 * panels give their buttons as getters and callers read them as properties.
 */
public interface BottomSheetPanel {
    @Nullable
    default View getPanelBackButton() {
        return null;
    }

    @Nullable
    default View getPanelCloseButton() {
        return null;
    }

    @Nullable
    default View getPanelFullButton() {
        return null;
    }

    default void onPanelShow() {}

    default void onPanelHide() {}

    default void onPanelClosed() {}

    default void onPanelDismissed() {}

    /**
     * True when the panel had a search bar open and closed it, so the back press is used up.
     */
    default boolean isSearchBarShown() {
        return false;
    }

    /** True when the panel takes back presses itself. */
    default boolean isBackHandled() {
        return false;
    }
}
