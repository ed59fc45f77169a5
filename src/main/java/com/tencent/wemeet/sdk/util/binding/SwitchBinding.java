package com.tencent.wemeet.sdk.util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.util.R;

/**
 * A view binding for tmsdk_wm_view_switch.xml.
 */
public final class SwitchBinding implements ViewBinding {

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
     * A CheckBox providing a UI component with a specific ID.
     */
    @NonNull
    public final CheckBox cbBtn;

    /**
     * A reference to the included layout.
     */
    @NonNull
    public final DividerBinding topDivider;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private constructor to hold view references.
     */
    private SwitchBinding(@NonNull View root, @NonNull DividerBinding bottomDivider,
                          @NonNull CheckBox cbBtn, @NonNull DividerBinding topDivider,
                          @NonNull TextView tvTitle) {
        this.root = root;
        this.bottomDivider = bottomDivider;
        this.cbBtn = cbBtn;
        this.topDivider = topDivider;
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
    public static SwitchBinding inflate(@NonNull LayoutInflater inflater,
                                        @NonNull ViewGroup parent) {
        // The run-time check is needed because @NonNull is only an annotation. A null parent fails
        // with its argument name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating attaches the layout to parent, so bind(parent) finds the views among parent's
        // children.
        inflater.inflate(R.layout.tmsdk_wm_view_switch, parent);
        return bind(parent);
    }

    /**
     * Binds the layout for the provided root view.
     */
    @NonNull
    public static SwitchBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the error names the view that was missing. The
        // checks go bottomDivider, cbBtn, topDivider, tvTitle, and stop at the first absent one.
        int id;
        missingId: {
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }
            // The include is wrapped in a DividerBinding immediately, so a failure there occurs
            // before cbBtn is looked up.
            DividerBinding bottomDividerBinding = DividerBinding.bind(bottomDivider);

            id = R.id.cbBtn;
            // The cast to CheckBox happens on assignment. A view of another class with this ID
            // throws ClassCastException, not the missing-view error.
            CheckBox cbBtn = ViewBindings.findChildViewById(rootView, id);
            if (cbBtn == null) {
                break missingId;
            }

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }
            DividerBinding topDividerBinding = DividerBinding.bind(topDivider);

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Both divider arguments are the wrapped bindings, not the raw included views.
            return new SwitchBinding(rootView, bottomDividerBinding, cbBtn, topDividerBinding,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
