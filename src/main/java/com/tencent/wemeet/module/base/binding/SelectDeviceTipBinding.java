/*
 * Binds the single scrollable text view of the device tip layout, whose root must be a
 * FrameLayout. SpeakerSelectDialogBinding also reuses bind on an included copy of this layout.
 */
package com.tencent.wemeet.module.base.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.base.R;

/**
 * A view binding for tmsdk_dialog_select_device_tip.xml.
 */
public final class SelectDeviceTipBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView scrollableText;

    private SelectDeviceTipBinding(@NonNull FrameLayout rootView, @NonNull TextView scrollableText) {
        this.rootView = rootView;
        this.scrollableText = scrollableText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectDeviceTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout parameters here; addView attaches the root when
        // asked, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.tmsdk_dialog_select_device_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectDeviceTipBinding bind(@NonNull View rootView) {
        // With only one view no labeled block is needed, and the missing case throws directly with
        // that view's resource name.
        int id = R.id.scrollableText;
        TextView scrollableText = ViewBindings.findChildViewById(rootView, id);
        if (scrollableText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the view passed in to be a FrameLayout, including the included
        // container handed over by SpeakerSelectDialogBinding; any other type throws
        // ClassCastException.
        return new SelectDeviceTipBinding((FrameLayout) rootView, scrollableText);
    }
}
