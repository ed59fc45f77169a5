/*
 * Gathers the nine views of the chat input area into final fields: the emoji keyboard pieces, the
 * input, receiver and send-button views, and a tip text. inflate puts the layout into the given
 * parent and binds against that parent, so getRoot returns the parent. bind works on any tree that
 * already contains the views. Lookups run in a fixed order, and the first miss ends binding with a
 * NullPointerException carrying that view's resource name.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.main.ChatInputView;
import com.tencent.wemeet.module.chat.view.main.ChatReceiverView;
import com.tencent.wemeet.module.chat.view.sendbutton.ChatEmojiListView;
import com.tencent.wemeet.module.chat.view.sendbutton.SendButtonContainer;

/**
 * 对应布局 {@link R.layout#tmsdk_chat_main_input_container}
 */
public final class ChatInputContainerBinding implements ViewBinding {
    /**
     * Set once from bind's argument; for inflate that is the parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton chatEmojiButtonDelete;

    @NonNull
    public final RelativeLayout chatEmojiButtonGroup;

    @NonNull
    public final RelativeLayout chatEmojiKeyboard;

    /**
     * Held as plain View, so bind stores it without a cast and accepts any view type carrying
     * chatEmojiListSplit.
     */
    @NonNull
    public final View emojiListSplit;

    @NonNull
    public final ChatEmojiListView chatEmojiListView;

    @NonNull
    public final ChatInputView chatInput;

    @NonNull
    public final ChatReceiverView chatReceiver;

    @NonNull
    public final TextView disableTip;

    @NonNull
    public final SendButtonContainer sendButtonList;

    /**
     * Only bind calls this. Parameter names differ from the fields (deleteButton fills
     * chatEmojiButtonDelete, emojiListView fills chatEmojiListView), so the argument order in bind
     * must match this list exactly. Swapping two views of the same type would compile and bind the
     * wrong view.
     */
    private ChatInputContainerBinding(@NonNull View rootView, @NonNull ImageButton deleteButton,
                                      @NonNull RelativeLayout emojiButtonGroup,
                                      @NonNull RelativeLayout emojiKeyboard, @NonNull View emojiListSplit,
                                      @NonNull ChatEmojiListView emojiListView,
                                      @NonNull ChatInputView chatInput,
                                      @NonNull ChatReceiverView chatReceiver,
                                      @NonNull TextView disableTip,
                                      @NonNull SendButtonContainer sendButtonList) {
        this.rootView = rootView;
        this.chatEmojiButtonDelete = deleteButton;
        this.chatEmojiButtonGroup = emojiButtonGroup;
        this.chatEmojiKeyboard = emojiKeyboard;
        this.emojiListSplit = emojiListSplit;
        this.chatEmojiListView = emojiListView;
        this.chatInput = chatInput;
        this.chatReceiver = chatReceiver;
        this.disableTip = disableTip;
        this.sendButtonList = sendButtonList;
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
    public static ChatInputContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this form of inflate attaches the new views to parent and returns
        // parent, so its result is not needed.
        inflater.inflate(R.layout.tmsdk_chat_main_input_container, parent);
        return bind(parent);
    }

    /**
     * 根据xml布局的根节点绑定 binding
     */
    @NonNull
    public static ChatInputContainerBinding bind(@NonNull View rootView) {
        int id;
        // One shared error path: each failed lookup breaks out of the block with id still set to
        // the ID it was searching for.
        missingId: {
            // Order matters for error reporting: if both chatEmojiButtonDelete and sendButtonList
            // are absent, the first is the one named.
            id = R.id.chatEmojiButtonDelete;
            // If a view with this ID exists but is not an ImageButton, the cast throws
            // ClassCastException instead of the missing-view error.
            ImageButton deleteButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.chatEmojiButtonGroup;
            RelativeLayout emojiButtonGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emojiButtonGroup == null) {
                break missingId;
            }

            id = R.id.chatEmojiKeyboard;
            RelativeLayout emojiKeyboard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emojiKeyboard == null) {
                break missingId;
            }

            id = R.id.chatEmojiListSplit;
            View emojiListSplit = ViewBindings.findChildViewById(rootView, id);
            if (emojiListSplit == null) {
                break missingId;
            }

            id = R.id.chatEmojiListView;
            ChatEmojiListView emojiListView = (ChatEmojiListView) ViewBindings.findChildViewById(rootView, id);
            if (emojiListView == null) {
                break missingId;
            }

            id = R.id.chatInput;
            ChatInputView chatInput = (ChatInputView) ViewBindings.findChildViewById(rootView, id);
            if (chatInput == null) {
                break missingId;
            }

            id = R.id.chatReceiver;
            ChatReceiverView chatReceiver = (ChatReceiverView) ViewBindings.findChildViewById(rootView, id);
            if (chatReceiver == null) {
                break missingId;
            }

            id = R.id.disableTip;
            TextView disableTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (disableTip == null) {
                break missingId;
            }

            id = R.id.sendButtonList;
            SendButtonContainer sendButtonList = (SendButtonContainer) ViewBindings.findChildViewById(rootView, id);
            if (sendButtonList == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view.
            return new ChatInputContainerBinding(rootView, deleteButton, emojiButtonGroup,
                    emojiKeyboard, emojiListSplit, emojiListView, chatInput, chatReceiver,
                    disableTip, sendButtonList);
        }
        // getResourceName gives the package:type/entry form, so an absent disableTip yields a
        // message ending in :id/disableTip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
