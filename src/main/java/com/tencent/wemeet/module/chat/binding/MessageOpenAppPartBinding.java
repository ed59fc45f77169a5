/*
 * Holds the fourteen views of the open-app message part: three ImageViews, six TextViews, two
 * LinearLayouts, a ConstraintLayout, a FrameLayout and one plain View. Calls reach bind either
 * directly on an existing tree or through inflate, which first loads the layout into the given
 * parent and binds that parent. Lookups run in a fixed order, and the first absent view aborts
 * binding with a NullPointerException naming it. As a result, no field of a returned binding is
 * null.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * 对应布局 {@link R.layout#tmsdk_chat_main_message_part_open_app}
 */
public final class MessageOpenAppPartBinding implements ViewBinding {
    /**
     * This is the view bind was given; after inflate, it is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView contentIcon;

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final TextView current;

    @NonNull
    public final ConstraintLayout goodsParent;

    @NonNull
    public final FrameLayout customContainer;

    /**
     * Typed as plain View, so bind stores it without a cast and accepts any view type with
     * msgOpenAppBottomDiv.
     */
    @NonNull
    public final View bottomDiv;

    @NonNull
    public final ImageView bottomIcon;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final TextView appDescription;

    @NonNull
    public final ImageView appImage;

    @NonNull
    public final LinearLayout appParent;

    @NonNull
    public final TextView appTitle;

    @NonNull
    public final TextView original;

    /**
     * Private, so bind is the only producer. Several arguments share the TextView or ImageView
     * type, so a reordered call in bind would still compile but put views in the wrong fields.
     * Keep this list and the call in bind in step.
     */
    private MessageOpenAppPartBinding(@NonNull View rootView, @NonNull ImageView contentIcon,
                                      @NonNull TextView contentTitle, @NonNull TextView current,
                                      @NonNull ConstraintLayout goodsParent,
                                      @NonNull FrameLayout customContainer, @NonNull View bottomDiv,
                                      @NonNull ImageView bottomIcon, @NonNull LinearLayout bottomLayout,
                                      @NonNull TextView bottomText, @NonNull TextView appDescription,
                                      @NonNull ImageView appImage, @NonNull LinearLayout appParent,
                                      @NonNull TextView appTitle, @NonNull TextView original) {
        this.rootView = rootView;
        this.contentIcon = contentIcon;
        this.contentTitle = contentTitle;
        this.current = current;
        this.goodsParent = goodsParent;
        this.customContainer = customContainer;
        this.bottomDiv = bottomDiv;
        this.bottomIcon = bottomIcon;
        this.bottomLayout = bottomLayout;
        this.bottomText = bottomText;
        this.appDescription = appDescription;
        this.appImage = appImage;
        this.appParent = appParent;
        this.appTitle = appTitle;
        this.original = original;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * 将布局实例化到 parent 中，并绑定 binding
     */
    @NonNull
    public static MessageOpenAppPartBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // Fails fast with a plain message, as the @NonNull annotation is not checked at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This attaching form of inflate makes the new views children of parent and returns parent
        // itself, so the result is not kept.
        inflater.inflate(R.layout.tmsdk_chat_main_message_part_open_app, parent);
        // bind searches under parent, which now holds the views just inflated.
        return bind(parent);
    }

    /**
     * 根据xml布局的根节点绑定 binding
     */
    @NonNull
    public static MessageOpenAppPartBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block replaces fourteen separate throw sites: every failed lookup breaks
        // here with id still set to the ID it was searching for.
        missingId: {
            id = R.id.contentIcon;
            ImageView contentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (contentIcon == null) {
                break missingId;
            }

            id = R.id.contentTitle;
            TextView contentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentTitle == null) {
                break missingId;
            }

            id = R.id.current;
            TextView current = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (current == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout; another type under goodsParent gives
            // ClassCastException, not the missing-view error.
            id = R.id.goodsParent;
            ConstraintLayout goodsParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (goodsParent == null) {
                break missingId;
            }

            // The ID is msgCustomContainer while the field is customContainer, so search the
            // layout by the ID rather than the field name.
            id = R.id.msgCustomContainer;
            FrameLayout customContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (customContainer == null) {
                break missingId;
            }

            id = R.id.msgOpenAppBottomDiv;
            View bottomDiv = ViewBindings.findChildViewById(rootView, id);
            if (bottomDiv == null) {
                break missingId;
            }

            id = R.id.msgOpenAppBottomIcon;
            ImageView bottomIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bottomIcon == null) {
                break missingId;
            }

            id = R.id.msgOpenAppBottomLy;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.msgOpenAppBottomText;
            TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = R.id.msgOpenAppDescription;
            TextView appDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (appDescription == null) {
                break missingId;
            }

            id = R.id.msgOpenAppImage;
            ImageView appImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appImage == null) {
                break missingId;
            }

            id = R.id.msgOpenAppParent;
            LinearLayout appParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appParent == null) {
                break missingId;
            }

            id = R.id.msgOpenAppTitle;
            TextView appTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (appTitle == null) {
                break missingId;
            }

            id = R.id.original;
            TextView original = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (original == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned a view.
            return new MessageOpenAppPartBinding(rootView, contentIcon, contentTitle, current,
                    goodsParent, customContainer, bottomDiv, bottomIcon, bottomLayout, bottomText,
                    appDescription, appImage, appParent, appTitle, original);
        }
        // Worked case: if contentIcon through msgOpenAppBottomText are present but
        // msgOpenAppDescription is not, id is left at that ID and the message ends in
        // :id/msgOpenAppDescription.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
