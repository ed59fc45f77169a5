/*
 * Gives typed access to one item's title, description and image inside a LinearLayout root. Both
 * inflate overloads build the layout, optionally add it to a parent, and pass the root to bind.
 * bind requires all three children and casts the root to LinearLayout only after they are found.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/**
 * Binds one page of changes: title, description and picture.
 */
public final class FeatureItemBinding implements ViewBinding {

    /**
     * Typed as LinearLayout; bind casts to this type, so a root of another class fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView desc;

    @NonNull
    public final ImageView changesImage;

    private FeatureItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView desc, @NonNull ImageView changesImage) {
        this.rootView = rootView;
        this.title = title;
        this.desc = desc;
        this.changesImage = changesImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens on the next
        // step.
        View root = inflater.inflate(R.layout.tmsdk_item_version_feature, parent, false);
        if (attachToParent) {
            // This is reached only when attachToParent is true, and then parent must be non-null
            // or addView fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.changesImage;
            ImageView changesImage = ViewBindings.findChildViewById(rootView, id);
            if (changesImage == null) {
                break missingId;
            }

            // All three children were found, so only the root cast can still fail at this point.
            return new FeatureItemBinding((LinearLayout) rootView, title, desc, changesImage);
        }
        // Example: with title and desc present but changesImage absent, id holds
        // R.id.changesImage, and the message ends with "<package>:id/changesImage".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
