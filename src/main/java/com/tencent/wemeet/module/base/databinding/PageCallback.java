/*
 * Binds tmsdk_view_single_select's HeaderView and RecyclerView to typed fields. inflate puts the
 * layout into a required parent and binds that parent as root, while bind checks the two ids in
 * order and throws on the first one it can't find.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

import com.tencent.wemeet.module.base.R;

/**
 * A view binding for tmsdk_view_single_select.xml.
 */
public final class PageCallback implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final RecyclerView recyclerView;

    private PageCallback(@NonNull View rootView, @NonNull HeaderView headerView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The views are added to parent, which becomes the root.
     */
    @NonNull
    public static PageCallback inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation alone does not reject null at runtime; this check fails fast with the
        // parameter's name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views are attached to parent, which is then searched by bind and returned
        // by getRoot.
        inflater.inflate(R.layout.tmsdk_view_single_select, parent);
        return bind(parent);
    }

    @NonNull
    public static PageCallback bind(@NonNull View rootView) {
        int id;
        // headerView is looked up first, so if both views are absent, or the root has no children
        // to search, the error names headerView.
        missingId: {
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new PageCallback(rootView, headerView, recyclerView);
        }
        // Reached only through break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
