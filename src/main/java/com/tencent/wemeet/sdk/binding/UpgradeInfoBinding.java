/*
 * Looks up the five child views of the upgrade version-info layout and keeps them as fields. The
 * layout is inflated directly into the given parent, so the parent itself is the root that bind
 * searches. bind checks the required ids in a fixed order and stops at the first one it cannot
 * find, throwing with that id's resource name.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/**
 * Binds the version info view: the pages of changes and the buttons. The layout is merged into the view.
 */
public final class UpgradeInfoBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView changesPager;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final TextView detailButton;

    @NonNull
    public final TextView tryNowButton;

    private UpgradeInfoBinding(@NonNull View rootView, @NonNull ImageView backButton, @NonNull RecyclerView changesPager, @NonNull TextView nextButton, @NonNull TextView detailButton, @NonNull TextView tryNowButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.changesPager = changesPager;
        this.nextButton = nextButton;
        this.detailButton = detailButton;
        this.tryNowButton = tryNowButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UpgradeInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is required because the layout's views are added into it rather than under a
        // root of their own; a null parent fails here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind runs
        // on parent itself rather than on a returned root.
        inflater.inflate(R.layout.tmsdk_layout_upgrade_info, parent);
        return bind(parent);
    }

    @NonNull
    public static UpgradeInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each missing view breaks out of this labelled block with id still holding its resource
        // id. The code after the block turns that id into the name shown in the exception.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.changesPager;
            RecyclerView changesPager = ViewBindings.findChildViewById(rootView, id);
            if (changesPager == null) {
                break missingId;
            }

            id = R.id.nextButton;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.detailButton;
            TextView detailButton = ViewBindings.findChildViewById(rootView, id);
            if (detailButton == null) {
                break missingId;
            }

            id = R.id.tryNowButton;
            TextView tryNowButton = ViewBindings.findChildViewById(rootView, id);
            if (tryNowButton == null) {
                break missingId;
            }

            return new UpgradeInfoBinding(rootView, backButton, changesPager, nextButton, detailButton, tryNowButton);
        }
        // For example, if nextButton is absent, id is R.id.nextButton when the block is left, and
        // the message names that id. Views already found are dropped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
