/*
 * Holds typed references to the loading icon and text of the push button layout. inflate attaches
 * the layout to a parent and binds against it. bind finds ivLoading and then tvPushButton, and
 * throws naming the first one that is absent.
 */
package com.tencent.wemeet.uikit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.uikit.R;

/**
 * A view binding for tmsdk_wm_uikit_push_button.xml.
 */
public final class PushButtonBinding implements ViewBinding {

    @NonNull
    private final View root;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final TextView tvPushButton;

    /**
     * Private; instances exist only once both views have been found.
     */
    private PushButtonBinding(@NonNull View root, @NonNull ImageView ivLoading, @NonNull TextView tvPushButton) {
        this.root = root;
        this.ivLoading = ivLoading;
        this.tvPushButton = tvPushButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Inflates the merge layout into parent and binds its views.
     */
    @NonNull
    public static PushButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent explicitly, since @NonNull is not checked at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_wm_uikit_push_button, parent);
        return bind(parent);
    }

    @NonNull
    public static PushButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so if ivLoading is missing the message names it
        // and tvPushButton is never searched.
        missingId: {
            id = R.id.ivLoading;
            // rootView itself is skipped and its descendants are searched; a view of another class
            // under this id throws ClassCastException on assignment.
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.tvPushButton;
            TextView tvPushButton = ViewBindings.findChildViewById(rootView, id);
            if (tvPushButton == null) {
                break missingId;
            }

            return new PushButtonBinding(rootView, ivLoading, tvPushButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
