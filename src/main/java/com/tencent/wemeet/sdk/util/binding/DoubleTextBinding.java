package com.tencent.wemeet.sdk.util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.util.R;

/**
 * A view binding for tmsdk_wm_view_double_text.xml.
 */
public final class DoubleTextBinding implements ViewBinding {

    /**
     * The view this binding is associated with.
     */
    @NonNull
    private final View root;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvOperation;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private constructor to hold view references.
     */
    private DoubleTextBinding(@NonNull View root, @NonNull TextView tvOperation,
                              @NonNull TextView tvTitle) {
        this.root = root;
        this.tvOperation = tvOperation;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root view of the layout.
     */
    @NonNull
    @Override
    public View getRoot() {
        // When built by inflate, this is the parent that was passed in, not a view made by the
        // inflater.
        return this.root;
    }

    /**
     * Inflates the layout into the parent view using a LayoutInflater.
     */
    @NonNull
    public static DoubleTextBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
        // with a message naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so parent itself becomes the
        // root this binding holds.
        inflater.inflate(R.layout.tmsdk_wm_view_double_text, parent);
        return bind(parent);
    }

    /**
     * Binds the layout for the provided root view.
     */
    @NonNull
    public static DoubleTextBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so the error names the first missing view.
        // tvOperation is checked before tvTitle.
        int id;
        missingId: {
            id = R.id.tvOperation;
            TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
            if (tvOperation == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DoubleTextBinding(rootView, tvOperation, tvTitle);
        }
        // Reached only by a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
