/*
 * Binds the image view and text view of the uikit toolbar image button layout. inflate attaches
 * the layout's views to the given parent and binds from that parent. bind looks up ivImage and
 * then tvText, and throws a NullPointerException naming the first id it cannot find.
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
 * A view binding for tmsdk_wm_uikit_toolbar_image_button.xml.
 */
public final class ToolbarImageButtonBinding implements ViewBinding {

    @NonNull
    private final View root;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvText;

    private ToolbarImageButtonBinding(@NonNull View root, @NonNull ImageView ivImage, @NonNull TextView tvText) {
        this.root = root;
        this.ivImage = ivImage;
        this.tvText = tvText;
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
    public static ToolbarImageButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_wm_uikit_toolbar_image_button, parent);
        return bind(parent);
    }

    @NonNull
    public static ToolbarImageButtonBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id still set to the missing view's id, and
        // the code after the block turns that id into a resource name for the error.
        missingId: {
            id = R.id.ivImage;
            // ViewBindings.findChildViewById searches only the children of rootView and returns
            // null when rootView is not a ViewGroup, so the root itself can never match.
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            return new ToolbarImageButtonBinding(rootView, ivImage, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
