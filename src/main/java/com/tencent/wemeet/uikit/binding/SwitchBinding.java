/*
 * Holds typed references to the DynamicSwitch and the loading icon of the switch layout. inflate
 * attaches the layout to a parent and binds against it. bind finds both views in order and throws,
 * naming the first id that is missing.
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
import com.tencent.wemeet.uikit.widget.switchbutton.DynamicSwitch;

/**
 * A view binding for tmsdk_wm_uikit_switch.xml.
 */
public final class SwitchBinding implements ViewBinding {

    @NonNull
    private final View root;

    @NonNull
    public final DynamicSwitch dynamicSwitch;

    @NonNull
    public final ImageView ivLoading;

    /**
     * Private; every instance holds both views.
     */
    private SwitchBinding(@NonNull View root, @NonNull DynamicSwitch dynamicSwitch,
                          @NonNull ImageView ivLoading) {
        this.root = root;
        this.dynamicSwitch = dynamicSwitch;
        this.ivLoading = ivLoading;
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
    public static SwitchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_wm_uikit_switch, parent);
        return bind(parent);
    }

    @NonNull
    public static SwitchBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a missing dynamicSwitch is the one reported and
        // ivLoading is not searched.
        missingId: {
            id = R.id.dynamicSwitch;
            // rootView itself is skipped and its descendants are searched; a view under this id
            // that is not a DynamicSwitch throws ClassCastException here.
            DynamicSwitch dynamicSwitch = ViewBindings.findChildViewById(rootView, id);
            if (dynamicSwitch == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            return new SwitchBinding(rootView, dynamicSwitch, ivLoading);
        }
        // The missing id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
