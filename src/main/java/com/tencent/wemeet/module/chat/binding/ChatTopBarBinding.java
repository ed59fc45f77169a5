/*
 * Binds the chat top bar layout, which holds two parallel sets of controls, one named normal and
 * one named back. Each set has a group, title, full, notice, setting and split view. The back set
 * also has chatBack and chatBackSettingContainer, and chatClose stands alone. inflate attaches the
 * layout's views to the caller's parent and binds that parent. bind then resolves all fifteen IDs
 * in sequence and builds the holder only when every one is found. The first absent ID stops the
 * search and is reported by resource name in a NullPointerException.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

public final class ChatTopBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout backGroup;

  @NonNull
  public final ImageView chatBack;

  @NonNull
  public final ImageView chatBackFull;

  @NonNull
  public final FrameLayout chatBackNotice;

  @NonNull
  public final ImageView chatBackSetting;

  @NonNull
  public final RelativeLayout chatBackSettingContainer;

  @NonNull
  public final ImageView chatBackSplit;

  @NonNull
  public final TextView chatBackTitle;

  @NonNull
  public final ImageView chatClose;

  @NonNull
  public final ImageView chatNormalFull;

  @NonNull
  public final FrameLayout chatNormalNotice;

  @NonNull
  public final ImageView chatNormalSetting;

  @NonNull
  public final ImageView chatNormalSplit;

  @NonNull
  public final TextView chatNormalTitle;

  @NonNull
  public final RelativeLayout normalGroup;

  /**
   * Private, so instances come only from bind, which ensures every argument is a view that was
   * actually found. Eight of the fifteen parameters are ImageViews, so a change in argument order
   * here or at the call would compile but wire views to the wrong fields.
   */
  private ChatTopBarBinding(@NonNull View rootView, @NonNull RelativeLayout backGroup,
      @NonNull ImageView chatBack, @NonNull ImageView chatBackFull,
      @NonNull FrameLayout chatBackNotice, @NonNull ImageView chatBackSetting,
      @NonNull RelativeLayout chatBackSettingContainer, @NonNull ImageView chatBackSplit,
      @NonNull TextView chatBackTitle, @NonNull ImageView chatClose,
      @NonNull ImageView chatNormalFull, @NonNull FrameLayout chatNormalNotice,
      @NonNull ImageView chatNormalSetting, @NonNull ImageView chatNormalSplit,
      @NonNull TextView chatNormalTitle, @NonNull RelativeLayout normalGroup) {
    this.rootView = rootView;
    this.backGroup = backGroup;
    this.chatBack = chatBack;
    this.chatBackFull = chatBackFull;
    this.chatBackNotice = chatBackNotice;
    this.chatBackSetting = chatBackSetting;
    this.chatBackSettingContainer = chatBackSettingContainer;
    this.chatBackSplit = chatBackSplit;
    this.chatBackTitle = chatBackTitle;
    this.chatClose = chatClose;
    this.chatNormalFull = chatNormalFull;
    this.chatNormalNotice = chatNormalNotice;
    this.chatNormalSetting = chatNormalSetting;
    this.chatNormalSplit = chatNormalSplit;
    this.chatNormalTitle = chatNormalTitle;
    this.normalGroup = normalGroup;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // The annotation is not checked at run time. This explicit check fails fast with the message
      // "parent" instead of leaving the failure to the inflater or to bind.
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's views to it, which is
    // why the following bind searches the parent itself.
    inflater.inflate(R.layout.tmsdk_chat_main_top_bar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, which decides which error wins. If backGroup and normalGroup
    // are both missing, id holds R.id.backGroup at the first break, so only backGroup is named.
    missingId: {
      id = R.id.backGroup;
      // findChildViewById searches beneath the root, and the assignment casts the result. A view
      // of another class under this ID gives ClassCastException, not the missing-ID message.
      RelativeLayout backGroup = ViewBindings.findChildViewById(rootView, id);
      if (backGroup == null) {
        break missingId;
      }

      id = R.id.chatBack;
      ImageView chatBack = ViewBindings.findChildViewById(rootView, id);
      if (chatBack == null) {
        break missingId;
      }

      id = R.id.chatBackFull;
      ImageView chatBackFull = ViewBindings.findChildViewById(rootView, id);
      if (chatBackFull == null) {
        break missingId;
      }

      id = R.id.chatBackNotice;
      FrameLayout chatBackNotice = ViewBindings.findChildViewById(rootView, id);
      if (chatBackNotice == null) {
        break missingId;
      }

      id = R.id.chatBackSetting;
      ImageView chatBackSetting = ViewBindings.findChildViewById(rootView, id);
      if (chatBackSetting == null) {
        break missingId;
      }

      // chatBackSettingContainer and chatBackSetting are looked up by separate IDs, so both must
      // be present for binding to succeed.
      id = R.id.chatBackSettingContainer;
      RelativeLayout chatBackSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatBackSettingContainer == null) {
        break missingId;
      }

      id = R.id.chatBackSplit;
      ImageView chatBackSplit = ViewBindings.findChildViewById(rootView, id);
      if (chatBackSplit == null) {
        break missingId;
      }

      id = R.id.chatBackTitle;
      TextView chatBackTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatBackTitle == null) {
        break missingId;
      }

      id = R.id.chatClose;
      ImageView chatClose = ViewBindings.findChildViewById(rootView, id);
      if (chatClose == null) {
        break missingId;
      }

      id = R.id.chatNormalFull;
      ImageView chatNormalFull = ViewBindings.findChildViewById(rootView, id);
      if (chatNormalFull == null) {
        break missingId;
      }

      id = R.id.chatNormalNotice;
      FrameLayout chatNormalNotice = ViewBindings.findChildViewById(rootView, id);
      if (chatNormalNotice == null) {
        break missingId;
      }

      id = R.id.chatNormalSetting;
      ImageView chatNormalSetting = ViewBindings.findChildViewById(rootView, id);
      if (chatNormalSetting == null) {
        break missingId;
      }

      id = R.id.chatNormalSplit;
      ImageView chatNormalSplit = ViewBindings.findChildViewById(rootView, id);
      if (chatNormalSplit == null) {
        break missingId;
      }

      id = R.id.chatNormalTitle;
      TextView chatNormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatNormalTitle == null) {
        break missingId;
      }

      id = R.id.normalGroup;
      RelativeLayout normalGroup = ViewBindings.findChildViewById(rootView, id);
      if (normalGroup == null) {
        break missingId;
      }

      // All fifteen views are passed by position in the same order as the constructor's
      // parameters.
      return new ChatTopBarBinding(rootView, backGroup, chatBack, chatBackFull, chatBackNotice,
          chatBackSetting, chatBackSettingContainer, chatBackSplit, chatBackTitle, chatClose,
          chatNormalFull, chatNormalNotice, chatNormalSetting, chatNormalSplit, chatNormalTitle,
          normalGroup);
    }
    // Reached only by a break. For example, if chatClose is the first absent view, id still holds
    // R.id.chatClose and the message ends with its package:id/chatClose name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
