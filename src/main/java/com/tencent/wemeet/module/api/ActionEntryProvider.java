package com.tencent.wemeet.module.api;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A module view that stands behind one of the meeting's action entries (toolbar or floating
 * buttons): the container binds the entry to the view and hands the entry to it.
 */
public interface ActionEntryProvider {

    void setActionEntry(ActionEntry entry);

    /** One entry of the host, by id; it shows a view and an icon. */
    interface ActionEntry {
        void bindView(View view);

        void unbindView();

        void setIconRes(int resId);

        /** Shows or hides the entry's button, whatever its category's visibility. */
        void setVisible(boolean visible);
    }

    /** The owner of the entries (the toolbar), asked for entries by id and shown by category. */
    interface Host {
        ActionEntry getActionEntry(int id);

        void setCategoryVisible(int category, boolean visible);
    }

    /** Told by the entry when its icon changes; measures the label under the icon. */
    interface Listener {
        void onIconDrawableChanged(View host, Drawable drawable);

        int getLabelHeight();
    }

    /** Told of the meeting's immersive state as it affects the entry. */
    interface ActionEntryListener {
        void onUpdateImmersiveState(boolean immersive);

        void onEnterChanged(boolean immersive, boolean enter);
    }
}
