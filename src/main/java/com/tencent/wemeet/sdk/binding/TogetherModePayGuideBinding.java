/*
 * Binds the pay guide layout, a ConstraintLayout root holding a button, an icon and a text.
 * inflate builds the layout detached from parent, adds it when asked and binds the new root. bind
 * finds the three children by ID and throws a NullPointerException naming the first missing one.
 * The root is exposed twice: as the private root behind getRoot and getRootLayout, and as the
 * public rootLayout field.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.R;

public final class TogetherModePayGuideBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button payGuideButton;

    /**
     * The same object as the root, taken from a cast in bind rather than an ID lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView payGuideIcon;

    @NonNull
    public final TextView payGuideText;

    private TogetherModePayGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Button payGuideButton,
            @NonNull ConstraintLayout rootLayout, @NonNull ImageView payGuideIcon,
            @NonNull TextView payGuideText) {
        this.rootView = rootView;
        this.payGuideButton = payGuideButton;
        this.rootLayout = rootLayout;
        this.payGuideIcon = payGuideIcon;
        this.payGuideText = payGuideText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static TogetherModePayGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout parameters without adding
        // the view; addView below adds it only when attachToParent is true.
        View root = inflater.inflate(R.layout.tmsdk_together_mode_pay_guide_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TogetherModePayGuideBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        missingId: {
            id = R.id.btnPayGuide;
            Button payGuideButton = ViewBindings.findChildViewById(rootView, id);
            if (payGuideButton == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a ConstraintLayout; it
            // runs after the button lookup, so a missing button is reported first.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.ivPayGuideIcon;
            ImageView payGuideIcon = ViewBindings.findChildViewById(rootView, id);
            if (payGuideIcon == null) {
                break missingId;
            }

            id = R.id.tvPayGuideText;
            TextView payGuideText = ViewBindings.findChildViewById(rootView, id);
            if (payGuideText == null) {
                break missingId;
            }

            return new TogetherModePayGuideBinding((ConstraintLayout) rootView, payGuideButton, rootLayout,
                    payGuideIcon, payGuideText);
        }
        // Example: if btnPayGuide exists but tvPayGuideText does not, id is R.id.tvPayGuideText
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
