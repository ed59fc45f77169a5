/*
 * Binds a root view and five of its descendants, found by id, to typed public fields, so callers
 * reach each one without repeated lookups. bind is the only way to get an instance: it looks the
 * children up in a fixed order and either passes all five to the private constructor or throws a
 * NullPointerException naming the first id not found. The root is not cast, so any View can serve
 * as root, and getRoot returns exactly the view passed to bind.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.container.ChatDownloadContainer;
import com.tencent.wemeet.module.chat.view.container.ChatSettingContainer;
import com.tencent.wemeet.module.chat.view.container.PrivateChatSelectContainer;
import com.tencent.wemeet.module.chat.view.main.ChatPanelRootView;
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView;

/**
 * 包含主界面和下载界面
 */
public final class ChatPanelsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DialogStatView dummyDialogStat;

  @NonNull
  public final ChatDownloadContainer panelChatDownload;

  @NonNull
  public final ChatPanelRootView panelChatMain;

  @NonNull
  public final ChatSettingContainer panelChatSettings;

  @NonNull
  public final PrivateChatSelectContainer panelSelectMember;

  /**
   * Called only from bind, after every lookup has returned a non-null view, so no field is ever
   * null.
   */
  private ChatPanelsBinding(@NonNull View rootView, @NonNull DialogStatView dummyDialogStat,
      @NonNull ChatDownloadContainer panelChatDownload,
      @NonNull ChatPanelRootView panelChatMain,
      @NonNull ChatSettingContainer panelChatSettings,
      @NonNull PrivateChatSelectContainer panelSelectMember) {
    this.rootView = rootView;
    this.dummyDialogStat = dummyDialogStat;
    this.panelChatDownload = panelChatDownload;
    this.panelChatMain = panelChatMain;
    this.panelChatSettings = panelChatSettings;
    this.panelSelectMember = panelSelectMember;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches below rootView, never rootView itself. A child that is found but has a
   * different class than its local variable throws ClassCastException at that assignment, not the
   * missing-id exception.
   */
  @NonNull
  public static ChatPanelsBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both panelChatMain and panelSelectMember
      // are absent, the break happens at panelChatMain and the message names that id.
      id = R.id.dummyDialogStat;
      DialogStatView dummyDialogStat = ViewBindings.findChildViewById(rootView, id);
      if (dummyDialogStat == null) {
        break missingId;
      }

      id = R.id.panelChatDownload;
      ChatDownloadContainer panelChatDownload = ViewBindings.findChildViewById(rootView, id);
      if (panelChatDownload == null) {
        break missingId;
      }

      id = R.id.panelChatMain;
      ChatPanelRootView panelChatMain = ViewBindings.findChildViewById(rootView, id);
      if (panelChatMain == null) {
        break missingId;
      }

      id = R.id.panelChatSettings;
      ChatSettingContainer panelChatSettings = ViewBindings.findChildViewById(rootView, id);
      if (panelChatSettings == null) {
        break missingId;
      }

      id = R.id.panelSelectMember;
      PrivateChatSelectContainer panelSelectMember = ViewBindings.findChildViewById(rootView, id);
      if (panelSelectMember == null) {
        break missingId;
      }

      return new ChatPanelsBinding(rootView, dummyDialogStat, panelChatDownload, panelChatMain,
          panelChatSettings, panelSelectMember);
    }
    // getResourceName turns the int id back into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
