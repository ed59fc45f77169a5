/*
 * Binds the push dialog layout, a LinearLayout root holding four required text views, to typed
 * fields. inflate builds the view tree and hands it to bind. bind looks each child up by id in a
 * fixed order and either returns a complete binding or throws, naming the first id it could not
 * find.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/**
 * Binds the push dialog's content: title, content and the two choices.
 */
public final class PushDialogViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvNegative;

    @NonNull
    public final TextView tvPositive;

    private PushDialogViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvNegative, @NonNull TextView tvPositive) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PushDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PushDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so layout params are built for it. attachToParent below decides
        // attachment, and the one-argument overload passes false.
        View root = inflater.inflate(R.layout.tmsdk_push_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PushDialogViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id that
        // failed, so the error code runs only on a miss. For example, if tvContent is absent,
        // tvNegative and tvPositive are never searched and the message names tvContent.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvNegative;
            TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
            if (tvNegative == null) {
                break missingId;
            }

            id = R.id.tvPositive;
            TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
            if (tvPositive == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all four lookups succeed, so a root of
            // another ViewGroup class fails here with ClassCastException rather than with the
            // missing-view message.
            return new PushDialogViewBinding((LinearLayout) rootView, tvTitle, tvContent, tvNegative, tvPositive);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
