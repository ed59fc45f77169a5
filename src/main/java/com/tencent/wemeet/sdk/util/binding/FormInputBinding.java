package com.tencent.wemeet.sdk.util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.util.R;

/**
 * A view binding for tmsdk_wm_view_form_input.xml.
 */
public final class FormInputBinding implements ViewBinding {

    /**
     * The view this binding is associated with.
     */
    @NonNull
    private final View root;

    /**
     * A reference to the included layout.
     */
    @NonNull
    public final DividerBinding bottomDivider;

    /**
     * A EditText for user-entered text.
     */
    @NonNull
    public final EditText editContent;

    /**
     * A reference to the included layout.
     */
    @NonNull
    public final DividerBinding topDivider;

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
    private FormInputBinding(@NonNull View root, @NonNull DividerBinding bottomDivider,
                             @NonNull EditText editContent, @NonNull DividerBinding topDivider,
                             @NonNull TextView tvOperation, @NonNull TextView tvTitle) {
        this.root = root;
        this.bottomDivider = bottomDivider;
        this.editContent = editContent;
        this.topDivider = topDivider;
        this.tvOperation = tvOperation;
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
    public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        // A null parent fails here with the argument's name, because the annotation alone does not
        // stop it at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views are attached to parent, so bind searches parent's children and
        // getRoot returns parent.
        inflater.inflate(R.layout.tmsdk_wm_view_form_input, parent);
        return bind(parent);
    }

    /**
     * Binds the layout for the provided root view.
     */
    @NonNull
    public static FormInputBinding bind(@NonNull View rootView) {
        // id tracks the current lookup for the error message. Lookups run in the order
        // bottomDivider, editContent, topDivider, tvOperation, tvTitle, and stop at the first
        // missing view.
        int id;
        missingId: {
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }
            // The included divider is wrapped in its own binding as soon as it is found. Any
            // failure inside DividerBinding.bind therefore surfaces before editContent and the
            // later views are checked.
            DividerBinding bottomDividerBinding = DividerBinding.bind(bottomDivider);

            id = R.id.editContent;
            EditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }
            DividerBinding topDividerBinding = DividerBinding.bind(topDivider);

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

            // Every argument is non-null here, since each null lookup leaves the block early.
            return new FormInputBinding(rootView, bottomDividerBinding, editContent,
                    topDividerBinding, tvOperation, tvTitle);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
