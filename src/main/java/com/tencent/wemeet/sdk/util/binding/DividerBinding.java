/*
 * Wraps the inflated divider layout so callers reach its root through the ViewBinding interface.
 * The constructor is private, so inflate, which creates the view, and bind, which wraps an
 * existing one, are the only ways to get an instance.
 */
package com.tencent.wemeet.sdk.util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

/**
 * A view binding for tmsdk_wm_view_divider.xml, a single line included by the row views.
 */
public final class DividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // attachToParent is passed as false so that inflate returns the layout's own root rather
        // than parent. Attaching is then done by hand below, and bind always receives the divider
        // view itself.
        View root = inflater.inflate(R.layout.tmsdk_wm_view_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividerBinding bind(@NonNull View rootView) {
        // The check stays because @NonNull does not stop a Java caller from passing null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DividerBinding(rootView);
    }
}
