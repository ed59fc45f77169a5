package com.tencent.wemeet.sdk.util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.util.R;

/**
 * A view binding for tmsdk_wm_view_to_list_choice.xml.
 */
public final class ToListChoiceBinding implements ViewBinding {

    /**
     * The view this binding is associated with.
     */
    @NonNull
    private final View root;

    /**
     * A ImageView providing a UI component with a specific ID.
     */
    @NonNull
    public final ImageView ivLab;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvArrowDes;

    /**
     * A TextView providing a UI Component with specific ID.
     */
    @NonNull
    public final TextView tvDes;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private constructor to hold view references.
     */
    private ToListChoiceBinding(@NonNull View root, @NonNull ImageView ivLab,
                                @NonNull TextView tvArrowDes, @NonNull TextView tvDes,
                                @NonNull TextView tvTitle) {
        this.root = root;
        this.ivLab = ivLab;
        this.tvArrowDes = tvArrowDes;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root view of the layout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Inflates the layout into the parent view using a LayoutInflater.
     */
    @NonNull
    public static ToListChoiceBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // A null parent is rejected explicitly, since the annotation does not enforce anything at
        // run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is attached to parent, so the binding's root is parent itself.
        inflater.inflate(R.layout.tmsdk_wm_view_to_list_choice, parent);
        return bind(parent);
    }

    /**
     * Binds the layout for the provided root view.
     */
    @NonNull
    public static ToListChoiceBinding bind(@NonNull View rootView) {
        // id names the lookup in progress so the thrown message identifies the first missing view.
        // Order is ivLab, tvArrowDes, tvDes, tvTitle.
        int id;
        missingId: {
            id = R.id.ivLab;
            // The result is cast to ImageView on assignment. A different view class under this ID
            // raises ClassCastException rather than the error below.
            ImageView ivLab = ViewBindings.findChildViewById(rootView, id);
            if (ivLab == null) {
                break missingId;
            }

            id = R.id.tvArrowDes;
            TextView tvArrowDes = ViewBindings.findChildViewById(rootView, id);
            if (tvArrowDes == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Each argument is non-null, since any failed lookup has already left the block.
            return new ToListChoiceBinding(rootView, ivLab, tvArrowDes, tvDes, tvTitle);
        }
        // Only the first missing ID is reported. Later ones are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
