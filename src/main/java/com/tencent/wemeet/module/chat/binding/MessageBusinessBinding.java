/*
 * Gives typed access to the one required text view of a merge layout. inflate attaches the
 * layout's children straight into the given parent and then binds against that parent, so the
 * parent itself becomes the binding's root.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * View binding for the business message layout, which is merged into its parent.
 */
public final class MessageBusinessBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView contentText;

    private MessageBusinessBinding(@NonNull View contentView, @NonNull TextView contentText) {
        this.rootView = contentView;
        this.contentText = contentText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageBusinessBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The check is explicit despite the annotation because a merge layout can only be inflated
        // into an existing parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            inflater.inflate(R.layout.tmsdk_wm_chat_main_message_business, parent);
            // The lookup searches the parent, since merged children have no root of their own.
            return bind(parent);
        }
    }

    @NonNull
    public static MessageBusinessBinding bind(@NonNull View rootView) {
        int id = R.id.contentText;
        TextView contentText = ViewBindings.findChildViewById(rootView, id);
        // A missing view fails fast with a message naming the resource in package:type/entry form,
        // instead of leaving a null field.
        if (contentText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new MessageBusinessBinding(rootView, contentText);
    }
}
