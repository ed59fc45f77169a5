/*
 * Binds the six child views of the tips layout (text, two images, a checkbox, an action text and a
 * constraint Group) into final fields. inflate puts the layout's views inside the given group and
 * binds from that group. bind checks the ids one at a time in a fixed order and stops at the first
 * one not found. It never returns a binding with a null field.
 */
package com.tencent.wemeet.sdk.util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Group;

import com.tencent.wemeet.sdk.util.R;

/**
 * A view binding for tmsdk_wm_view_tips_layout.xml.
 */
public final class TipsLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final Group rightButtonGroup;

    private TipsLayoutBinding(@NonNull View rootView, @NonNull TextView tvContent, @NonNull ImageView imgIcon, @NonNull ImageView imgClose, @NonNull CheckBox checkbox, @NonNull TextView tvAction, @NonNull Group rightButtonGroup) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.imgIcon = imgIcon;
        this.imgClose = imgClose;
        this.checkbox = checkbox;
        this.tvAction = tvAction;
        this.rightButtonGroup = rightButtonGroup;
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
    public static TipsLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The null check is explicit because the annotation alone does not reject null from Java.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because the layout is attached to parent, parent is what the views are searched from and
        // what getRoot later returns.
        inflater.inflate(R.layout.tmsdk_wm_view_tips_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static TipsLayoutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it still names the id that came back
        // null.
        int id;
        // Leaving this block early skips the constructor and goes straight to the throw. For
        // example, a layout without rightButtonGroup passes the first five checks and then breaks
        // with id set to R.id.rightButtonGroup.
        missingId: {
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }
            id = R.id.imgClose;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }
            id = R.id.tvAction;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }
            id = R.id.rightButtonGroup;
            Group rightButtonGroup = ViewBindings.findChildViewById(rootView, id);
            if (rightButtonGroup == null) {
                break missingId;
            }
            return new TipsLayoutBinding(rootView, tvContent, imgIcon, imgClose, checkbox, tvAction, rightButtonGroup);
        }
        // The resource name, in package:type/name form, makes the exception say which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
