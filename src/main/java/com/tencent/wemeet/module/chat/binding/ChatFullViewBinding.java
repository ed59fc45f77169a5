/*
 * Finds the three FrameLayout containers of the full chat view and keeps them in one object whose
 * fields never change after construction. inflate loads the layout into a caller's parent and then
 * binds against that same parent. bind can also be called directly on any tree that already holds
 * the views. If any container is absent, binding stops with a NullPointerException naming the
 * first one not found, so a caller never gets a half-filled binding.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * 对应布局 [tmsdk_chat_main_full_view]
 */
public final class ChatFullViewBinding implements ViewBinding {
    /**
     * This is the view bind was given; after inflate it is the caller's parent, not a view from
     * the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout inputContainer;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final FrameLayout unReadTips;

    private ChatFullViewBinding(@NonNull View rootView,
                                @NonNull FrameLayout inputContainer, @NonNull FrameLayout listContainer,
                                @NonNull FrameLayout unReadTips) {
        this.rootView = rootView;
        this.inputContainer = inputContainer;
        this.listContainer = listContainer;
        this.unReadTips = unReadTips;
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
    public static ChatFullViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked by hand because @NonNull is not enforced at run time; the two-argument inflate
        // with a null root would leave the new views detached.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_chat_main_full_view, parent);
        return bind(parent);
    }

    /**
     * 根据xml布局的根节点绑定 binding
     */
    @NonNull
    public static ChatFullViewBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the ID of the lookup in progress, so the error path below can name it.
        missingId: {
            id = R.id.chatFullInputContainer;
            FrameLayout inputContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.chatFullListContainer;
            FrameLayout listContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.chatFullUnReadTips;
            FrameLayout unReadTips = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (unReadTips == null) {
                break missingId;
            }

            return new ChatFullViewBinding(rootView, inputContainer, listContainer,
                    unReadTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
