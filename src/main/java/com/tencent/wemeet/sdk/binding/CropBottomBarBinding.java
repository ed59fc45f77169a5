/*
 * Binds the three text actions of the crop bottom bar layout to fields. inflate attaches the
 * layout to a required container and binds that container. bind looks up each action by ID in turn
 * and throws a NullPointerException naming the first one absent, so any instance carries all
 * three.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.R;

public final class CropBottomBarBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView completeText;

    @NonNull
    public final TextView resetText;

    private CropBottomBarBinding(@NonNull View rootView, @NonNull TextView cancelText,
            @NonNull TextView completeText, @NonNull TextView resetText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.completeText = completeText;
        this.resetText = resetText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CropBottomBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root) {
        // A null container is rejected because the inflated views are attached to it, and bind
        // searches only there.
        if (root == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_wm_crop_bottom_bar, root);
        return bind(root);
    }

    @NonNull
    public static CropBottomBarBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        // Lookups run in field order, and id is updated before each one, which lets the code after
        // the block report the one that failed.
        missingId: {
            id = R.id.cancelTextView;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.completeTextView;
            TextView completeText = ViewBindings.findChildViewById(rootView, id);
            if (completeText == null) {
                break missingId;
            }

            id = R.id.resetTextView;
            TextView resetText = ViewBindings.findChildViewById(rootView, id);
            if (resetText == null) {
                break missingId;
            }

            return new CropBottomBarBinding(rootView, cancelText, completeText, resetText);
        }
        // getResourceName turns the integer ID back into a readable name for the message, for
        // example the completeTextView entry when cancelTextView was found but it was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
