/*
 * Binds an icon item whose root is a TogetherModeIconView to its image, name label, new marker and
 * red dot. bind, the only factory, looks up the four children by ID in field order and casts the
 * root. It throws a NullPointerException with the resource name of the first missing child, so a
 * returned binding has no null field.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.togethermode.TogetherModeIconView;

public final class TogetherModeIconBinding implements ViewBinding {

    /**
     * getRoot returns this through getIconRoot, so both give the same typed view.
     */
    @NonNull
    private final TogetherModeIconView rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView newIcon;

    /**
     * Required like the other children, so the layout must contain a view with ID redDot for bind
     * to succeed.
     */
    @NonNull
    public final CommonRedDotView redDot;

    private TogetherModeIconBinding(@NonNull TogetherModeIconView rootView, @NonNull ImageView iconView,
            @NonNull TextView nameText, @NonNull ImageView newIcon,
            @NonNull CommonRedDotView redDot) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.nameText = nameText;
        this.newIcon = newIcon;
        this.redDot = redDot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getIconRoot();
    }

    @NonNull
    public TogetherModeIconView getIconRoot() {
        return rootView;
    }

    @NonNull
    public static TogetherModeIconBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        // The lookups share one id variable; whichever assignment ran last before a break is the
        // ID the message reports.
        missingId: {
            id = R.id.iv;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.nameTV;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.newIcon;
            ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
            if (newIcon == null) {
                break missingId;
            }

            id = R.id.redDot;
            CommonRedDotView redDot = ViewBindings.findChildViewById(rootView, id);
            if (redDot == null) {
                break missingId;
            }

            // rootView is cast only on success; a root of another type throws ClassCastException
            // here instead of the missing-view error.
            return new TogetherModeIconBinding((TogetherModeIconView) rootView, iconView, nameText, newIcon, redDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
