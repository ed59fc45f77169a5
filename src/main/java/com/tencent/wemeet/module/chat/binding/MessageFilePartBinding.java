/*
 * Looks up the seven views of a file message part and stores them in final fields: a
 * RelativeLayout container, three ImageViews, two TextViews and a ProgressBar. inflate adds the
 * layout's views to the parent it is given and binds against that parent. bind can also be used
 * directly on a tree that is already built. A view that cannot be found stops construction with a
 * NullPointerException naming its resource.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * 对应布局 {@link R.layout#tmsdk_chat_main_message_part_file}
 */
public final class MessageFilePartBinding implements ViewBinding {
    /**
     * This is the root given to bind; through inflate it is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RelativeLayout fileContent;

    @NonNull
    public final ImageView msgFileDownloadCancel;

    @NonNull
    public final ImageView msgFileIconLeft;

    @NonNull
    public final ImageView msgFileIconRight;

    @NonNull
    public final TextView msgFileName;

    @NonNull
    public final ProgressBar msgFileProgress;

    @NonNull
    public final TextView msgFileSize;

    /**
     * Reached only from bind, once every lookup has succeeded. The short parameter names map to
     * the fields in the same order: downloadCancel to msgFileDownloadCancel, iconLeft to
     * msgFileIconLeft, and so on.
     */
    private MessageFilePartBinding(@NonNull View rootView, @NonNull RelativeLayout fileContent,
                                   @NonNull ImageView downloadCancel, @NonNull ImageView iconLeft,
                                   @NonNull ImageView iconRight, @NonNull TextView fileName,
                                   @NonNull ProgressBar progress, @NonNull TextView fileSize) {
        this.rootView = rootView;
        this.fileContent = fileContent;
        this.msgFileDownloadCancel = downloadCancel;
        this.msgFileIconLeft = iconLeft;
        this.msgFileIconRight = iconRight;
        this.msgFileName = fileName;
        this.msgFileProgress = progress;
        this.msgFileSize = fileSize;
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
    public static MessageFilePartBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views to parent, so nothing needs to be added by hand before bind
        // runs.
        inflater.inflate(R.layout.tmsdk_chat_main_message_part_file, parent);
        return bind(parent);
    }

    /**
     * 根据xml布局的根节点绑定 binding
     */
    @NonNull
    public static MessageFilePartBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and lands on the shared error path, with id
        // naming the view that was not found.
        missingId: {
            id = R.id.msgFileContent;
            // A view with this ID that is not a RelativeLayout throws ClassCastException at this
            // cast.
            RelativeLayout fileContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (fileContent == null) {
                break missingId;
            }

            id = R.id.msgFileDownloadCancel;
            ImageView downloadCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (downloadCancel == null) {
                break missingId;
            }

            id = R.id.msgFileIconLeft;
            ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = R.id.msgFileIconRight;
            ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = R.id.msgFileName;
            TextView fileName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.msgFileProgress;
            // Lookup order is fixed, so when both msgFileProgress and msgFileSize are absent, only
            // msgFileProgress is reported.
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.msgFileSize;
            TextView fileSize = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileSize == null) {
                break missingId;
            }

            return new MessageFilePartBinding(rootView, fileContent, downloadCancel, iconLeft,
                    iconRight, fileName, progress, fileSize);
        }
        // getResourceName returns package:type/entry, so when msgFileName is absent the message
        // ends in :id/msgFileName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
