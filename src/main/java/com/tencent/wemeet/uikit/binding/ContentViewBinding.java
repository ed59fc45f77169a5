/*
 * Holds typed references to the six views of the popup content layout, found by id. inflate adds
 * the layout's views to a parent and passes that parent to bind. bind looks the views up in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
 */
package com.tencent.wemeet.uikit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.uikit.R;

/**
 * A view binding for tmsdk_wm_uikit_popup_content.xml, the content and arrow of a popup.
 */
public final class ContentViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView ivLeftIcon;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView knownTextLink;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivArrow;

    /**
     * Private, so every instance comes from bind with all six views already found.
     */
    private ContentViewBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout,
                               @NonNull ImageView ivLeftIcon, @NonNull TextView tvText,
                               @NonNull TextView knownTextLink, @NonNull ImageView ivClose,
                               @NonNull ImageView ivArrow) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivLeftIcon = ivLeftIcon;
        this.tvText = tvText;
        this.knownTextLink = knownTextLink;
        this.ivClose = ivClose;
        this.ivArrow = ivArrow;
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
    public static ContentViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here before
        // inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the views to parent, so bind
        // searches parent's descendants.
        inflater.inflate(R.layout.tmsdk_wm_uikit_popup_content, parent);
        return bind(parent);
    }

    @NonNull
    public static ContentViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the missing view;
        // for example, if tvText is absent, id is R.id.tvText and ivClose and ivArrow are never
        // searched.
        missingId: {
            id = R.id.contentLayout;
            // findChildViewById skips rootView itself and searches its descendants; a view with
            // this id but of another class fails the assignment with a ClassCastException instead.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.ivLeftIcon;
            ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftIcon == null) {
                break missingId;
            }
            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }
            id = R.id.knownTextLink;
            TextView knownTextLink = ViewBindings.findChildViewById(rootView, id);
            if (knownTextLink == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            return new ContentViewBinding(rootView, contentLayout, ivLeftIcon, tvText, knownTextLink,
                ivClose, ivArrow);
        }
        // getResourceName turns the last id tried into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
