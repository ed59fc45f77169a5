/*
 * Binds the header, icon, nickname, subtitle, rebind container, rebind text and go-back text of
 * the profile rebind layout. inflate adds the layout's views into the given parent and binds
 * against that parent, so getRoot returns the parent. bind looks up seven ids in a fixed order:
 * headerView, wechatIcon, wechatNickName, rebindSubtitle, btnRebind, rebindButton, btnGoBack. It
 * builds the binding only when all of them are found. Otherwise it throws a NullPointerException
 * naming the first missing one.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class ProfileRebindWechatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final TextView wechatNickName;

  @NonNull
  public final TextView rebindSubtitle;

  /**
   * Despite its name, this field is typed as LinearLayout, not as a text or button view, so the
   * layout must use that class under this id.
   */
  @NonNull
  public final LinearLayout btnRebind;

  @NonNull
  public final TextView rebindButton;

  @NonNull
  public final TextView btnGoBack;

  private ProfileRebindWechatBinding(@NonNull View rootView, @NonNull HeaderView headerView,
      @NonNull ImageView wechatIcon, @NonNull TextView wechatNickName,
      @NonNull TextView rebindSubtitle, @NonNull LinearLayout btnRebind,
      @NonNull TextView rebindButton, @NonNull TextView btnGoBack) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.wechatIcon = wechatIcon;
    this.wechatNickName = wechatNickName;
    this.rebindSubtitle = rebindSubtitle;
    this.btnRebind = btnRebind;
    this.rebindButton = rebindButton;
    this.btnGoBack = btnGoBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRebindWechatBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The parent is known to be non-null here, so this inflate attaches the views to it and the
    // view it returns is not kept.
    inflater.inflate(R.layout.tmsdk_wm_account_profile_rebind_wechat_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileRebindWechatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first. If btnRebind is missing, the four views before it have
    // been found, rebindButton and btnGoBack are skipped, and the message names btnRebind.
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.wechatIcon;
      ImageView wechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = R.id.wechatNickName;
      TextView wechatNickName = ViewBindings.findChildViewById(rootView, id);
      if (wechatNickName == null) {
        break missingId;
      }

      id = R.id.rebindSubtitle;
      TextView rebindSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rebindSubtitle == null) {
        break missingId;
      }

      id = R.id.btnRebind;
      // A view under this id that is not a LinearLayout triggers ClassCastException at this
      // assignment, not the missing-view message.
      LinearLayout btnRebind = ViewBindings.findChildViewById(rootView, id);
      if (btnRebind == null) {
        break missingId;
      }

      id = R.id.rebindButton;
      TextView rebindButton = ViewBindings.findChildViewById(rootView, id);
      if (rebindButton == null) {
        break missingId;
      }

      id = R.id.btnGoBack;
      TextView btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      // Every argument has been null-checked above, so the @NonNull fields are never null once the
      // binding is built.
      return new ProfileRebindWechatBinding(rootView, headerView, wechatIcon, wechatNickName,
          rebindSubtitle, btnRebind, rebindButton, btnGoBack);
    }
    // Reached only through a break; the name is resolved from the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
