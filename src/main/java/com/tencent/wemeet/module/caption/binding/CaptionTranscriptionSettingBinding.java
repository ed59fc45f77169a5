/*
 * Gives typed access to the transcription settings view, a header above a settings list. inflate
 * attaches the layout's children to the caller's parent and then binds that parent, so the
 * binding's root is the parent itself. bind looks up headerView before rvSettings and throws with
 * the resource name of the first one missing.
 */
package com.tencent.wemeet.module.caption.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.caption.R;

/**
 * Views of the tmsdk_wm_caption_transcription_setting_view layout.
 */
public final class CaptionTranscriptionSettingBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView rvSettings;

  private CaptionTranscriptionSettingBinding(@NonNull ViewGroup rootView, @NonNull HeaderView headerView, @NonNull RecyclerView rvSettings) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.rvSettings = rvSettings;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionTranscriptionSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, because @NonNull is not checked while the code runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_caption_transcription_setting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CaptionTranscriptionSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.rvSettings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      // rootView is cast to ViewGroup only after both lookups succeed.
      return new CaptionTranscriptionSettingBinding((ViewGroup) rootView, headerView, rvSettings);
    }
    // For example, a layout lacking rvSettings reaches here with id set to R.id.rvSettings, and
    // its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
