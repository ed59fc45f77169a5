package com.tencent.wemeet.module.caption.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.tencent.wemeet.components.professional.view.ProFeatureTrialView;
import com.tencent.wemeet.module.caption.view.CaptionAvatarView;
import com.tencent.wemeet.module.caption.view.CaptionListView;
import com.tencent.wemeet.module.caption.view.CaptionTipView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.caption.R;

/**
 * Views of the tmsdk_wm_caption_layout layout.
 */
public final class CaptionBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final CaptionTipView captionTipView;

  @NonNull
  public final CaptionAvatarView originalFirstAvatar;

  @NonNull
  public final FrameLayout originalLayout;

  @NonNull
  public final CaptionListView originalView;

  @NonNull
  public final CaptionAvatarView targetFirstAvatar;

  @NonNull
  public final FrameLayout targetLayout;

  @NonNull
  public final CaptionListView targetView;

  @NonNull
  public final ProFeatureTrialView trialView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final CaptionAvatarView originalSecondAvatar;

  @NonNull
  public final CaptionAvatarView targetSecondAvatar;

  private CaptionBinding(@NonNull ViewGroup rootView, @NonNull View bgView, @NonNull CaptionTipView captionTipView, @NonNull CaptionAvatarView originalFirstAvatar, @NonNull FrameLayout originalLayout, @NonNull CaptionListView originalView, @NonNull CaptionAvatarView targetFirstAvatar, @NonNull FrameLayout targetLayout, @NonNull CaptionListView targetView, @NonNull ProFeatureTrialView trialView, @NonNull TextView tvTips, @NonNull CaptionAvatarView originalSecondAvatar, @NonNull CaptionAvatarView targetSecondAvatar) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.captionTipView = captionTipView;
    this.originalFirstAvatar = originalFirstAvatar;
    this.originalLayout = originalLayout;
    this.originalView = originalView;
    this.targetFirstAvatar = targetFirstAvatar;
    this.targetLayout = targetLayout;
    this.targetView = targetView;
    this.trialView = trialView;
    this.tvTips = tvTips;
    this.originalSecondAvatar = originalSecondAvatar;
    this.targetSecondAvatar = targetSecondAvatar;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_caption_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CaptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.captionTipView;
      CaptionTipView captionTipView = ViewBindings.findChildViewById(rootView, id);
      if (captionTipView == null) {
        break missingId;
      }

      id = R.id.originalFirstAvatar;
      CaptionAvatarView originalFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (originalFirstAvatar == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      FrameLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.originalView;
      CaptionListView originalView = ViewBindings.findChildViewById(rootView, id);
      if (originalView == null) {
        break missingId;
      }

      id = R.id.targetFirstAvatar;
      CaptionAvatarView targetFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetFirstAvatar == null) {
        break missingId;
      }

      id = R.id.targetLayout;
      FrameLayout targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
        break missingId;
      }

      id = R.id.targetView;
      CaptionListView targetView = ViewBindings.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      id = R.id.trialView;
      ProFeatureTrialView trialView = ViewBindings.findChildViewById(rootView, id);
      if (trialView == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.originalSecondAvatar;
      CaptionAvatarView originalSecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (originalSecondAvatar == null) {
        break missingId;
      }

      id = R.id.targetSecondAvatar;
      CaptionAvatarView targetSecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetSecondAvatar == null) {
        break missingId;
      }

      return new CaptionBinding((ViewGroup) rootView, bgView, captionTipView, originalFirstAvatar, originalLayout, originalView, targetFirstAvatar, targetLayout, targetView, trialView, tvTips, originalSecondAvatar, targetSecondAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
