/*
 * Holds the single upgrade info display view from the dialog panel's layout, whose root is a
 * FrameLayout. inflate builds the layout, attaches it only when asked, and passes the root to
 * bind. bind either returns the binding or throws with the missing id's resource name.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.upgrade.UpgradeInfoDisplayView;

/**
 * Binds the upgrade dialog's panel, which holds the version info view.
 */
public final class UpgradeInfoDisplayBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final UpgradeInfoDisplayView upgradeInfoDisplayView;

    private UpgradeInfoDisplayBinding(@NonNull FrameLayout rootView, @NonNull UpgradeInfoDisplayView upgradeInfoDisplayView) {
        this.rootView = rootView;
        this.upgradeInfoDisplayView = upgradeInfoDisplayView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpgradeInfoDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpgradeInfoDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the layout's own root is returned rather
        // than the parent; attaching is done by hand next. With attachToParent true, parent must
        // be non-null, or addView fails.
        View root = inflater.inflate(R.layout.tmsdk_fragment_upgrade_info_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpgradeInfoDisplayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.upgradeInfoDisplayView;
            UpgradeInfoDisplayView upgradeInfoDisplayView = ViewBindings.findChildViewById(rootView, id);
            if (upgradeInfoDisplayView == null) {
                break missingId;
            }

            // The cast relies on the layout root being a FrameLayout; any other root type fails
            // here with a ClassCastException.
            return new UpgradeInfoDisplayBinding((FrameLayout) rootView, upgradeInfoDisplayView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
