/*
 * Binds the chat main panel layout to typed fields. inflate adds the layout's views into a parent
 * supplied by the caller, then bind looks up each required child by ID and builds the holder only
 * when all five are found. The top-notify view is not kept directly: its subtree is handed to
 * ChatTopNotifyBinding.bind, and that nested binding is stored instead. A missing child ends
 * binding with a NullPointerException naming the first absent ID in lookup order.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.main.ChatFullView;
import com.tencent.wemeet.module.chat.view.main.ChatMessageNoticeTopBar;
import com.tencent.wemeet.module.chat.view.main.ChatPanelTopBar;

public final class ChatMainPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChatFullView chatContent;

  @NonNull
  public final ChatPanelTopBar chatTopBar;

  @NonNull
  public final View chatTopLine;

  @NonNull
  public final ChatMessageNoticeTopBar chatTopNotice;

  @NonNull
  public final ChatTopNotifyBinding chatTopNotify;

  private ChatMainPanelBinding(@NonNull View rootView,
                               @NonNull ChatFullView chatContent,
                               @NonNull ChatPanelTopBar chatTopBar,
                               @NonNull View chatTopLine,
                               @NonNull ChatMessageNoticeTopBar chatTopNotice,
                               @NonNull ChatTopNotifyBinding chatTopNotify) {
    this.rootView = rootView;
    this.chatContent = chatContent;
    this.chatTopBar = chatTopBar;
    this.chatTopLine = chatTopLine;
    this.chatTopNotice = chatTopNotice;
    this.chatTopNotify = chatTopNotify;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMainPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check turns a null parent into
    // an explicit NullPointerException before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to parent, so
    // bind(parent) can find them beneath it.
    inflater.inflate(R.layout.tmsdk_chat_main_panel_root_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMainPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. When a lookup fails, the break leaves id
    // holding exactly the ID that was not found.
    missingId: {
      id = R.id.chatContent;
      ChatFullView chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.chatTopBar;
      ChatPanelTopBar chatTopBar = ViewBindings.findChildViewById(rootView, id);
      if (chatTopBar == null) {
        break missingId;
      }

      id = R.id.chatTopLine;
      View chatTopLine = ViewBindings.findChildViewById(rootView, id);
      if (chatTopLine == null) {
        break missingId;
      }

      id = R.id.chatTopNotice;
      ChatMessageNoticeTopBar chatTopNotice = ViewBindings.findChildViewById(rootView, id);
      if (chatTopNotice == null) {
        break missingId;
      }

      id = R.id.chatTopNotify;
      View chatTopNotify = ViewBindings.findChildViewById(rootView, id);
      if (chatTopNotify == null) {
        break missingId;
      }
      // Binds the included view's own children. Any failure inside it comes from
      // ChatTopNotifyBinding.bind rather than from this method's missing-ID path.
      ChatTopNotifyBinding binding_chatTopNotify = ChatTopNotifyBinding.bind(chatTopNotify);

      return new ChatMainPanelBinding(rootView, chatContent, chatTopBar, chatTopLine, chatTopNotice,
          binding_chatTopNotify);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a
    // missing chatTopBar is reported with the entry id/chatTopBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
