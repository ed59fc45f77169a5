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
 * A view binding for tmsdk_wm_white_header_view.xml.
 */
public final class WhiteHeaderBinding implements ViewBinding {

    /**
     * The view this binding is associated with.
     */
    @NonNull
    private final View root;

    /**
     * A ImageView providing a UI component with a specific ID.
     */
    @NonNull
    public final ImageView ivLeft;

    /**
     * A ImageView providing a UI component with a specific ID.
     */
    @NonNull
    public final ImageView ivRight1;

    /**
     * A ImageView providing a UI component with a specific ID.
     */
    @NonNull
    public final ImageView ivRight2;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvLeft;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvMiddle;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvRight;

    /**
     * A reference to the included layout.
     */
    @NonNull
    public final DividerBinding wmHeaderDivider;

    /**
     * Private constructor to hold view references.
     */
    private WhiteHeaderBinding(@NonNull View root, @NonNull ImageView ivLeft,
                               @NonNull ImageView ivRight1, @NonNull ImageView ivRight2,
                               @NonNull TextView tvLeft, @NonNull TextView tvMiddle,
                               @NonNull TextView tvRight, @NonNull DividerBinding wmHeaderDivider) {
        this.root = root;
        this.ivLeft = ivLeft;
        this.ivRight1 = ivRight1;
        this.ivRight2 = ivRight2;
        this.tvLeft = tvLeft;
        this.tvMiddle = tvMiddle;
        this.tvRight = tvRight;
        this.wmHeaderDivider = wmHeaderDivider;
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
    public static WhiteHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        // The annotation does not stop a null at run time, so parent is checked here and the
        // exception names it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The header layout is attached to parent, so parent becomes the root that bind searches.
        inflater.inflate(R.layout.tmsdk_wm_white_header_view, parent);
        return bind(parent);
    }

    /**
     * Binds the layout for the provided root view.
     */
    @NonNull
    public static WhiteHeaderBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched for, so the error names the first missing view.
        // The seven lookups run ivLeft, ivRight1, ivRight2, tvLeft, tvMiddle, tvRight, then the
        // divider.
        int id;
        missingId: {
            id = R.id.ivLeft;
            // Each result is cast to its field type on assignment. A view of the wrong class under
            // one of these IDs throws ClassCastException, not the missing-view error.
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.ivRight1;
            ImageView ivRight1 = ViewBindings.findChildViewById(rootView, id);
            if (ivRight1 == null) {
                break missingId;
            }

            id = R.id.ivRight2;
            ImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
            if (ivRight2 == null) {
                break missingId;
            }

            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tvMiddle;
            TextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddle == null) {
                break missingId;
            }

            id = R.id.tvRight;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            // The resource ID is spelled wmHeaderdivider with a lower-case d, while the field uses
            // wmHeaderDivider. Renaming either one alone leaves the other unchanged.
            id = R.id.wmHeaderdivider;
            View wmHeaderdivider = ViewBindings.findChildViewById(rootView, id);
            if (wmHeaderdivider == null) {
                break missingId;
            }
            // The divider is wrapped last, after all six other views are found, so a failure
            // inside DividerBinding.bind comes only once they all exist.
            DividerBinding wmHeaderDividerBinding = DividerBinding.bind(wmHeaderdivider);

            // Every argument is non-null here, since each failed lookup breaks out earlier.
            return new WhiteHeaderBinding(rootView, ivLeft, ivRight1, ivRight2, tvLeft, tvMiddle,
                    tvRight, wmHeaderDividerBinding);
        }
        // Only the first missing ID is reported. Lookups after it are never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
