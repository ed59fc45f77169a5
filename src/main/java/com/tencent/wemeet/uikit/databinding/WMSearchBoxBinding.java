/*
 * Binds the five required views of the uikit search box layout: a container, two images, the edit
 * field and an action text. inflate attaches the layout's views to the given parent and binds from
 * it. bind resolves the ids in a fixed order and throws a NullPointerException that names the
 * first id it cannot find.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.uikit.R;

/**
 * A view binding for tmsdk_wm_uikit_search_box.xml.
 */
public final class WMSearchBoxBinding implements ViewBinding {

    @NonNull
    private final View root;

    /**
     * Typed as a plain View, so a view of any class under this id passes bind.
     */
    @NonNull
    public final View container;

    @NonNull
    public final ImageView imageSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final TextView tvAction;

    private WMSearchBoxBinding(@NonNull View root, @NonNull View container, @NonNull ImageView imageSearch, @NonNull EditText etSearch, @NonNull ImageView imageClose, @NonNull TextView tvAction) {
        this.root = root;
        this.container = container;
        this.imageSearch = imageSearch;
        this.etSearch = etSearch;
        this.imageClose = imageClose;
        this.tvAction = tvAction;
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
    public static WMSearchBoxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Explicit because the annotation does not stop Java callers from passing null; the
        // failure names parent before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_wm_uikit_search_box, parent);
        return bind(parent);
    }

    @NonNull
    public static WMSearchBoxBinding bind(@NonNull View rootView) {
        int id;
        // If etSearch is absent, the two earlier lookups have already succeeded, id holds
        // R.id.etSearch and the error names that id; the later views are never looked up.
        missingId: {
            id = R.id.container;
            // findChildViewById searches only rootView's children, so the root itself never
            // matches this id.
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.imageSearch;
            ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
            if (imageSearch == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.imageClose;
            ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
            if (imageClose == null) {
                break missingId;
            }

            id = R.id.tvAction;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            return new WMSearchBoxBinding(rootView, container, imageSearch, etSearch, imageClose, tvAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
