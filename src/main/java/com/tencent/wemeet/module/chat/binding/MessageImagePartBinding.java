/*
 * Binds a MaskImageView, a ProgressBar and a TextView from the image message part and holds them
 * in final fields. inflate puts the layout into a parent and binds that parent, while bind alone
 * works on an existing tree. A missing view ends binding with a NullPointerException.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.im.MaskImageView;

/**
 * 对应布局 {@link R.layout#tmsdk_chat_main_message_part_image}
 */
public final class MessageImagePartBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaskImageView imageContent;

    @NonNull
    public final ProgressBar progressIcon;

    @NonNull
    public final TextView progressText;

    /**
     * Only bind calls this, after all three lookups have returned a view.
     */
    private MessageImagePartBinding(@NonNull View rootView, @NonNull MaskImageView imageContent,
                                    @NonNull ProgressBar progressIcon, @NonNull TextView progressText) {
        this.rootView = rootView;
        this.imageContent = imageContent;
        this.progressIcon = progressIcon;
        this.progressText = progressText;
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
    public static MessageImagePartBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so bind(parent) below can find the new
        // views.
        inflater.inflate(R.layout.tmsdk_chat_main_message_part_image, parent);
        return bind(parent);
    }

    /**
     * 根据xml布局的根节点绑定 binding
     */
    @NonNull
    public static MessageImagePartBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it pointing at the view that was not
        // found.
        missingId: {
            id = R.id.msgImageContent;
            // A different view type under this ID fails the cast with ClassCastException.
            MaskImageView imageContent = (MaskImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageContent == null) {
                break missingId;
            }

            id = R.id.msgImageProgressIcon;
            ProgressBar progressIcon = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressIcon == null) {
                break missingId;
            }

            id = R.id.msgImageProgressText;
            TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            return new MessageImagePartBinding(rootView, imageContent, progressIcon, progressText);
        }
        // Worked case: msgImageContent is found but msgImageProgressIcon is absent. The break
        // happens with id set to msgImageProgressIcon, and the thrown message ends in
        // :id/msgImageProgressIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
