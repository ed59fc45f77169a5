/*
 * Binds the seven views of the chat input bar (four ImageViews, one FrameLayout, a SendImageView
 * and a PasteEditText) and exposes them as final public fields. Every instance comes from bind,
 * called either directly on an existing tree or through inflate, which first adds the layout's
 * views to the given parent. The first view not found aborts binding with a NullPointerException
 * that names it.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.PasteEditText;
import com.tencent.wemeet.module.chat.view.sendbutton.SendImageView;

/**
 * 对应布局 {@link R.layout#tmsdk_chat_main_input_view}
 */
public final class ChatInputViewBinding implements ViewBinding {
    /**
     * This is the view bind was called with; after inflate, it is the parent argument itself.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView inputEmojiButton;

    @NonNull
    public final FrameLayout inputFrame;

    @NonNull
    public final SendImageView inputImgButton;

    @NonNull
    public final ImageView inputMoreButton;

    @NonNull
    public final ImageView inputMoreRedDot;

    @NonNull
    public final ImageView inputSend;

    @NonNull
    public final PasteEditText inputText;

    /**
     * Private; bind is its single caller. The argument order here (emoji, frame, image, more, red
     * dot, send, text) matches the order of lookups in bind.
     */
    private ChatInputViewBinding(@NonNull View rootView, @NonNull ImageView emojiButton,
                                 @NonNull FrameLayout inputFrame, @NonNull SendImageView imgButton,
                                 @NonNull ImageView moreButton, @NonNull ImageView moreRedDot,
                                 @NonNull ImageView sendButton, @NonNull PasteEditText textInput) {
        this.rootView = rootView;
        this.inputEmojiButton = emojiButton;
        this.inputFrame = inputFrame;
        this.inputImgButton = imgButton;
        this.inputMoreButton = moreButton;
        this.inputMoreRedDot = moreRedDot;
        this.inputSend = sendButton;
        this.inputText = textInput;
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
    public static ChatInputViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is only a hint, so the null case is rejected explicitly before anything is
        // inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_chat_main_input_view, parent);
        // parent now holds the inflated views, so the lookups below search under it.
        return bind(parent);
    }

    /**
     * 根据xml布局的根节点绑定 binding
     */
    @NonNull
    public static ChatInputViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, which lets the code after the block report exactly
        // which view was absent.
        missingId: {
            id = R.id.inputEmojiButton;
            ImageView emojiButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emojiButton == null) {
                break missingId;
            }

            id = R.id.inputFrame;
            FrameLayout inputFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputFrame == null) {
                break missingId;
            }

            id = R.id.inputImgButton;
            // A view with this ID that is not a SendImageView makes this cast fail with
            // ClassCastException rather than the missing-view error.
            SendImageView imgButton = (SendImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgButton == null) {
                break missingId;
            }

            id = R.id.inputMoreButton;
            ImageView moreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.inputMoreRedDot;
            ImageView moreRedDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (moreRedDot == null) {
                break missingId;
            }

            id = R.id.inputSend;
            ImageView sendButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.inputText;
            PasteEditText textInput = (PasteEditText) ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            // All seven lookups found a view, so none of the fields can be null.
            return new ChatInputViewBinding(rootView, emojiButton, inputFrame, imgButton,
                    moreButton, moreRedDot, sendButton, textInput);
        }
        // Example: if inputEmojiButton and inputFrame are found but inputImgButton is not, id is
        // still R.id.inputImgButton here and the message ends in :id/inputImgButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
