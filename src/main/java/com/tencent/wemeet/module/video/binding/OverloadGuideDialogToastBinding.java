/*
 * Builds a typed holder for a dialog-toast layout. inflate loads the layout and can add it to a
 * parent, then passes the layout's root to bind. bind looks up the button and title views by ID
 * and throws with the resource name of the first one it cannot find. The returned object keeps the
 * root and both text views as final references.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.video.R;

public final class OverloadGuideDialogToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvButton;

    @NonNull
    public final TextView tvTitle;

    private OverloadGuideDialogToastBinding(@NonNull LinearLayout rootView, @NonNull TextView tvButton,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvButton = tvButton;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverloadGuideDialogToastBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the XML root's layout_* params are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverloadGuideDialogToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so inflate returns the layout's
        // own root rather than parent. The addView call below does the attaching, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.tmsdk_wm_video_overload_guide_dialog_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverloadGuideDialogToastBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_bt;
            TextView tvButton = ViewBindings.findChildViewById(rootView, id);
            if (tvButton == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new OverloadGuideDialogToastBinding((LinearLayout) rootView, tvButton, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
