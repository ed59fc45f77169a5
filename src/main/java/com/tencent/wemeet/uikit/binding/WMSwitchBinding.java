/*
 * Binds the switch image and its text view from the uikit image switch layout. inflate attaches
 * the layout's views to a given parent and binds from that parent. bind finds ivSwitch and then
 * tvSwitchText, and builds the binding only when both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.tencent.wemeet.uikit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.uikit.R;
import android.widget.TextView;

/**
 * A view binding for tmsdk_wm_uikit_image_switch.xml.
 */
public final class WMSwitchBinding implements ViewBinding {

    @NonNull
    private final View root;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final TextView tvSwitchText;

    /**
     * Private, so instances come only from bind, which has already checked both views for null.
     */
    private WMSwitchBinding(@NonNull View root, @NonNull ImageView ivSwitch,
                          @NonNull TextView tvSwitchText) {
        this.root = root;
        this.ivSwitch = ivSwitch;
        this.tvSwitchText = tvSwitchText;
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
    public static WMSwitchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_wm_uikit_image_switch, parent);
        return bind(parent);
    }

    @NonNull
    public static WMSwitchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivSwitch;
            // findChildViewById looks only below rootView; if rootView is not a ViewGroup this
            // returns null, and bind reports ivSwitch as missing.
            ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.tvSwitchText;
            TextView tvSwitchText = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchText == null) {
                break missingId;
            }

            return new WMSwitchBinding(rootView, ivSwitch, tvSwitchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
