/*
 * Gives typed access to the caption settings view: its header, its settings list and its tip
 * message. inflate attaches the layout's children to the caller's parent and binds that parent, so
 * the binding's root is that parent, not a new view. bind checks the three ids in order and
 * throws, naming the first one that is absent.
 */
package com.tencent.wemeet.module.caption.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.uikit.widget.message.WMMessage;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.caption.R;

/**
 * Views of the tmsdk_wm_caption_setting_view layout.
 */
public final class CaptionSettingBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WMMessage tipView;

  private CaptionSettingBinding(@NonNull ViewGroup rootView, @NonNull HeaderView headerView, @NonNull RecyclerView recyclerView, @NonNull WMMessage tipView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.tipView = tipView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused with an explicit exception, because @NonNull is not enforced when
    // the code runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_caption_setting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CaptionSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tipView;
      WMMessage tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // Cast to ViewGroup only here, after all three lookups succeed.
      return new CaptionSettingBinding((ViewGroup) rootView, headerView, recyclerView, tipView);
    }
    // id still holds the failing lookup's id, for example R.id.tipView when the message view is
    // missing, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
