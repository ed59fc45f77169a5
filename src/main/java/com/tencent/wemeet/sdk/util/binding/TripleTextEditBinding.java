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
 * A view binding for tmsdk_wm_view_triple_text_edit.xml.
 */
public final class TripleTextEditBinding implements ViewBinding {

    /**
     * The view this binding is associated with.
     */
    @NonNull
    private final View root;

    /**
     * A View providing a UI component with a specific ID.
     */
    @NonNull
    public final View divider;

    /**
     * A EditText for user-entered text.
     */
    @NonNull
    public final EditText editContent;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvDes;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvMore;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private constructor to hold view references.
     */
    private TripleTextEditBinding(@NonNull View root, @NonNull View divider,
                                  @NonNull EditText editContent, @NonNull TextView tvDes,
                                  @NonNull TextView tvMore, @NonNull TextView tvTitle) {
        this.root = root;
        this.divider = divider;
        this.editContent = editContent;
        this.tvDes = tvDes;
        this.tvMore = tvMore;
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
    public static TripleTextEditBinding inflate(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        // The explicit check gives a null parent a named exception, because @NonNull is not
        // enforced at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views join parent, so parent is the root that bind and getRoot work with.
        inflater.inflate(R.layout.tmsdk_wm_view_triple_text_edit, parent);
        return bind(parent);
    }

    /**
     * Binds the layout for the provided root view.
     */
    @NonNull
    public static TripleTextEditBinding bind(@NonNull View rootView) {
        // id holds the ID currently sought, so the message below names the first view not found.
        // The order is divider, editContent, tvDes, tvMore, tvTitle.
        int id;
        missingId: {
            id = R.id.divider;
            // divider is kept as a plain View and is not wrapped in DividerBinding, so any view
            // class with this ID is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.editContent;
            // The cast to EditText is applied on assignment. A plain TextView under this ID throws
            // ClassCastException here.
            EditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All five references are non-null here. A failed lookup jumps past this line to the
            // throw.
            return new TripleTextEditBinding(rootView, divider, editContent, tvDes, tvMore,
                    tvTitle);
        }
        // Reached only after a break. The resource name of the failed ID goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
