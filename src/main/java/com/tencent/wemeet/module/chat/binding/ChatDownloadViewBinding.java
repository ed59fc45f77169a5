/*
 * Gathers the views of the chat download screen, its buttons, texts, images and progress bar, into
 * one object of final fields. inflate builds the layout detached and adds it to the parent only
 * when asked. Both inflate paths end in bind, which looks up fifteen views by id in a fixed order
 * and builds the object only when all of them are present. A missing view stops the lookup and
 * raises NullPointerException naming its resource.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * Views of the tmsdk_chat_download_view layout.
 */
public final class ChatDownloadViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnFileLoad;

  @NonNull
  public final TextView btnMain;

  @NonNull
  public final ProgressBar chattingProgress;

  /**
   * Holds the view whose id is contentView, not one named contentLayout. A change to that id or
   * its type in the layout changes what bind finds for this field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChattingFile;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final TextView tvChattingDownloadFileTips;

  @NonNull
  public final TextView tvChattingFileName;

  @NonNull
  public final TextView tvChattingFileSize;

  @NonNull
  public final TextView tvFileProcessTitle;

  @NonNull
  public final TextView tvTitle;

  private ChatDownloadViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnFileLoad, @NonNull TextView btnMain, @NonNull ProgressBar chattingProgress, @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivBack, @NonNull ImageView ivChattingFile, @NonNull ImageView ivClose, @NonNull ImageView ivShare, @NonNull TextView titleHeader, @NonNull TextView tvChattingDownloadFileTips, @NonNull TextView tvChattingFileName, @NonNull TextView tvChattingFileSize, @NonNull TextView tvFileProcessTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFileLoad = btnFileLoad;
    this.btnMain = btnMain;
    this.chattingProgress = chattingProgress;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.ivChattingFile = ivChattingFile;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.titleHeader = titleHeader;
    this.tvChattingDownloadFileTips = tvChattingDownloadFileTips;
    this.tvChattingFileName = tvChattingFileName;
    this.tvChattingFileSize = tvChattingFileSize;
    this.tvFileProcessTitle = tvFileProcessTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDownloadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params can be made for the root, so its layout_ attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDownloadViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, which bind
    // needs. Passing parent still gives the root layout params that suit that parent.
    View root = inflater.inflate(R.layout.tmsdk_chat_download_view, parent, false);
    // Adding the view here rather than inside the inflater keeps root as the layout's root instead
    // of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDownloadViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, it names the view that was not found. The
    // order of lookups decides which id is reported when several are absent: with both missing,
    // btnCancel is reported before tvTitle.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnFileLoad;
      TextView btnFileLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnFileLoad == null) {
        break missingId;
      }

      id = R.id.btnMain;
      TextView btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.chattingProgress;
      ProgressBar chattingProgress = ViewBindings.findChildViewById(rootView, id);
      if (chattingProgress == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivChattingFile;
      ImageView ivChattingFile = ViewBindings.findChildViewById(rootView, id);
      if (ivChattingFile == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.tvChattingDownloadFileTips;
      TextView tvChattingDownloadFileTips = ViewBindings.findChildViewById(rootView, id);
      if (tvChattingDownloadFileTips == null) {
        break missingId;
      }

      id = R.id.tvChattingFileName;
      TextView tvChattingFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvChattingFileName == null) {
        break missingId;
      }

      id = R.id.tvChattingFileSize;
      TextView tvChattingFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvChattingFileSize == null) {
        break missingId;
      }

      id = R.id.tvFileProcessTitle;
      TextView tvFileProcessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFileProcessTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root is cast here, so bind must get
      // the layout's ConstraintLayout root and not a view wrapped around it.
      return new ChatDownloadViewBinding((ConstraintLayout) rootView, btnCancel, btnFileLoad, btnMain, chattingProgress, contentLayout, ivBack, ivChattingFile, ivClose, ivShare, titleHeader, tvChattingDownloadFileTips, tvChattingFileName, tvChattingFileSize, tvFileProcessTitle, tvTitle);
    }
    // getResourceName turns the failing id into a full name of the form package:type/entry for the
    // message. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
